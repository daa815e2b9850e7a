/*
 * Returned by BusSubscription.subscribe; isDisposed() reports whether dispose() has taken effect.
 */
package com.jalnoren.base

interface Disposable {
    fun isDisposed(): Boolean
    fun dispose()
}
