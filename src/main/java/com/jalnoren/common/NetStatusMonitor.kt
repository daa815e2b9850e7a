/*
 * Reports network connectivity changes to a boolean callback. Construction registers this object
 * with the system connectivity service as the default-network callback, and the system then calls
 * onAvailable or onLost, which pass true or false to the listener. destroy unregisters the
 * callback, so the owner must call it once it no longer wants updates.
 */
package com.jalnoren.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import com.jalnoren.base.IDestroyable
import log.Logger

class NetStatusMonitor(applicationContext: Context, private var listener: (Boolean) -> Unit) : ConnectivityManager.NetworkCallback(), IDestroyable  {

    private val tag = "NetStatusMonitor"
    private var appContext: Context = applicationContext
    private var connectivityManager: ConnectivityManager?
    init {
        connectivityManager = appContext.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        // Registration happens inside the constructor, so the listener may be called as soon as
        // the object exists and must be ready before this object is created.
        connectivityManager?.registerDefaultNetworkCallback(this)
    }
    private val connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                Logger.i(tag, "network change")
                val networkInfo = connectivityManager?.activeNetworkInfo
                if (networkInfo != null && networkInfo.isAvailable) {
                    listener(true);
                } else {
                    Logger.i(tag, "network disconn")
                    listener(false);
                }
            }
        }
    }
    @Suppress("DEPRECATION")
    override fun destroy() {
        connectivityManager?.unregisterNetworkCallback(this)
    }

    /**
     * This fires for the default network, so true means that some default network became usable.
     */
    override fun onAvailable(network: Network) {
        listener(true);
    }

    override fun onLost(network: Network) {
        listener(false);
    }
}
