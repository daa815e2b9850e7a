/*
 * Gathers the app's user-facing feedback in one singleton: toasts, MaterialDialog bottom sheets
 * and list pickers, ZDialog alerts, and loading windows. Toast calls resolve string resources
 * first, then post to the main dispatcher after an optional delay, falling back to the application
 * context when none is passed. Every MaterialDialog path starts from createBuilder, which fixes
 * the light theme and colour set, and most entry points return null without showing anything once
 * the Activity is finishing. showMessage also ties its dialog to the Activity's lifecycle so it is
 * dismissed on destroy, and loading windows get a timeout through setTimeout.
 */
package com.jalnoren.views.tip

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ViewInjector
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.jalnoren.base.BaseApplication
import com.jalnoren.common.ActivityLifecycleListener
import com.jalnoren.common.registerLifecycleListener
import com.jalnoren.common.unregisterLifecycleListener
import com.jalnoren.puzzle.R
import com.jalnoren.utils.ResUtils
import com.jalnoren.utils.ScreenUtils
import com.jalnoren.views.dialog.ZDialogButton
import com.jalnoren.views.toast.ToastUtils
import com.jalnoren.views.zrecycler.ZRAdapter
import com.jalnoren.views.zrecycler.ZRBindInjector
import com.jalnoren.views.zrecycler.divider.CommonItemDivider
import app.dialog.ButtonModel
import app.dialog.ZDialog
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger

/**
 * Tip itself keeps no fields besides TAG; each call builds and shows its own toast, dialog or
 * loading window.
 */
object Tip {

    /**
     * Log tag used when dismissing a showMessage dialog on Activity destroy throws.
     */
    const val TAG = "Tip"

    /**
     * The resource is resolved through ResUtils.getAppString before delegating, so the text is
     * read at call time, not when the toast finally appears after delayMillis.
     */
    fun toastLongRes(
        @StringRes msgRes: Int,
        center: Boolean = true,
        context: Context? = null,
        delayMillis: Long = 0L
    ) {
        toastLong(
            ResUtils.getAppString(msgRes),
            center = center,
            context = context,
            delay = delayMillis
        )
    }

    fun toastLong(
        msg: String,
        center: Boolean = true,
        context: Context? = null,
        delay: Long = 0L
    ) {
        // GlobalScope lets the toast outlive any caller scope, and the main dispatcher means it
        // may be called from any thread. Main.immediate runs the block without re-dispatching when
        // already on the main thread, so with the default zero delay, UI code sees the toast
        // appear synchronously.
        GlobalScope.launch(Dispatchers.Main.immediate) {
            // delay returns at once for zero or negative values, so those show the toast without
            // suspending.
            delay(delay)
            // A null context falls back to BaseApplication.get(); center and MODE_AUTO are passed
            // straight through to ToastUtils.
            ToastUtils.showToast(
                context ?: BaseApplication.get(),
                msg,
                center,
                Toast.LENGTH_LONG,
                ToastUtils.MODE_AUTO
            )
        }
    }

    /**
     * Same flow as toastLongRes, ending in Toast.LENGTH_SHORT instead.
     */
    fun toastShortRes(
        @StringRes msgRes: Int,
        center: Boolean = true,
        context: Context? = null,
        delayMillis: Long = 0L
    ) {
        toastShort(
            ResUtils.getAppString(msgRes),
            center = center,
            context = context,
            delay = delayMillis
        )
    }

    fun toastShort(
        msg: String,
        center: Boolean = true,
        context: Context? = null,
        delay: Long = 0L
    ) {
        // Mirrors toastLong; only the duration constant differs.
        GlobalScope.launch(Dispatchers.Main.immediate) {
            delay(delay)
            ToastUtils.showToast(
                context ?: BaseApplication.get(),
                msg,
                center,
                Toast.LENGTH_SHORT,
                ToastUtils.MODE_AUTO
            )
        }
    }

    /**
     * Closes only what LoadingWindow tracks as current; windows are opened through showLoading or
     * showLoadingRes.
     */
    fun dismissLoading() {
        LoadingWindow.dismissCurrent()
    }


