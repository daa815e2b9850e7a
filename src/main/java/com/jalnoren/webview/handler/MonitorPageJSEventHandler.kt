/*
 * Records whether the web page is shown and reports that state to the JS callbacks held by this
 * handler. Each change stores the flag, stops if the host is no longer alive, refreshes the
 * callbacks through loadCallbacks and sends each one a JSON object whose "status" is "visible" or
 * "invisible". handleEvent does nothing.
 */
package com.jalnoren.webview.handler

import androidx.annotation.Keep
import com.jalnoren.webview.JSEventUtil
import com.jalnoren.webview.ZWebViewHost
import log.Logger
import org.json.JSONException
import org.json.JSONObject

/**
 * @Description 监听浏览器界面显示与隐藏的事件处理器
 */
class MonitorPageJSEventHandler @Keep constructor(
    host: ZWebViewHost
) : BaseJSEventHandler(host) {

    private val logTag = "MonitorPageJSEventHandler"

    private var pageVisible = false

    override fun handleEvent(eventKey: String, value: String?) {
        // no implementation
    }

    /**
     * 当webview页面显示状态发生变化?
     */
    suspend fun onPageStatusChange(visible: Boolean) {
        // The flag is stored before the alive check, so it still records the latest state when no
        // callback is notified.
        pageVisible = visible
        if (!host.isAlive()) {
            return
        }
        loadCallbacks()
        if (callbacks.isEmpty()) {
            return
        }
        // 通知注册在这里的事件
        JSONObject().run {
            try {
                put("status", if (pageVisible) "visible" else "invisible")
                for (callback in callbacks.values) {
                    JSEventUtil.invokeJSCallbackForSuccess(host, this, callback.callbackName)
                }
            } catch (err: JSONException) {
                Logger.i(logTag, err.toString())
                for (callback in callbacks.values) {
                    JSEventUtil.invokeJSCallbackForError(host, -2, err.localizedMessage, callback.callbackName)
                }
            }
        }
    }
}
