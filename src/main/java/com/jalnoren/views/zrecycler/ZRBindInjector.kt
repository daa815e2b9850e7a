/*
 * ZRAdapter calls onInject for each bound row, passing the row's item and an injector over its
 * holder.
 */
package com.jalnoren.views.zrecycler

import app.viewbinding.ViewInjector

/**
 * Binds one item of a registered class to its row.
 */
abstract class ZRBindInjector<T> {
    abstract fun onInject(item: T?, injector: ViewInjector)
}
