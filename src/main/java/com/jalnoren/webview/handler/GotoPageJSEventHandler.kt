package com.jalnoren.webview.handler

import androidx.annotation.Keep
import com.jalnoren.webview.ZWebViewHost
import com.jalnoren.webview.activity.CommonWebViewActivity
import org.json.JSONObject

/**
 * "goto_page*": params {"url":..., "title":...} open that page in a new web page screen. The
 * callback gets success once the screen is started, -1 when no url is given.
 */
class GotoPageJSEventHandler @Keep constructor(
    host: ZWebViewHost
) : BaseJSEventHandler(host) {

    override fun handleEvent(eventKey: String, value: String?) {
        val params = runCatching { JSONObject(value ?: "") }.getOrNull()
        val url = params?.optString("url").orEmpty()
        if (url.isEmpty()) {
            sendResult(eventKey, -1, "url为空")
            return
        }
        CommonWebViewActivity.open(
            context = host.activity,
            title = params?.optString("title").orEmpty(),
            url = url
        )
        sendData(eventKey, mapOf<String, Any>())
    }
}
