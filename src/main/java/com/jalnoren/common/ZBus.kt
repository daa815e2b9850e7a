/*
 * Process-wide publish/subscribe bus keyed by the runtime class of each posted value. A caller
 * builds a subscription with ObserverBuilder, whose subscribe wraps the callback in
 * FwBusObserverWrap and stores it in observersMap, first under its class and then under an id.
 * post looks up the exact class of the value and launches each stored callback in its own
 * GlobalScope coroutine. A wrap leaves the map through dispose, which an optional Lifecycle event
 * can also trigger, or all at once through release.
 */
package com.jalnoren.common

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import com.jalnoren.base.Disposable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import log.Logger
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * Bus, 类似于 event-bus 的自定义实现，用于在各个模块之间发送消息体，无需引用
 */
@Keep
class ZBus {
    companion object {
        private const val TAG = "ZBus"

        private fun isLoggable(): Boolean = GlobalConfig.isLogEnabled

        fun getInstance(): ZBus {
            // The !! turns a null result from SingleManager into a NullPointerException.
            return SingleManager.getOrCreate(ZBus::class.java, isSingleton = true)!!
        }

        fun <T> observeClass(key: Class<T>): BusSubscription<T> {
            return getInstance().observe(key)
        }

        fun <T : Any> observeKClass(key: KClass<T>): BusSubscription<T> {
            return getInstance().observe(key)
        }

        /**
         * Null values are dropped, because post needs a non-null value to read its runtime class.
         */
        fun <T> post2(value: T?) {
            if (value == null) return
            getInstance().post(value)
        }
    }

    /**
     * 根据事件类型和观察者ID查找观察者
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> findObserver(key: Class<T>, observerId: String): FwBusObserverWrap<T>? {
        val observerMap = observersMap[key]
        if (observerMap.isNullOrEmpty()) return null
        // The cast is unchecked; it holds because observe stores wraps only under their own key
        // class.
        return observerMap[observerId] as FwBusObserverWrap<T>?
    }

    /**
     * 将具体类型与观察者容器进行对应
     * - 这里每个观察者需要拥有唯一的ID, 用来唯一标识每个观察者添加到观察者容器中
     */
    private val observersMap = ConcurrentHashMap<Class<*>, MutableMap<String, FwBusObserverWrap<*>>>()

    inner class FwBusObserverWrap<T>(
        val key: Class<T>,
        val observer: suspend (T) -> Unit,
        val tag: String?,
        val dispatcher: CoroutineDispatcher?,
        val lifecycle: Lifecycle?,
        val untilEvent: Lifecycle.Event?,
        val onDispose: (() -> Unit)?,
    ) : Disposable {
        // The id joins the class simple name and the lambda's hash, for example
        // "LoginEvent#12345". Subscribing the same lambda instance to the same class twice yields
        // one id, and the later wrap replaces the earlier one.
        val observerId: String = key.simpleName + "#" + observer.hashCode()
        var lifecycleObserver: LifecycleObserver? = null

        init {
            if (lifecycle != null) {
                // Without an explicit event, the wrap unsubscribes on the event that leaves the
                // current state. For example, RESUMED gives ON_PAUSE and CREATED gives ON_DESTROY.
                // States with no down event fall back to ON_DESTROY.
                val event = untilEvent ?: Lifecycle.Event.downFrom(lifecycle.currentState)
                ?: Lifecycle.Event.ON_DESTROY
                lifecycleObserver = LifecycleEventObserver { _, e ->
                    if (e == event) {
                        isLoggable()
                        Logger.i(TAG, "lifecycle ${e.name} happened unObserver = ${key.simpleName}: $tag")
                        dispose()
                    }
                }
                lifecycle.addObserver(lifecycleObserver!!)
            }
        }

        override fun isDisposed(): Boolean {
            // True once the map no longer holds this exact instance under its id. This includes
            // the case where a newer wrap with the same id replaced it.
            return findObserver(key, observerId) !== this
        }

        override fun dispose() {
            // unObserve runs first, so onDispose sees the wrap already removed from the bus.
            unObserve(this)
            onDispose?.invoke()
        }

        fun removeLifecycleObserver() {
            // Clearing the field makes later calls no-ops.
            lifecycleObserver?.let {
                lifecycle?.removeObserver(it)
                lifecycleObserver = null
            }
        }

        override fun toString(): String {
            // Used when the log lines print observers.values.
            return tag ?: observerId
        }
    }

    @Suppress("UNCHECKED_CAST")
    @OptIn(DelicateCoroutinesApi::class)
    private fun <T> post(value: T) {
        // Delivery matches the exact runtime class, so a subclass instance does not reach
        // observers registered for its supertype.
        val type = value!!::class.java
        // 获取当前类型的观察者容器, 没有则返回
        val observers = observersMap[type] ?: return
        // This takes the same lock that observe and unObserve hold, so iteration of the plain
        // HashMap does not overlap their put or remove.
        synchronized(observers) {
            isLoggable()
            Logger.i(TAG, "notify ${type.simpleName} to observers: ${observers.values}")
            observers.values.forEach {
                it as FwBusObserverWrap<T>
                // post returns without waiting for callbacks. An exception thrown by a callback is
                // not caught here. Main is used when no dispatcher was set.
                GlobalScope.launch(it.dispatcher ?: Dispatchers.Main) { it.observer(value) }
            }
        }
    }

