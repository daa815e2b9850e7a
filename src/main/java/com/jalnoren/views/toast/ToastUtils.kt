/*
 * Picks between a window-based CustomerToast and a SystemToast and shows it with the app's colors.
 * createToast chooses the kind from the flag, the SDK level and the notification setting, and it
 * can return null. showToast cancels the toast it showed last, builds a new one, sets its position
 * and colors, shows it and keeps a weak reference to it. Every step after creation uses safe
 * calls, so a null toast shows nothing.
 */
package com.jalnoren.views.toast

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.IntDef
import com.jalnoren.base.BaseApplication
import com.jalnoren.puzzle.R
import com.jalnoren.utils.AppUtils
import com.jalnoren.utils.ResUtils
import com.jalnoren.utils.findActivity
import java.lang.ref.WeakReference
import log.Logger

/**
 * 系统Toast与悬浮窗Toast的封装
 */
object ToastUtils {
    const val MODE_ACTIVITY  = 0
    const val MODE_APPLICATION  = 1

    @IntDef(value = [MODE_ACTIVITY, MODE_APPLICATION])
    @Retention(AnnotationRetention.SOURCE)
    annotation class ToastMode

    /**
     * MODE_AUTO lets createToast choose the kind of toast; MODE_SYSTEM always gives a SystemToast.
     */
    const val MODE_AUTO = 0
    const val MODE_SYSTEM = 1

    @IntDef(value = [MODE_AUTO, MODE_SYSTEM])
    @Retention(AnnotationRetention.SOURCE)
    annotation class ToastFlag

    /**
     * Held weakly, so once the builder is no longer reachable the next showToast has nothing to
     * cancel.
     */
    private var lastToast: WeakReference<ToastBuilder?>? = null // 最近的一个ToastBuilder
    const val TAG = "ToastUtils"

    fun createToast(
        context: Context,
        text: CharSequence,
        duration: Int = Toast.LENGTH_SHORT,
        @ToastFlag flag: Int = MODE_AUTO
    ): ToastBuilder? {
        // Below Android Q with notifications disabled, a window-based CustomerToast is used, and
        // it needs a live activity, unless MODE_SYSTEM asks for the system Toast. Otherwise the
        // system Toast is used.
        return if (flag != MODE_SYSTEM && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !AppUtils.isNotificationEnabled(context)) {
            val currentActivity = BaseApplication.getCurrentActivity()
            // An activity reachable from the given context takes precedence; the current activity
            // is used only while it is neither destroyed nor finishing.
            val activity = context.findActivity()
            if(activity != null){
                CustomerToast.makeText(
                    context = activity,
                    text = text,
                    duration = duration
                )
            }else if (currentActivity!= null && !currentActivity.isDestroyed && !currentActivity.isFinishing) {
                CustomerToast.makeText(
                    context = currentActivity,
                    text = text,
                    duration = duration
                )
            }else{
                // With neither activity usable, no toast is built, and showToast's safe calls turn
                // into no-ops.
                null
            }
        } else {
            SystemToast.makeText(
                context = context,
                text = text,
                duration = duration
            )
        }
    }

    @JvmStatic
    fun showToast(
        context: Context,
        text: CharSequence,
        center: Boolean = true,
        duration: Int = Toast.LENGTH_SHORT,
        @ToastFlag flag: Int = MODE_AUTO
    ) {
        Logger.i(
            TAG,
            "toast(context=${context};text=${text};center=${center};duration=${duration})"
        )
        // Cancelling a CustomerToast first clears its shared static state, so the toast created
        // next builds a new view and handler instead of reusing the old ones.
        lastToast?.get()?.cancel()
        val toast = ToastUtils.createToast(context, text, duration, flag)
        // When center is false, no position is set: a CustomerToast keeps its bottom placement
        // with y = 200, and a SystemToast keeps the platform default.
        if (center) toast?.setPosition(Gravity.CENTER, 0, 0) // 居中显示
        toast?.setTextColor(ResUtils.getColorFromContext(context = context, R.color.toast_text_color)) // 字体颜色
        toast?.setBackgroundColor(
            ResUtils.getColorFromContext(
                context = context,
                R.color.toast_background_color
            )
        ) // 背景颜色
        toast?.show()
        // A null result is stored as well, so the next call has nothing to cancel.
        lastToast = WeakReference<ToastBuilder?>(toast)
    }
}
