/*
 * Receives page JavaScript calls through dispatchEvent and routes each event name, by lowercase
 * prefix, to a handler class. One instance per class is created by reflection with the host,
 * cached, and run on the main thread. Unknown events answer the page's callback with error code
 * -3. Native code forwards network and visibility changes to handlers already in the cache.
 * destroy tears down every cached handler and empties the cache.
 */
package com.jalnoren.webview

import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.jalnoren.webview.handler.BaseJSEventHandler
import com.jalnoren.webview.handler.CommandJSEventHandler
import com.jalnoren.webview.handler.GetJSEventHandler
import com.jalnoren.webview.handler.GotoPageJSEventHandler
import com.jalnoren.webview.handler.MonitorNetJSEventHandler
import com.jalnoren.webview.handler.MonitorPageJSEventHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import log.Logger
import java.lang.reflect.Constructor
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class JSEventBridge(host: ZWebViewHost) {
    val TAG = "JSEventBridge"

    /**
     * Reassigning host affects only handlers created later and error callbacks. Handlers already
     * in the map keep the host they were built with.
     */
    var host: ZWebViewHost = host

    //JSBridgeHandler
    private val handlers = ConcurrentHashMap<Class<out BaseJSEventHandler>, BaseJSEventHandler>()

    /**
     * The page-status handler is created eagerly so visibility changes reach it before any page
     * event. The network handler appears only after a monitor_network event.
     */
    init {
        handlers[MonitorPageJSEventHandler::class.java] = MonitorPageJSEventHandler(host)
    }


    /**
     * The first matching prefix wins, and matching ignores case. For example, "GOTO_PAGE_home"
     * becomes "goto_page_home" and selects GotoPageJSEventHandler. A name with no known prefix
     * returns null.
     */
    private fun getHandler(actionEvent: String?): BaseJSEventHandler? {
        var actionHandler: BaseJSEventHandler? = null
        if (!TextUtils.isEmpty(actionEvent)) {
            var clazz: Class<out BaseJSEventHandler>? = null
            val actionEventLowerCase = actionEvent?.lowercase(Locale.getDefault())
            if (actionEventLowerCase?.startsWith("goto_page") == true) {
                clazz = GotoPageJSEventHandler::class.java
            } else if (actionEventLowerCase?.startsWith("monitor_network") == true) {
                clazz = MonitorNetJSEventHandler::class.java
            } else if (actionEventLowerCase?.startsWith("monitor_page_status") == true) {
                clazz = MonitorPageJSEventHandler::class.java
            } else if (actionEventLowerCase?.startsWith("get_") == true) {
                clazz = GetJSEventHandler::class.java
            } else if (actionEventLowerCase?.startsWith("command_") == true) {
                clazz = CommandJSEventHandler::class.java
            }
            if (clazz != null) {
                if (!handlers.containsKey(clazz)) {
                    try {
                        val constructor: Constructor<out BaseJSEventHandler> =
                            clazz.getConstructor(ZWebViewHost::class.java)
                        // Each handler class needs a public constructor taking ZWebViewHost. If
                        // construction fails, the error is only logged, the lookup below yields
                        // null, and dispatchEvent reports error -3.
                        handlers[clazz] = constructor.newInstance(host)
                    } catch (th: Throwable) {
                        Logger.i(TAG, th.toString())
                    }
                }
                actionHandler = handlers[clazz]
            }
            Logger.v(TAG, "get actionHandler:$actionHandler")
        } else {
            Logger.v(TAG, "actionEvent null, error!!!")
        }
        return actionHandler
    }

    fun onNetworkChange() {
        // Immediate dispatch runs without reposting when already on the main thread. If no
        // monitor_network event has cached a handler yet, this does nothing.
        MainScope().launch(Dispatchers.Main.immediate) {
            //通知网络状态改变
            val handler = handlers[MonitorNetJSEventHandler::class.java] as MonitorNetJSEventHandler?
            if (handler != null) {
                handler.onNetworkChange()
            }
        }
    }

    @JavascriptInterface
    fun dispatchEvent(event: String, params: String?, callback: String?) {
        Logger.d(
            TAG,
            "dispatchEvent event $event params $params callback $callback"
        )
        var handler: BaseJSEventHandler? = null
        if (event.isNotEmpty()) {
            handler = getHandler(event)
        } else {
            Logger.d(TAG, "actionEvent null, error!!!")
            return
        }

        if (handler != null) {
            MainScope().launch {
                handler.handleEvent(event, params, callback)
            }
        } else {
            // The same -3 error is sent whether the prefix was unknown or the reflective
            // construction failed.
            JSEventUtil.invokeJSCallbackForError(
                host,
                -3,
                "没有找到Event，请确认Event：${event}是否正确！",
                callback,
                false
            )
        }
    }

    /**
     * 页面状态改变回调
     * @param isVisible true:显示 false:隐藏
     */
    fun onPageStatusChange(isVisible: Boolean) {
        // The page handler exists from init until destroy clears the map, so this lookup fails
        // only after destroy.
        MainScope().launch(Dispatchers.Main.immediate) {
            //通知页面是否显示/隐藏
            val handler = handlers[MonitorPageJSEventHandler::class.java] as MonitorPageJSEventHandler?
            if (handler != null) {
                handler.onPageStatusChange(isVisible)
            }
        }
    }


    fun destroy() {
        // After clearing, a later dispatchEvent would build fresh handlers, but the page-status
        // handler is not recreated unless a matching event arrives.
        for (handler in handlers.values) {
            handler.destroy()
        }
        handlers.clear()
    }
}
