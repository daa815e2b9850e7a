/*
 * Forwards each level to the matching android.util.Log call. The long-named functions only
 * delegate to the short forms, and @JvmStatic lets Java call them on the class.
 */
package log

import android.util.Log

/**
 * The app's logger: writes to android.util.Log.
 */
object Logger {

    @JvmStatic
    fun v(tag: String, msg: String?) {
        // A null message is logged as the text "null", by way of toString.
        Log.v(tag, msg.toString())
    }

    @JvmStatic
    fun d(tag: String, msg: String?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun debug(tag: String, msg: String?) = d(tag, msg)

    @JvmStatic
    fun i(tag: String, msg: String?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun info(tag: String, msg: String?) = i(tag, msg)

    @JvmStatic
    fun w(tag: String, msg: String?) {
        Log.w(tag, msg.toString())
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg.toString())
    }

    @JvmStatic
    fun e(tag: String, msg: String?, t: Throwable?) {
        Log.e(tag, msg.toString(), t)
    }

    @JvmStatic
    fun error(tag: String, msg: String?) = e(tag, msg)
}
