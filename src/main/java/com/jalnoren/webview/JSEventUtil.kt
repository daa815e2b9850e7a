/*
 * Builds JSON payloads and delivers them to named JavaScript functions in a ZWebViewHost's web
 * view. The success and error helpers wrap data in an object with code and desc fields. They run
 * it through toJsonValue, so maps and JSON-looking strings become nested JSON, then pass the
 * serialized string to invokeJSFunc. invokeJSFunc checks that the host is alive, optionally waits
 * on page state, and evaluates the call on the main thread, reporting the result through the
 * callback. checkJSFuncValid separately asks the page whether a name refers to a function.
 */
package com.jalnoren.webview

import android.webkit.ValueCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger
import org.json.JSONArray
import org.json.JSONObject

object JSEventUtil {
    const val TAG = "JSEventUtil"

    /**
     * 带回调通知的生成JS脚本
     */
    @JvmStatic
    fun invokeJSCallbackForError(
        host: ZWebViewHost,
        code: Int = -1,
        data: Any? = "",
        jsFunc: String?,
        needWaitRendering: Boolean = false,
        callback: ValueCallback<String?>? = null
    ) {
        Logger.i(TAG, "invokeJSCallbackForError -> $jsFunc")
        // A null data or function name returns without ever invoking the callback, unlike
        // invokeJSFunc, which reports "false" in that case.
        if (data == null || jsFunc == null) {
            return
        }
        val jsonObject: JSONObject = JSONObject()
        try {
            jsonObject.put("code", code)
            // The converted data goes under desc and no data field is written, so code -1 with
            // data "timeout" yields {"code":-1,"desc":"timeout"}.
            jsonObject.put("desc", toJsonValue(data))
        } catch (e: Exception) {
            Logger.v(TAG, "$e")
        }
        invokeJSFunc(host, jsonObject.toString(), jsFunc, needWaitRendering, callback)
    }

    /**
     * Suspends until the page answers, switching to the main thread because WebView calls must run
     * there. It resumes true only when the returned string equals "true" ignoring case, and
     * rethrows to the caller any exception raised while starting the evaluation.
     */
    suspend fun checkJSFuncValid(host: ZWebViewHost, jsFunc: String?): Boolean =
        withContext(Dispatchers.Main.immediate) {
            suspendCoroutine { cont ->
                runCatching {
                    val script = "javascript:typeof $jsFunc === 'function';"
                    Logger.v(TAG, "checkJSFuncValid -> $script")
                    host.webView.evaluateJavascript(script) { value ->
                        Logger.i(TAG, "$jsFunc return value:$value")
                        "true".equals(value, ignoreCase = true).let { result ->
                            cont.resume(result)
                        }
                    }
                }.onFailure { t -> cont.resumeWithException(t) }
            }
        }

    /**
     * Null maps to null, and JSON objects and arrays pass through unchanged. A Map becomes a
     * JSONObject with toString keys and raw values. Any other value is stringified and parsed when
     * it is bracketed, so "[1,2]" becomes a JSONArray while "{bad" fails to parse and is returned
     * as the plain string.
     */
    fun toJsonValue(o: Any?): Any? {
        o ?: return null
        if (o is JSONObject) {
            return o
        }
        if (o is JSONArray) {
            return o
        }
        if (o is Map<*, *>) {
            val map: JSONObject = JSONObject()
            for ((key, value) in o) {
                map.put(key.toString(), value)
            }
            return map
        }

        val str = o.toString()
        // 尝试对字符串进行JSON解析呀
        if (str.startsWith("{") && str.endsWith("}")) {
            // json字符串有：{""}
            try {
                return JSONObject(str)
            } catch (e: Exception) {
                Logger.v(TAG, "$e")
            }
        }
        if (str.startsWith("[") && str.endsWith("]")) {
            // json字符串有：[]、[{}]、["1","2"]、["1","[]"]
            try {
                return JSONArray(str)
            } catch (e: Exception) {
                Logger.v(TAG, "$e")
            }
        }
        return str
    }

    fun newJSONObject(): JSONObject {
        return JSONObject()
    }

    fun invokeJSFuncImmediately(
        host: ZWebViewHost,
        paramsData: String?,
        jsFunc: String?,
        callback: ValueCallback<String?>?
    ) {
        invokeJSFunc(host, paramsData, jsFunc, false, callback)
    }

    fun invokeJSFunc(
        host: ZWebViewHost,
        paramsData: String?,
        jsFunc: String?,
        needWaitRendering: Boolean,
        callback: ValueCallback<String?>?
    ) {
        // Any of these conditions reports "false" synchronously on the calling thread, before any
        // coroutine starts.
        if (!host.isAlive() || paramsData == null || jsFunc == null) {
            callback?.onReceiveValue("false")
            return
        } else {
            // Main.immediate runs the body at once if already on the main thread, up to its first
            // delay.
            MainScope().launch(Dispatchers.Main.immediate) {
                // Polls every 100 ms while the host is alive and the page is neither finished nor
                // rendered. If the page is still not rendered after that, it waits one more second
                // before calling.
                if (needWaitRendering) {
                    // 需要时等待页面加载并渲染完成后再执行
                    while ((host.isAlive() && !host.isPageFinished() && !host.isPageRendered())
                    ) {
                        Logger.i(TAG, "等待页面加载完成，延时100毫秒查询页面加载状态 $jsFunc")
                        delay(100)
                    }
                    if (host.isAlive() && !host.isPageRendered()) {
                        Logger.i(TAG, "页面加载完成，还需等待页面渲染，延时1秒执行 $jsFunc")
                        delay(1000)
                    }
                }
                // Rechecked because the host may have died during the waits above.
                if (!host.isAlive()) {
                    Logger.i(TAG, "Activity已经finish了没必要继续调用了 $jsFunc")
                    callback?.onReceiveValue("false")
                    return@launch
                }
                // 把json字符串里的反斜杠和双引号转义一下，好让js里面的JSON.parse能够进行正确的识别
                val escapedParams = paramsData.replace("\\", "\\\\").replace("\"", "\\\"")
                // The payload is passed as one quoted string, so {"a":"b"} arrives as the text
                // {"a":"b"} for JSON.parse. The typeof guard makes the script yield false instead
                // of throwing when the function is absent.
                val script = "javascript:typeof $jsFunc === 'function' && $jsFunc(\"$escapedParams\");"
                Logger.v(TAG, "invokeJSFunc -> $script")
                host.webView.evaluateJavascript(script) {
                    Logger.i(TAG, "$jsFunc evaluateJavascript received return value:$it")
                    callback?.onReceiveValue(it)
                }
            }
        }
    }

    fun invokeJSCallbackForSuccess(
        host: ZWebViewHost,
        data: Any?,
        jsFunc: String?,
        needWaitRendering: Boolean = false,
        callback: ValueCallback<String?>? = null
    ) {
        Logger.i(TAG, "invokeJSFuncForSuccess -> $jsFunc")
        if (data == null || jsFunc == null) {
            return
        }
        val jsondata: JSONObject = JSONObject()
        try {
            // A success payload always carries code 0 and desc "success", with the converted input
            // under data.
            jsondata.put("code", 0)
            jsondata.put("desc", "success")
            jsondata.put("data", toJsonValue(data))
        } catch (e: Exception) {
            Logger.v(TAG, "$e")
        }
        invokeJSFunc(host, jsondata.toString(), jsFunc, needWaitRendering, callback)
    }
}