    /**
     * The builder holds options until subscribe; each setter returns the same builder so calls
     * chain. Settings changed after subscribe do not affect the created wrap.
     */
    inner class ObserverBuilder<T>(val key: Class<T>) : BusSubscription<T> {
        var tag: String? = null
        var dispatcher: CoroutineDispatcher? = null
        var lifecycle: Lifecycle? = null
        var untilEvent: Lifecycle.Event? = null

        /** 订阅准备就绪（返回该Disposable） */
        var onSubscribe: ((Disposable) -> Unit)? = null

        /** 回收回调准备就绪（主动调用dispose或者lifecycle解绑） */
        var onDispose: (() -> Unit)? = null

        override fun onSubscribe(subscribeObserver: (Disposable) -> Unit): BusSubscription<T> {
            onSubscribe = subscribeObserver
            return this
        }

        override fun untilLifecycle(
            lifecycle: Lifecycle,
            untilEvent: Lifecycle.Event,
        ): BusSubscription<T> {
            this.lifecycle = lifecycle
            this.untilEvent = untilEvent
            return this
        }

        override fun tag(tag: String?): BusSubscription<T> {
            this.tag = tag
            return this
        }

        override fun dispatcher(dispatcher: CoroutineDispatcher): BusSubscription<T> {
            this.dispatcher = dispatcher
            return this
        }

        override fun onDispose(disposeObserver: () -> Unit): BusSubscription<T> {
            this.onDispose = disposeObserver
            return this
        }

        override fun subscribe(observer: suspend (T) -> Unit): Disposable {
            // Without a tag, stack frame 1, the caller of subscribe, names the subscription, for
            // example "MainActivity#onCreate#line:42#observer:12345". An empty stack leaves the
            // tag null, and toString then shows observerId.
            val realTag =
                tag ?: Throwable().stackTrace
                    .getOrNull(1)?.let {
                        val callLine = it.lineNumber
                        val caller = it.className.split(".").lastOrNull() + "#" +
                                it.methodName + "#line:" + callLine + "#observer:" + observer.hashCode()
                        caller
                    }

            val observerWrap = FwBusObserverWrap(
                key = key,
                tag = realTag,
                observer = observer,
                dispatcher = dispatcher,
                lifecycle = lifecycle,
                untilEvent = untilEvent,
                onDispose = onDispose
            )
            // The wrap is stored before onSubscribe runs, so the callback receives an already
            // active Disposable.
            observe(observerWrap)
            onSubscribe?.invoke(observerWrap)
            return observerWrap
        }
    }

    /**
     * 观察者订阅
     * @param key 对应 [post] 函数发送事件的类型
     */
    fun <T> observe(key: Class<T>): BusSubscription<T> {
        // Each call returns a fresh builder; nothing is registered until subscribe.
        return ObserverBuilder(key)
    }

    fun <T: Any> observe(key: KClass<T>): BusSubscription<T> {
        return ObserverBuilder(key.java)
    }

    private fun <T> observe(observerWrap: FwBusObserverWrap<T>) {
        isLoggable()
        Logger.i(TAG, "observe ${observerWrap.key.simpleName} observer = ${observerWrap.tag}")
        // 因为并发的问题, 以及观察者容器 `FwBusObserverWrap` 中 key 有依赖 `observersMap` 也有依赖，所以在 `observersMap` 中做同步
        synchronized(observerWrap.key) {
            // 获取当前类型的观察者容器, 没有则对其初始化, 获取后加入新的观察者
            val currentObservers = observersMap[observerWrap.key] ?: HashMap()
            // A new map is written into observersMap only after this put, while the lock on the
            // key Class is held.
            synchronized(currentObservers) {
                // 覆盖相同id的老版本
                val oldObserver = currentObservers.put(observerWrap.observerId, observerWrap)
                // A replaced wrap loses its lifecycle observer, but its onDispose is not called.
                oldObserver?.removeLifecycleObserver()
            }
            // 更新观察者关系
            observersMap[observerWrap.key] = currentObservers
            // 打印当前该事件类型订阅对象列表
            isLoggable()
            synchronized(currentObservers) {
                Logger.i(TAG, "update ${observerWrap.key.simpleName} observers = ${currentObservers.values}")
            }
        }
    }


    /**
     * 观察者取消订阅, eg: 销毁的时候解绑防止内存泄漏
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> unObserve(observerWrap: FwBusObserverWrap<T>) {
        val observers = observersMap[observerWrap.key]
        if (observers.isNullOrEmpty()) return
        try {
            // remove(id, wrap) succeeds only while the id still maps to this wrap. Since equals is
            // not overridden, that means identity, so disposing a replaced wrap leaves its
            // successor subscribed.
            synchronized(observers) {
                // 移除观察者
                val oldObserver = observerWrap.takeIf { observers.remove(it.observerId, it) }
                // 移除生命周期监听
                oldObserver?.apply {
                    removeLifecycleObserver()
                    isLoggable()
                    Logger.i(
                        TAG,
                        "unObserve ${observerWrap.key.simpleName} observer: ${oldObserver.tag}" +
                                ", update observers = ${observers.values}"
                    )
                }
                // 如果当前观察者容器没有元素则移除对应的类型
                if (observers.isEmpty()) {
                    // Once the class entry is gone, post finds nothing and returns at once.
                    observersMap.remove(observerWrap.key)
                }
            }
        } catch (e: Throwable) {
            // Errors are logged, not rethrown, so dispose still goes on to call onDispose.
            Logger.e(TAG, "unObserve failed", e)
        }
    }

    /** 销毁时调用，解绑所有的消息。 */
    fun release() {
        // Detaches every lifecycle observer and counts the wraps, then empties the map. No
        // onDispose callback runs, and afterwards every wrap reports isDisposed as true.
        var count = 0
        observersMap.entries.forEach {
            val observers = it.value
            synchronized(observers) {
                count += observers.size
                observers.values.forEach { observer ->
                    observer.removeLifecycleObserver()
                }
            }
        }
        Logger.i(TAG, "destroy size = $count")
        observersMap.clear()
    }
}
