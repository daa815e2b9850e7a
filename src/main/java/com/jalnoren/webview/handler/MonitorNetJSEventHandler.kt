/*
 * Pushes network state to the page. handleEvent only lets the base class keep the callback.
 * onNetworkChange is called from outside on each change, reloads the stored callbacks and sends
 * each of them the freshly queried status.
 */
package com.jalnoren.webview.handler

import androidx.annotation.Keep
import com.jalnoren.utils.NetUtils
import com.jalnoren.webview.JSEventUtil
import com.jalnoren.webview.ZWebViewHost

/**
 * "monitor_network*": the page registers a callback; on each network change every registered
 * callback gets {"status":"connected"|"disconnected"}.
 */
class MonitorNetJSEventHandler @Keep constructor(
    host: ZWebViewHost
) : BaseJSEventHandler(host) {

    override fun handleEvent(eventKey: String, value: String?) {
        // the callback is stored by the base class; answers come with the changes
    }

    fun onNetworkChange() {
        if (!host.isAlive()) {
            return
        }
        loadCallbacks()
        // queried afresh: isNetConnected may answer from its cache of the state before the change
        val connected = NetUtils.queryNetConnected(host.activity)
        val data = mapOf("status" to if (connected) "connected" else "disconnected")
        // Every callback gets the same status map, and when none is registered nothing is sent.
        for (callback in callbacks.values) {
            JSEventUtil.invokeJSCallbackForSuccess(host, data, callback.callbackName)
        }
    }
}
