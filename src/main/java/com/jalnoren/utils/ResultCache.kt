/*
 * Memoises a loader's result in one field; NONE marks "nothing loaded", so a null result is cached
 * like any other value.
 */
package com.jalnoren.utils

/**
 * Keeps the first loaded value. A cached value is served again only while passThrough (when
 * given) accepts it; otherwise the loader runs again.
 */
class ResultCache<T>(private val passThrough: ((T) -> Boolean)? = null) {

    @Volatile
    private var cached: Any? = NONE

    @Suppress("UNCHECKED_CAST")
    fun getOrLoad(loader: () -> T): T {
        val value = cached
        // With no passThrough, the null-safe call yields null, which is not false, so the cached
        // value is served.
        if (value !== NONE && passThrough?.invoke(value as T) != false) {
            return value as T
        }
        return loader().also { cached = it }
    }

    private object NONE
}
