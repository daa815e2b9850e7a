package com.jalnoren.views.toast

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import com.jalnoren.base.BaseApplication
import com.jalnoren.puzzle.R
import com.jalnoren.utils.ResUtils
import log.Logger

/**
 * 悬浮窗口
 */
internal class CustomerToast : ToastBuilder {
    private val windowManager: WindowManager
    private var toast: Toast? = null
    private val duration: Long
    private val text: CharSequence
    private var layoutParams: WindowManager.LayoutParams? = null

    companion object {
        /**
         * Show the view or text notification for a short period of time.
         */
        const val shortDuration = 2000L

        /**
         * Show the view or text notification for a long period of time.
         */
        const val longDuration = 3500L

        /**
         * Shared across instances, so at most one floating toast is attached at a time. While it
         * is non-null, new instances build no view of their own, and their setters act on this
         * toast's view.
         */
        private var currentToast: Toast? = null
        private var dismissHandler: Handler? = null

        /**
         * Make a standard toast that just contains a text view.
         *
         * @param context  The context to use.  Usually your [android.app.Application]
         * or [android.app.Activity] object.
         * @param resId    The resource id of the string resource to use.
         * @param duration How long to display the message.  Either [Toast.LENGTH_SHORT] or
         * [Toast.LENGTH_LONG]
         */
        fun makeFromResource(context: Context, resId: Int, duration: Int): CustomerToast {
            // toString() drops any styling from the string resource.
            return makeText(context, context.getText(resId).toString(), duration)
        }

        /**
         * Make a standard toast that just contains a text view.
         *
         * @param context  The context to use.  Usually your [android.app.Application]
         * or [android.app.Activity] object.
         * @param text     The text to show.  Can be formatted text.
         * @param duration How long to display the message.  Either [Toast.LENGTH_SHORT] or
         * [Toast.LENGTH_LONG]
         */
        fun makeText(context: Context, text: CharSequence, duration: Int): CustomerToast {
            return CustomerToast(context = context, text = text, length = duration)
        }
    }

    private constructor(context: Context, text: CharSequence, length: Int) {
        this.text = text
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // LENGTH_LONG maps to 3500 ms. Any other value, including LENGTH_SHORT, maps to 2000 ms.
        duration = if (length == Toast.LENGTH_LONG) {
            longDuration
        } else {
            shortDuration
        }
        // Only the first instance after the last cancel() inflates a view and builds window
        // params. Later instances keep toast and layoutParams null and reuse the shown toast.
        if (currentToast == null) {
            toast =
                Toast(context)
            // set this toast view
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.view_toast, null)

            val findViewById = view.findViewById<View>(R.id.toast_text)
            (findViewById as TextView).text = text
            SafeToastContext.replaceContext(view, SafeToastContext(context))
            toast?.view = view
            layoutParams = LayoutParams()
            layoutParams!!.height = LayoutParams.WRAP_CONTENT
            layoutParams!!.width = LayoutParams.WRAP_CONTENT
            layoutParams!!.format = PixelFormat.TRANSLUCENT
            layoutParams!!.type = LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
            layoutParams!!.windowAnimations = android.R.style.Animation_Toast
            layoutParams!!.setTitle("CustomerToast")
            // The window is neither focusable nor touchable, so key and touch input pass to the
            // window below it.
            layoutParams!!.flags =
                LayoutParams.FLAG_KEEP_SCREEN_ON or LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_NOT_TOUCHABLE
            layoutParams!!.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            // The toast sits 200 px above the bottom edge unless setPosition changes it.
            layoutParams!!.y = 200
        }
        // One handler is shared by all instances. cancel() clears it, so the next instance creates
        // a fresh one.
        if (dismissHandler == null) {
            // dismisses the toast once the display time has passed
            dismissHandler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    // cancel() works on the shared state, so it closes whichever toast is current.
                    cancel()
                }
            }
        }
    }


    override fun setBackgroundColor(@ColorInt bgColor: Int): ToastBuilder {
        // The cast requires bg_toast to be a GradientDrawable, or this throws ClassCastException.
        val drawable = ResUtils.getDrawable(
            BaseApplication.getAppContext(),
            R.drawable.bg_toast
        ) as GradientDrawable
        drawable.setColor(bgColor)
        // Recolors the toast already on screen if there is one, otherwise this instance's own
        // view.
        if (currentToast != null) currentToast!!.view?.background = drawable else toast?.view?.background =
            drawable
        return this
    }

    override fun setPosition(gravity: Int, xOffset: Int, yOffset: Int): ToastBuilder {
        // Position only applies before the first show. An attached window keeps the params it was
        // added with.
        if (currentToast == null) {
            layoutParams?.gravity = gravity
            layoutParams?.x = xOffset
            layoutParams?.y = yOffset
        }
        return this
    }

    /**
     * Update the text in a Toast that was previously created using one of the makeText() methods.
     * @param text The new text for the Toast.
     */
    override fun setText(text: CharSequence?): ToastBuilder {
        if (currentToast != null) {
            // The view must hold a TextView with id toast_text, or the cast throws.
            val findViewById = currentToast!!.view?.findViewById<View>(R.id.toast_text)
            (findViewById as TextView).text = text
        } else {
            val findViewById = toast?.view?.findViewById<View>(R.id.toast_text)
            // toast is null when another toast was current at construction or after cancel(). The
            // text is then dropped.
            if (toast != null) {
                (findViewById as TextView).text = text
            }
        }
        return this
    }

    override fun setTextColor(@ColorInt color: Int): ToastBuilder {
        if (currentToast != null) {
            val findViewById = currentToast!!.view?.findViewById<View>(R.id.toast_text)
            (findViewById as TextView).setTextColor(color)  // set text color
        } else {
            val findViewById = toast?.view?.findViewById<View>(R.id.toast_text)
            if (toast != null) {
                (findViewById as TextView).setTextColor(color)  // set text color
            }
        }
        return this
    }

    override fun setView(view: View?): ToastBuilder {
        // A replacement view is taken only before the first show.
        if (currentToast == null) {
            toast?.view = view
        }
        return this
    }

    /**
     * Show the view for the specified duration.
     */
    override fun show() {
        try {
            if (currentToast == null) {
                // Set before addView, so even a failed attach leaves this toast current and the
                // scheduled cancel() clears it.
                currentToast = toast
                windowManager.addView(toast?.view, layoutParams)
            } else {
                // Drop the pending dismissal and refresh the text, so a repeated show restarts the
                // full duration from now.
                dismissHandler!!.removeMessages(-1)
                setText(text)
            }
        } catch (e: Throwable) {
            Logger.e("CustomerToast", "show", e)
        } finally {
            // Runs even when attaching throws, so the shared state is cleared after the duration.
            // After this instance's cancel() there is no handler until a new instance is made.
            dismissHandler?.sendEmptyMessageDelayed(-1, duration)
        }
    }

    /**
     * Close the view if it's showing / cancel.
     */
    override fun cancel() {
        try {
            // removeView throws IllegalArgumentException when the view is null or not attached,
            // and that case is ignored.
            windowManager.removeView(currentToast?.view)
        } catch (e: IllegalArgumentException) {
            // the view is missing or not attached
        }
        currentToast?.cancel()
        // Clearing the shared fields lets the next instance build a new view and handler. A pending
        // dismissal is dropped, so it cannot close the next toast early.
        dismissHandler?.removeMessages(-1)
        toast = null
        currentToast = null
        dismissHandler = null
    }
}
