/*
 * The bridge calls the three-argument handleEvent. It records the page's callback name, copies all
 * callbacks into the intent, then passes the event to the subclass's two-argument handleEvent.
 * Subclasses answer through sendData or sendResult, which look the callback up by event key and
 * hand it to JSEventUtil. After a recreate, loadCallbacks rebuilds the map from the intent.
 */
package com.jalnoren.webview.handler

import android.app.Activity
import com.jalnoren.webview.JSEventUtil
import com.jalnoren.webview.ZWebViewHost
import org.json.JSONObject
import java.util.Locale

/**
 * Base of the handlers JSEventBridge creates by reflection (a public constructor taking
 * [ZWebViewHost] is required). The page's callback function is kept per event key, and replies
 * go to the callback stored under the event key they answer.
 */
abstract class BaseJSEventHandler(val host: ZWebViewHost) {

    class JSCallback(val eventKey: String, val callbackName: String?)

    /**
     * Callbacks per event key; a later event with the same key replaces the earlier callback.
     */
    val callbacks: MutableMap<String, JSCallback> = linkedMapOf()

    /**
     * Keyed by the concrete class name, so each handler type keeps its own entry in the intent and
     * handlers don't overwrite one another.
     */
    private val savedKey = "js_callbacks:" + javaClass.name

    abstract fun handleEvent(eventKey: String, value: String?)

    /**
     * Called by JSEventBridge: stores the callback under the event key, then handles the event.
     */
    fun handleEvent(event: String, params: String?, callback: String?) {
        // The callback is stored before the event is handled, so a reply sent during handleEvent
        // finds it.
        callbacks[event] = JSCallback(event, callback)
        saveCallbacks()
        handleEvent(event, params)
    }

    /**
     * The callbacks are also kept in the activity's intent, so a screen recreated while a picker
     * was open finds the page's callbacks again.
     */
    private fun saveCallbacks() {
        val json = JSONObject()
        for (callback in callbacks.values) {
            // A null name is stored as "", since put with a null value would drop the key;
            // loadCallbacks turns "" back into null.
            json.put(callback.eventKey, callback.callbackName ?: "")
        }
        host.activity.intent?.putExtra(savedKey, json.toString())
    }

    fun loadCallbacks() {
        val saved = host.activity.intent?.getStringExtra(savedKey) ?: return
        val json = runCatching { JSONObject(saved) }.getOrNull() ?: return
        for (key in json.keys()) {
            // Entries already in memory win over the saved copy, so a newer callback is not
            // replaced by an older one.
            if (!callbacks.containsKey(key)) {
                callbacks[key] = JSCallback(key, json.optString(key).ifEmpty { null })
            }
        }
    }

    /**
     * The action an event key names, in lower case ("GET_MSG_NOTIFICATION_STATUS" and
     * "get_msg_notification_status" are the same action).
     */
    fun getAction(eventKey: String): String {
        // Locale.ROOT keeps the result independent of the device language: "CLOSE" lower-cases to
        // "close" even under a Turkish locale.
        return eventKey.lowercase(Locale.ROOT)
    }

    /**
     * A restored screen reloads its page: the callbacks are read back and the reply waits until
     * the page is rendered.
     */
    fun sendData(
        eventKey: String,
        data: Any?,
        needWaitRendering: Boolean = false,
        isRestored: Boolean = false
    ) {
        if (isRestored) {
            loadCallbacks()
        }
        // With no callback stored for the key, the reply is dropped without notice.
        val callback = callbacks[eventKey] ?: return
        // A restored screen always waits for rendering, whatever needWaitRendering says.
        JSEventUtil.invokeJSCallbackForSuccess(
            host, data, callback.callbackName, needWaitRendering || isRestored
        )
    }

    /**
     * A null desc (an exception without a message) is sent as "", so the page still gets its
     * answer.
     */
    fun sendResult(
        eventKey: String,
        code: Int,
        desc: String?,
        needWaitRendering: Boolean = false,
        isRestored: Boolean = false
    ) {
        if (isRestored) {
            loadCallbacks()
        }
        val callback = callbacks[eventKey] ?: return
        JSEventUtil.invokeJSCallbackForError(
            host, code, desc ?: "", callback.callbackName, needWaitRendering || isRestored
        )
    }

    /**
     * True when the screen was recreated (from saved state) since the page was first opened: the
     * screen then marks its intent with [EXTRA_RESTORED].
     */
    fun isActivityRestored(activity: Activity): Boolean {
        return activity.intent?.getBooleanExtra(EXTRA_RESTORED, false) == true
    }

    open fun destroy() {
        // Only the in-memory map is cleared; the copy in the intent stays as it is.
        callbacks.clear()
    }

    companion object {
        const val EXTRA_RESTORED = "js_activity_restored"
    }
}
