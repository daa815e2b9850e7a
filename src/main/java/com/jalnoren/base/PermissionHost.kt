/*
 * The permission strings passed in become the keys of the callback's result map.
 */
package com.jalnoren.base

/**
 * An activity that requests permissions itself; the callback gets each permission's result and
 * whether all were granted.
 */
interface PermissionHost {
    fun requestPermissions(permissions: Array<String>, callback: (Map<String, Boolean>, Boolean) -> Unit)
}
