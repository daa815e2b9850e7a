/*
 * Shows a small transparent dialog holding a rotating view and a message, and keeps track of one
 * such window at a time. The companion's showLoading dismisses any tracked window before it builds
 * and shows a new one, while dismissCurrent closes the tracked window and forgets it. Every
 * dismissal of the dialog goes through its dismiss listener to onDismiss, which cancels a pending
 * timeout and then runs the dismiss action. When a timeout set by setTimeout fires while this
 * dialog still shows, dismissCurrent runs first and then the timeout's own action.
 */
package com.jalnoren.views.tip

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.jalnoren.puzzle.R
import com.jalnoren.utils.ScreenUtils

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class LoadingWindow(
    activity: Activity,
    msg: CharSequence?,
    cancelable: Boolean,
    outsideCancelable: Boolean,
) {

    private val dialog: MaterialDialog
    /**
     * Started in show and cancelled in dismiss, so the rotation runs only while the dialog is
     * shown.
     */
    private val rotateAnimator: ValueAnimator?

    private var dismissAction: (() -> Unit)? = null
    /**
     * Set by setTimeout and cleared in onDismiss, so a closed window leaves no delayed job behind.
     */
    private var timeoutJob: Job? = null

    fun show() {
        // The guard makes repeated show calls harmless, since the animator is not restarted and
        // the dialog is not shown twice; exceptions are printed and swallowed.
        if (dialog.isShowing == false) {
            try {
                rotateAnimator?.start()
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun dismiss() {
        if (dialog.isShowing == true) {
            try {
                rotateAnimator?.cancel()
                // Dismissing fires the dismiss listener, so onDismiss runs as part of this call.
                dialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns this for chaining; the action runs from onDismiss on each dismissal of this dialog.
     */
    fun setDismissAction(action: (() -> Unit)?): LoadingWindow {
        dismissAction = action
        return this
    }

    /**
     * Replaces any pending timeout; when it fires while the dialog is still showing,
     * the current loading window is dismissed and [action] runs.
     */
    fun setTimeout(millis: Long, action: (() -> Unit)?): LoadingWindow {
        runBlocking {
            // Cancels any earlier timeout without waiting for it, since it finishes on this main
            // thread; each window keeps at most one pending timeout.
            timeoutJob?.cancel()
            timeoutJob = MainScope().launch {
                delay(millis)
                if (dialog.isShowing) {
                    dismissCurrent()
                    action?.invoke()
                }
            }
        }
        return this
    }

    init {
        dialog = Tip.createBuilder(
            activity,
            cancelable = cancelable,
            cancelOnTouchOutside = outsideCancelable
        )
            .customView(R.layout.v, false)
            .dismissListener { onDismiss(this, it) }
            .build()

        // The transparent background and zero dim leave only the custom view visible over the
        // screen behind it.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setDimAmount(0f)
        dialog.window?.attributes?.apply {
            // Fixed width of 100 dp, converted to pixels; the height follows the content.
            this.width = ScreenUtils.dp2px(100f)
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        // runCatching turns a failure to read the custom view into null, and the safe-call lookups
        // after it then yield null.
        val content = kotlin.runCatching { dialog.customView }.getOrNull()
        rotateAnimator = ObjectAnimator.ofFloat(content?.findViewById<View>(R.id.C0), "rotation", 0f, 360f)
            .apply {
                // Makes one full 360° turn every 800 ms at constant speed, about 0.45° per ms, and
                // starts again from 0° until cancelled.
                duration = 800L
                interpolator = LinearInterpolator()
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
            }
        val tipContent = kotlin.runCatching { dialog.customView }.getOrNull()
        // A null msg leaves the TextView showing no text.
        tipContent?.findViewById<TextView>(R.id.D0)?.text = msg
    }

    companion object {

        /**
         * The window most recently opened by showLoading, or null once dismissCurrent has run.
         */
        private var current: LoadingWindow? = null

        /**
         * Both functions are synchronized on the companion, so showLoading and dismissCurrent
         * cannot interleave their updates of current.
         */
        @Synchronized
        fun showLoading(
            activity: Activity,
            msg: CharSequence?,
            cancelable: Boolean,
            outsideCancelable: Boolean
        ): LoadingWindow? {
            // The previous window closes before the new one replaces it, so only the newest
            // tracked window stays open.
            current?.dismiss()
            current = LoadingWindow(activity, msg, cancelable, outsideCancelable).apply {
                show()
            }
            return current
        }

        @Synchronized
        fun dismissCurrent() {
            current?.apply {
                dismiss()
                // Cleared after dismissing, so a second call finds nothing and does nothing.
                current = null
            }
        }

        private fun onDismiss(window: LoadingWindow, dialog: DialogInterface) {
            if (window.timeoutJob != null) {
                runBlocking {
                    window.timeoutJob?.cancel()
                    window.timeoutJob = null
                }
            }
            // Runs after the timeout is cleared, on every dismissal of this dialog.
            window.dismissAction?.invoke()
        }

    }

}
