/*
 * Single-method release hook; Destroyable is a type alias of it.
 */
package com.jalnoren.base

interface IDestroyable {
    fun destroy()
}
