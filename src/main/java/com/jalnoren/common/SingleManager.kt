/*
 * Keeps a process-wide registry that maps a key class to one instance, held by a single lazily
 * created manager and reached through companion functions. On a miss, getOrCreate builds the value
 * class under a lock on the key class. release destroys and drops every IDestroyable entry and
 * keeps the rest. Storing a new instance under an occupied key destroys the old one first.
 */
package com.jalnoren.common

import com.jalnoren.base.IDestroyable
import log.Logger
import java.lang.reflect.Constructor
import java.util.concurrent.ConcurrentHashMap

class SingleManager : IDestroyable {

    /**
     * 持有 Manager 类的实例
     */
    private val instances = ConcurrentHashMap<Class<*>, Any>()

    private fun put(c: Class<*>, instance: Any) {
        instances[c]?.let {
            if (it is IDestroyable) {
                it.destroy()
            }
        }
        instances[c] = instance
    }

    override fun destroy() {
        runCatching {
            with(instances.iterator()) {
                while (hasNext()) {
                    val next = next()
                    if (next.value is IDestroyable) {
                        Logger.v(TAG, "destroy ${next.key}")
                        (next.value as IDestroyable).destroy()
                        // The entry is removed through the iterator while the loop still walks the
                        // map, so entries that are not destroyable stay registered after release.
                        remove()
                    } else {
                        Logger.v(TAG, "destroy ${next.key} need keep")
                    }
                }
            }
        }.onFailure {
            Logger.e(TAG, "destroy exception", it)
        }
    }

    companion object {

        private const val TAG = "SingleManager"

        private val singleInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SingleManager() }

        private fun getManager(): SingleManager {
            return singleInstance
        }

        @JvmStatic
        @Synchronized
        fun release() {
            Logger.v(TAG, "release")
            getManager().destroy()
            if (getManager().instances.isEmpty()) {
                Logger.v(TAG, "All have been released")
            } else {
                Logger.v(TAG, "some instance are kept")
            }
        }

        /**
         * By default valueCls is keyCls, so the key class itself is instantiated.
         */
        fun <K, V : K?> getOrCreate(keyCls: Class<K>, valueCls: Class<in V> = keyCls as Class<in V>, isSingleton:Boolean=true): K? {

            var existed = getManager().instances[keyCls]
            // With isSingleton false nothing is created, and the result is the registered instance
            // or null.
            if (existed != null || !isSingleton) return existed as K?

            synchronized(keyCls) {
                // Another thread may have created it while this one waited for the lock.
                getManager().instances[keyCls]?.let { return it as K? }
                // valueCls needs a no-argument constructor, which may be private because access is
                // forced. Without one, getDeclaredConstructor throws and nothing is stored.
                val constructor: Constructor<in V> = valueCls.getDeclaredConstructor()
                constructor.isAccessible = true
                existed = constructor.newInstance()
                getManager().put(keyCls, existed!!)
                Logger.v(TAG, "new key = ${keyCls.simpleName}")
            }

            return existed as K?
        }
    }
}