    /**
     * 新建一个可以点击外部和返回键取消的默认 [MaterialDialog.Builder]
     */
    fun newDefaultBuilder(activity: Activity): MaterialDialog.Builder {
        // Both cancel flags are true, and the background keeps createBuilder's default colour.
        return createBuilder(activity, cancelable = true, cancelOnTouchOutside = true)
    }

    /**
     * 新建一个 [MaterialDialog.Builder]
     */
    fun createBuilder(
        activity: Activity, cancelable: Boolean, cancelOnTouchOutside: Boolean
        , backgroundColorRes: Int = com.jalnoren.puzzle.R.color.D
    ): MaterialDialog.Builder {
        // Only styling and cancel behaviour are set here; callers add content such as customView,
        // items or title, then call build or show themselves. cancelable governs the back key,
        // canceledOnTouchOutside governs taps outside the window.
        val builder = MaterialDialog.Builder(activity)
            .theme(Theme.LIGHT)
            .cancelable(cancelable)//可否点击返回关闭弹框
            .canceledOnTouchOutside(cancelOnTouchOutside)//可否点击窗口外部关闭弹框
            .backgroundColorRes(backgroundColorRes)//背景颜色
            .positiveColorRes(com.jalnoren.puzzle.R.color.g0)//按钮未点击时字体颜色
            .buttonRippleColorRes(com.jalnoren.puzzle.R.color.V)//按钮点击时字体颜色
            .titleColorRes(com.jalnoren.puzzle.R.color.G)//标题颜色
            .contentColorRes(com.jalnoren.puzzle.R.color.G)//默认文字颜色
            .dividerColorRes(com.jalnoren.puzzle.R.color.I)//默认隔条颜色
        return builder
    }

