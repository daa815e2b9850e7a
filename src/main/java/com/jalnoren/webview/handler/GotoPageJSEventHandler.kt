/*
 * Opens a page on the web content's request: reads "url" from the event's JSON value, answers -1
 * when it is absent, and otherwise answers success first and then loads it.
 */
package com.jalnoren.webview.handler

import androidx.annotation.Keep
import com.jalnoren.webview.ZWebViewHost
import org.json.JSONObject

/**
 * "goto_page*": params {"url":...} open that page in this screen's web view. The callback gets
 * success once the page is asked to load, -1 when no url is given.
 */
class GotoPageJSEventHandler @Keep constructor(
    host: ZWebViewHost
) : BaseJSEventHandler(host) {

    override fun handleEvent(eventKey: String, value: String?) {
        // Null, malformed or non-object values give null params, and optString gives "" for a
        // missing key, so every such case ends in the -1 answer.
        val params = runCatching { JSONObject(value ?: "") }.getOrNull()
        val url = params?.optString("url").orEmpty()
        if (url.isEmpty()) {
            sendResult(eventKey, -1, "url为空")
            return
        }
        sendData(eventKey, mapOf<String, Any>())
        host.webView.loadUrl(url)
    }
}
