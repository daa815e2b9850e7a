/*
 * Wraps one platform Toast whose view is inflated from the toast layout and implements the
 * ToastBuilder calls on it. makeText builds the Toast, sets its duration and view, swaps the
 * view's context through SafeToastContext, and only then fills in the text. Every setter changes
 * that same Toast or its view and returns this, so calls can be chained. show and cancel discard
 * any exception the Toast throws.
 */
package com.jalnoren.views.toast

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import com.jalnoren.base.BaseApplication
import com.jalnoren.puzzle.R
import com.jalnoren.utils.ResUtils

/**
 * 系统吐司
 */
internal class SystemToast private constructor(
    context: Context,
    val toast: Toast
) : ToastBuilder {

    companion object {
        fun makeFromResource(context: Context, resId: Int, duration: Int): SystemToast {
            return makeText(context, context.getText(resId).toString(), duration)
        }

        /**
         * Lint's constant check is suppressed because the Int duration is handed straight to the
         * Toast without being narrowed to the two length constants.
         */
        @SuppressLint("WrongConstant")
        fun makeText(context: Context, text: CharSequence?, duration: Int): SystemToast {
            val toast = Toast(context)
            toast.duration = duration
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.view_toast, null)
            toast.view = view
            SafeToastContext.replaceContext(view, SafeToastContext(context))
            val toastBuilder = SystemToast(
                context = context,
                toast = toast
            )
            // The view must already be attached to the Toast, because setText finds its TextView
            // through toast.view.
            toastBuilder.setText(text)
            return toastBuilder
        }
    }

    override fun setBackgroundColor(@ColorInt bgColor: Int): ToastBuilder {
        val drawable = ResUtils.getDrawable(
            BaseApplication.getAppContext(),
            R.drawable.bg_toast
        ) as GradientDrawable
        drawable.setColor(bgColor)
        // A fresh drawable is tinted on each call, so the color applies only to whichever view is
        // attached at this moment.
        toast.view?.background = drawable
        return this
    }

    override fun setPosition(gravity: Int, xOffset: Int, yOffset: Int): ToastBuilder {
        toast.setGravity(gravity, xOffset, yOffset)
        return this
    }

    /**
     * Update the text in a Toast that was previously created using one of the makeText() methods.
     * @param text The new text for the Toast.
     */
    override fun setText(text: CharSequence?): ToastBuilder {
        // Requires the current view to contain a TextView with the id toast_text; with a view from
        // setView that lacks it, or no view at all, the cast throws.
        val findViewById = toast.view?.findViewById<View>(R.id.toast_text)
        (findViewById as TextView).text = text
        return this
    }


    override fun cancel() {
        kotlin.runCatching {
            toast.cancel()
        }
    }

    override fun setTextColor(@ColorInt color: Int): ToastBuilder {
        val findViewById = toast.view?.findViewById<View>(R.id.toast_text)
        (findViewById as TextView).setTextColor(color)  // set text color
        return this
    }

    override fun setView(view: View?): ToastBuilder {
        // Replacing the view leaves later setText and setTextColor calls depending on the new view
        // having a toast_text TextView.
        toast.view = view
        return this
    }

    /**
     * Show the view for the specified duration.
     */
    override fun show() {
        kotlin.runCatching {
            toast.show()
        }
    }
}