    /**
     * 在底部显示一个自定义View的弹框
     */
    public fun showCustomDialog(activity: Activity, customView: View): MaterialDialog? {
        // Returns null instead of building a dialog once the Activity is finishing.
        if (activity.isFinishing) {
            return null
        }
        val builder =
            createBuilder(
                activity,
                cancelable = true,
                cancelOnTouchOutside = true,
                com.jalnoren.puzzle.R.color.Y0
            )
                .customView(customView, false)
        val dialog = builder.build()

        // Window attributes are edited before show so the dialog spans the full width and uses
        // animation style w; each step is null-guarded because dialog.window is nullable.
        val window = dialog.window
        val lp: WindowManager.LayoutParams? = window?.attributes
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.windowAnimations = com.jalnoren.puzzle.R.style.w
        }
        // Bottom gravity anchors the full-width dialog to the lower screen edge, giving a
        // bottom-sheet layout.
        window?.setGravity(Gravity.BOTTOM)
        dialog.show()
        return dialog

    }

    /**
     * 弹框显示一个列表，选中一个后自动关闭弹框
     * @param activity Activity
     * @param title CharSequence
     * @param items List<CharSequence>
     * @param btnText CharSequence
     * @param callback MaterialDialog.ListCallback
     * @return MaterialDialog?
     */
    @SuppressLint("CutPasteId")
    fun showListDialog(
        activity: Activity,
        title: CharSequence,
        items: List<CharSequence>,
        btnText: CharSequence = ResUtils.getAppString(com.jalnoren.puzzle.R.string.p),
        callback: MaterialDialog.ListCallback
    ): MaterialDialog? {
        if (activity.isFinishing) {
            return null
        }
        // Inflated with a null parent, so the root's layout_ attributes are not applied until
        // MaterialDialog hosts it as its custom view.
        val customView = LayoutInflater.from(activity)
            .inflate(com.jalnoren.puzzle.R.layout.o, null)
        val builder = createBuilder(
            activity, cancelable = true, cancelOnTouchOutside = true,
            com.jalnoren.puzzle.R.color.Y0
        )
            .customView(customView, false)
        val dialog = builder
            .build()

        val window = dialog.window
        val lp: WindowManager.LayoutParams? = window?.attributes
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.windowAnimations = com.jalnoren.puzzle.R.style.w
        }
        window?.setGravity(Gravity.BOTTOM)


        // q1 is looked up twice, which is why the CutPasteId lint check is suppressed; an empty
        // title hides both q1 and n1.
        customView.findViewById<TextView>(com.jalnoren.puzzle.R.id.q1).text = title
        customView.findViewById<TextView>(com.jalnoren.puzzle.R.id.q1).visibility =
            if (title.isNotEmpty()) View.VISIBLE else View.GONE
        customView.findViewById<View>(com.jalnoren.puzzle.R.id.n1).visibility =
            if (title.isNotEmpty()) View.VISIBLE else View.GONE
        val btn = customView.findViewById<TextView>(com.jalnoren.puzzle.R.id.b)
        btn.text =
            btnText
        // This button only cancels the dialog and never calls callback, so closing it reports no
        // selection.
        btn.setOnClickListener {
            cancelDialog(dialog, it)
        }
        val listRv = customView.findViewById<RecyclerView>(com.jalnoren.puzzle.R.id.R0)
        listRv.layoutManager = LinearLayoutManager(activity)
        // Draws a 0.5dp divider in colour J between vertical rows.
        listRv.addItemDecoration(
            CommonItemDivider(
                activity, LinearLayoutManager.VERTICAL,
                ScreenUtils.dp2px(0.5f), ResUtils.getColorFromContext(activity, com.jalnoren.puzzle.R.color.J)
            )
        )
        // The dialog must already exist here because CallbackBinder needs it to dismiss after a
        // row is tapped, which is why build runs before the list is wired up.
        val adapter: ZRAdapter = ZRAdapter.create()
            .register(
                com.jalnoren.puzzle.R.layout.p, CharSequence::class.java,
                CallbackBinder(
                    callback,
                    dialog
                )
            )
        // An empty items list still shows the dialog, just with no rows between title and button.
        adapter.attachTo(listRv).setData(items)
        dialog.show()
        return dialog
    }

    /**
     * Uses cancel rather than dismiss, so a cancel listener on the dialog, if set, fires before it
     * closes.
     */
    private fun cancelDialog(
        dialog: MaterialDialog, ignore: View
    ) {
        dialog.cancel()
    }
    /**
     * run in UI Thread
     */
    fun showViewDialog(
        activity: Activity,
        customView: View,
        dialogWidth: Int = (ScreenUtils.getScreenWidth(activity) * 0.8f).toInt(),
        gravity: Int = Gravity.CENTER,
        cancelOnTouchOutside: Boolean = true
    ): MaterialDialog? {
        if (activity.isFinishing) {
            return null
        }
        // The back key always cancels; only outside touch is configurable. Default dialogWidth is
        // 80% of the screen, e.g. 1080 px gives 864 px.
        val builder = createBuilder(
            activity,
            true,
            cancelOnTouchOutside,
            R.color.Y0
        ).customView(customView, false)
        val dialog = builder.build()

        // Width and gravity come from the parameters, and unlike the bottom-sheet dialogs no
        // animation style is set.
        val window = dialog.window
        val lp: WindowManager.LayoutParams? = window?.attributes
        if (lp != null) {
            lp.width = dialogWidth
            lp.gravity = gravity
        }
        // Replaces the window background with Y0, the same colour given to the builder.
        dialog.window?.setBackgroundDrawable(ColorDrawable(ResUtils.getAppColor(R.color.Y0)))
        dialog.show()
        return dialog
    }

    /**
     * run in UI Thread
     */
    fun showCustomAlert(
        activity: Activity?,
        message: String? = null,
        detailText: CharSequence? = null,
        buttonText: String? = null,
        positiveListener: (() -> Unit)? = null,
        negativeText: String? = null,
        negativeListener: (() -> Unit)? = null,
        inputCallback: ((ZDialog, String) -> Unit)? = null,
        cancelable: Boolean = true,
        cancelOnTouchOutside: Boolean = true,
        gravity: Int = Gravity.CENTER,
        positiveColor: Int? = null
    ): ZDialog? {

        // Takes a nullable Activity so callers can pass a possibly absent reference; null or
        // finishing returns null.
        if (activity == null || activity.isFinishing) {
            return null
        }
        // positiveColor travels inside ButtonModel as the positive button's text colour, while
        // inputCallback receives the dialog and the entered text.
        val dialog = ZDialog.createBuilder(activity).withMessage(message)
            .withCustomBackground(true)
            .withDetailText(detailText)
            .withDetailGravity(gravity)
            .withButtonModel(ButtonModel(buttonText, textColor = positiveColor))
            .withNegativeText(negativeText)
            .withPositiveListener(positiveListener)
            .withNegativeListener(negativeListener)
            .withCancelable(cancelable)
            .withCancelOnTouchOutside(cancelOnTouchOutside)
            .withInputCallback(inputCallback)
            .build()
        dialog.show()
        return dialog
    }

    /**
     * run in UI Thread
     * 展示一个列表弹框
     */
    fun showCollectionDialog(
        activity: Activity?,
        itemCallback: MaterialDialog.ListCallback?,
        collection: Collection<*>
    ): MaterialDialog? {
        // itemsCallback is attached only when itemCallback is non-null; show() builds and displays
        // in one call.
        if (activity != null && !activity.isFinishing) {
            return newDefaultBuilder(activity)
                .items(collection)
                .apply { itemCallback?.let { itemsCallback(it) } }
                .show()
        }
        return null
    }


    fun showSimpleListDialog(
        activity: Activity,
        title: CharSequence,
        items: List<CharSequence>,
        callback: MaterialDialog.ListCallback
    ): MaterialDialog? {
        if (activity.isFinishing) {
            return null
        }
        // Uses MaterialDialog's own list rendering with a title, unlike the custom bottom-sheet
        // list in showListDialog.
        return newDefaultBuilder(activity)
            .title(title)
            .items(items)
            .itemsCallback(callback)
            .show()
    }

    fun showLoadingRes(
        activity: Activity?,
        @StringRes messageRes: Int = R.string.c0,
        cancelable: Boolean = true,
        cancelOnTouchOutside: Boolean = false,
        timeoutMillis: Long = 15_000L,
        timeoutCallback: () -> Unit = {
            toastShortRes(R.string.c0)
        }
    ): LoadingWindow? {
        // A null Activity yields null; otherwise the resource is resolved and every other argument
        // is passed unchanged, with the default timeout callback toasting the same c0 string.
        if (activity == null) return null
        return showLoading(
            activity,
            ResUtils.getAppString(messageRes),
            cancelable = cancelable,
            cancelOnTouchOutside = cancelOnTouchOutside,
            timeoutMillis = timeoutMillis,
            timeoutCallback = timeoutCallback
        )
    }

    /**
     * The defaults are evaluated per call from the given activity. Returns null whenever
     * LoadingWindow.showLoading does, and cancelable and cancelOnTouchOutside apply to the loading
     * window itself.
     */
    fun showLoading(
        activity: Activity,
        message: CharSequence? = activity.getString(R.string.c0),
        cancelable: Boolean = true,
        cancelOnTouchOutside: Boolean = false,
        timeoutMillis: Long = 15_000L,
        timeoutCallback: () -> Unit = {
            toastShort(activity.getString(R.string.c0))
        }
    ): LoadingWindow? = LoadingWindow.showLoading(
        activity,
        message,
        cancelable,
        cancelOnTouchOutside
    )?.apply {
        // The timeout is armed only on a window that was actually returned; when timeoutCallback
        // fires is decided by LoadingWindow.setTimeout, with 15_000 ms by default.
        setTimeout(timeoutMillis, timeoutCallback)
    }

    /**
     * run in UI Thread
     */
    fun showDefaultLoading(activity: Activity) {
        // Takes every other default: back key cancels, outside touch does not, 15 s timeout. The
        // returned window is discarded, so it can be closed only through dismissLoading.
        showLoadingRes(activity, R.string.c0, )
    }

    /**
     * run in UI Thread
     */
    fun showProgressMessage(activity: Activity, detailText: CharSequence?): ZDialog? {
        // String i is shown as the message, and the given text is shown as the detail text.
        return showMessage(activity, activity.getString(R.string.i), detailText)
    }


    /**
     * run in UI Thread
     */
    fun showMessage(
        activity: Activity?,
        message: CharSequence? = "",
        detailText: CharSequence? = "",
        positive: CharSequence? = activity?.getString(R.string.k0),
        onPositive: (() -> Unit)? = null,
        negative: CharSequence? = null,
        cancelBtnListener: (() -> Unit)? = null,
        neutralText: CharSequence? = null,
        neutralBtnListener: (() -> Unit)? = null,
        iconRes: Int = 0,
        cancelable: Boolean = false,
        messageGravity: Int = Gravity.CENTER_HORIZONTAL,
        contentGravity: Int = Gravity.CENTER,
        textColor: Int? = null,
        textSize: Float? = null,
        buttonModel: ButtonModel? = null,
        dismissListener: (() -> Unit)? = null

    ): ZDialog? {
        // Returns null for a missing or finishing Activity before any dialog is built.
        if (activity == null)  return null
        if(activity.isFinishing) return null
        // Null textColor and textSize are passed on as 0 and 0f.
        val builder = ZDialog.createBuilder(activity)
            .withMessage(message)
            .withMessageGravity(messageGravity)
            .withDetailText(detailText)
            .withNegativeText(negative)
            .withNeutralText(neutralText)
            .withButtonListener {
                // Each ZDialogButton value goes to its own optional listener; a null listener
                // means this code runs nothing for that button.
                when (it) {
                    ZDialogButton.POSITIVE -> {
                        onPositive?.invoke()
                    }
                    ZDialogButton.NEUTRAL -> {
                        neutralBtnListener?.invoke()
                    }
                    ZDialogButton.NEGATIVE -> {
                        cancelBtnListener?.invoke()
                    }
                }
            }
            .withIconRes(iconRes)
            .withCancelable(cancelable)
            .withDetailGravity(contentGravity)
            .withTextColor(textColor ?: 0)
            .withTextSize(textSize ?: 0f)
            .withDismissListener(dismissListener)

        // A non-null buttonModel takes precedence, and in that case positive is ignored.
        if (buttonModel != null) {
            builder.withButtonModel(buttonModel)
        } else {
            builder.withButtonText(positive)
        }

        // createAndShow builds and displays in one step, so the lifecycle hook below is registered
        // after the dialog is already on screen.
        val dialog = builder.createAndShow()
        // The dialog is held weakly so the listener, which stays registered until destroy, does
        // not keep a closed dialog reachable.
        val ref = WeakReference(dialog)
        val listener = object : ActivityLifecycleListener(activity) {
            // On destroy the listener unregisters itself, then dismisses the dialog only if it is
            // still showing; any throwable is logged with TAG instead of escaping the lifecycle
            // callback.
            override fun handleDestroy() {
                super.handleDestroy()
                val d = ref.get()
                try {
                    activity.unregisterLifecycleListener(this)
                    if (d != null && d.isShowing) d.dismiss()
                } catch (e: Throwable) {
                    Logger.e(TAG, "dismiss dialog on Activity Destroy fail=${e.stackTraceToString()}")
                }
            }
        }
        activity.registerLifecycleListener(
            listener
        )
        return dialog
    }

      /**
       * Binds one list row for showListDialog: writes the item text into i0 and, on a row tap,
       * reports the selection and closes the dialog.
       */
      class CallbackBinder(
          private val callback: MaterialDialog.ListCallback,
          private val dialog: MaterialDialog
      ) : ZRBindInjector<CharSequence>() {
          override fun onInject(s: CharSequence?, injector: ViewInjector) {
              injector.setText(R.id.i0, s)
              // The position is read inside the click handler through the injector, not captured
              // when the row is bound.
              injector.getItemView().setOnClickListener {
                  callback.onSelection(
                      dialog, injector.getItemView(), injector.getItemPosition(), s
                  )
                  // Dismissal comes after the callback, so the callback still sees the dialog
                  // open.
                  dialog.dismiss()
              }
          }

    }
}
