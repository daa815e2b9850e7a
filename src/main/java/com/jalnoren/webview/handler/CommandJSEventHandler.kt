/*
 * Dispatches on the lower-cased event key. Closing replies first, then finishes the activity.
 * Setting title buttons parses the params, applies each button to the activity's TitleBar, and
 * replies once all are applied. applyButton decides one button's visibility, text style, icon and
 * click listener; parseColor and specialIcon turn the page's strings into colours and drawables.
 */
package com.jalnoren.webview.handler

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.jalnoren.common.fromJson
import com.jalnoren.utils.ResUtils
import com.jalnoren.utils.dpToPx
import com.jalnoren.views.TitleBar
import com.jalnoren.webview.JSEventUtil
import com.jalnoren.webview.ZWebViewHost
import com.jalnoren.puzzle.R
import com.jalnoren.webview.handler.bean.JSTitleButton

/**
 * "command_*": commands from the page to the screen.
 * - command_close_page: answers success, then closes the screen.
 * - command_set_title_button: params one [JSTitleButton] (or an array of them) that shows, changes
 *   or hides the close button (left 2) or the right 1 / right 2 button of the title bar. A tap
 *   calls the button's clickCallback with {"type":...}; the close button then closes the screen.
 * Other commands answer -3.
 */
class CommandJSEventHandler @Keep constructor(
    host: ZWebViewHost
) : BaseJSEventHandler(host) {

    override fun handleEvent(eventKey: String, value: String?) {
        when (getAction(eventKey)) {
            "command_close_page" -> {
                // The reply is sent before finish, while the page can still receive it.
                sendData(eventKey, mapOf<String, Any>())
                host.activity.finish()
            }
            "command_set_title_button" -> {
                val titleBar: TitleBar? = host.activity.findViewById(R.id.title_bar)
                // A leading "[" after trimming selects the array form; anything else is read as
                // one button object.
                val buttons: List<JSTitleButton>? = if (value?.trim()?.startsWith("[") == true) {
                    value.fromJson<List<JSTitleButton>>()
                } else {
                    value?.fromJson<JSTitleButton>()?.let { listOf(it) }
                }
                // A missing title bar, or no button list (null params, or fromJson giving null),
                // answers code -1 with the raw params in the message, and no button is changed.
                if (titleBar == null || buttons == null) {
                    sendResult(eventKey, -1, "参数错误：$value")
                    return
                }
                // An empty array changes nothing and still answers success.
                buttons.forEach { applyButton(titleBar, it) }
                sendData(eventKey, mapOf<String, Any>())
            }
            else -> sendResult(eventKey, -3, "没有找到Event，请确认Event：${eventKey}是否正确！")
        }
    }

    private fun applyButton(titleBar: TitleBar, button: JSTitleButton) {
        val type = button.type
        // An unknown type returns here before anything is touched, so it gets no listener and no
        // padding update.
        val view = when (type) {
            JSTitleButton.TYPE_CLOSE -> titleBar.tvLeft2
            JSTitleButton.TYPE_RIGHT1 -> titleBar.tvRight1
            JSTitleButton.TYPE_RIGHT2 -> titleBar.tvRight2
            else -> return
        }
        // A button shows only when visible and isDisplayable are both true. A hidden button keeps
        // its old text and icon but still gets the new listener below.
        view.visibility = if (button.visible && button.isDisplayable) View.VISIBLE else View.GONE
        if (view.visibility == View.VISIBLE) {
            // Without buttonText, the text is cleared.
            view.text = button.buttonText?.text
            button.buttonText?.let { styleText(view, it) }
            // Icon order: the custom drawable, then a named system icon, then the system close
            // icon for a close button without text; otherwise null.
            val icon = button.customIconDrawable ?: specialIcon(button.icon)
                ?: if (type == JSTitleButton.TYPE_CLOSE && !button.hasButtonText) {
                    titleBar.context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel)
                } else null
            setIcon(view, type, icon)
        }
        val listener = View.OnClickListener {
            // The page is called only when the button carries a callback name; for the close
            // button, the call comes before finish.
            if (!button.clickCallback.isNullOrEmpty()) {
                JSEventUtil.invokeJSCallbackForSuccess(host, mapOf("type" to type), button.clickCallback)
            }
            if (type == JSTitleButton.TYPE_CLOSE) {
                host.activity.finish()
            }
        }
        when (type) {
            JSTitleButton.TYPE_CLOSE -> titleBar.setLeft2ClickListener(listener)
            JSTitleButton.TYPE_RIGHT1 -> titleBar.setRight1ClickListener(listener)
            else -> titleBar.setRight2ClickListener(listener)
        }
        titleBar.updateTitlePadding()
    }

    private fun setIcon(view: TextView, type: String?, icon: Drawable?) {
        // the close button sits left of the title (left drawable), the right buttons take a right one
        if (type == JSTitleButton.TYPE_CLOSE) {
            // Icons are drawn 24dp square, which is 72 px at density 3.
            ResUtils.setLeftDrawable(view, icon, dpToPx(24F), dpToPx(24F))
        } else {
            ResUtils.setRightDrawable(view, icon, dpToPx(24F), dpToPx(24F))
        }
    }

    private fun specialIcon(icon: String?): Drawable? {
        val res = when (icon) {
            JSTitleButton.ICON_SEARCH -> android.R.drawable.ic_menu_search
            JSTitleButton.ICON_SHARE -> android.R.drawable.ic_menu_share
            JSTitleButton.ICON_MESSAGE -> android.R.drawable.ic_dialog_email
            JSTitleButton.ICON_CONTACT_US -> android.R.drawable.ic_menu_call
            JSTitleButton.ICON_SETTING -> android.R.drawable.ic_menu_preferences
            JSTitleButton.ICON_MORE -> android.R.drawable.ic_menu_more
            else -> return null
        }
        return host.activity.getDrawable(res)
    }

    private fun styleText(view: TextView, text: JSTitleButton.JSButtonText) {
        parseColor(text.textColor)?.let { view.setTextColor(it) }
        // Large maps to 16sp, small to 12sp, and any other value, null included, to 14sp.
        val sp = when (text.textSize) {
            JSTitleButton.TEXT_SIZE_LARGE -> 16F
            JSTitleButton.TEXT_SIZE_SMALL -> 12F
            else -> 14F
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
        // Any style but bold resets the typeface to default, which undoes an earlier bold.
        view.typeface =
            if (text.textStyle == JSTitleButton.TEXT_STYLE_BOLD) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * "#RRGGBB", "#AARRGGBB", "0xAARRGGBB", "0xRRGGBB" (opaque) and the signed "0x-cccccd" that
     * Int.toString(16) gives for an opaque colour.
     */
    private fun parseColor(text: String): Int? = runCatching {
        if (text.startsWith("#")) {
            Color.parseColor(text)
        } else {
            val hex = text.removePrefix("0x").removePrefix("0X")
            // Text that is not hex, such as "red" or a bare "0x", throws here; parseColor then
            // returns null and the colour is left unchanged.
            val value = hex.toLong(16)
            // Up to six hex digits mean RGB, so alpha FF is added: "0xFF0000" becomes 0xFFFF0000.
            // Eight digits keep their own alpha. A negative value is already a full signed colour:
            // "0x-cccccd" is -13421773, the bits of 0xFF333333.
            if (value >= 0 && hex.length <= 6) (value or 0xFF000000).toInt() else value.toInt()
        }
    }.getOrNull()
}
