/*
 * Set options with the chaining calls, each returning the builder, and call subscribe() last. It
 * is the only call that registers, and its Disposable ends the subscription. onSubscribe's
 * observer also receives a Disposable.
 */
package com.jalnoren.common

import androidx.lifecycle.Lifecycle
import com.jalnoren.base.Disposable
import kotlinx.coroutines.CoroutineDispatcher

/** A ZBus subscription being set up; subscribe() registers the observer. */
interface BusSubscription<T> {
    fun onSubscribe(subscribeObserver: (Disposable) -> Unit): BusSubscription<T>
    fun untilLifecycle(lifecycle: Lifecycle, untilEvent: Lifecycle.Event): BusSubscription<T>
    fun tag(tag: String?): BusSubscription<T>
    fun dispatcher(dispatcher: CoroutineDispatcher): BusSubscription<T>
    fun onDispose(disposeObserver: () -> Unit): BusSubscription<T>
    fun subscribe(observer: suspend (T) -> Unit): Disposable
}
