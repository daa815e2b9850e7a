/*
 * Describes a title-bar button sent from JavaScript as JSON, which Moshi reads through the
 * generated JSTitleButtonJsonAdapter. The derived properties decide how the button can be drawn
 * and whether it is shown at all. Only "close", "right1" and "right2" can be shown. "close" always
 * qualifies, while the right buttons also need non-empty text, a known icon name or a custom icon
 * that decodes.
 */
package com.jalnoren.webview.handler.bean

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import com.jalnoren.puzzle.R
import com.jalnoren.utils.ResUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @Description JavaScript传过来的标题栏右侧按钮描述信息
 */
@JsonClass(generateAdapter = true)
class JSTitleButton {

    @Json(name = "type")
    var type: String? = null

    // 是否显示
    @Json(name = "visible")
    var visible = false

    @Json(name = "clickCallback")
    var clickCallback: String? = null

    @Json(name = "buttonText")
    var buttonText: JSButtonText? = null

    // 特殊图标
    @Json(name = "icon")
    var icon: String? = null

    @Json(name = "customIcon")
    var customIcon: String? = null

    // 获取JavaScript端传过来的按钮自定义图标
    val customIconDrawable: Drawable?
        get() {
            // customIcon holds Base64 image data. It is decoded again on every read, so each check
            // of hasCustomIcon or isDisplayable repeats the work. Malformed Base64 makes
            // Base64.decode throw, which is caught and gives null.
            return if (customIcon.isNullOrEmpty()) {
                null
            } else try {
                val iconBytes: ByteArray = Base64.decode(customIcon, Base64.DEFAULT)
                val bitmap: Bitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.size)
                BitmapDrawable(bitmap)
            } catch (err: Exception) {
                err.printStackTrace()
                null
            }
        }

    /**
     * True only when customIconDrawable returns non-null, so this runs a full decode.
     */
    val hasCustomIcon: Boolean
        get() = customIconDrawable != null

    /**
     * Only the six ICON_ names count. Any other string, such as "home", gives false.
     */
    val hasSpecialIcon: Boolean
        get() = !icon.isNullOrEmpty() && (icon == ICON_SEARCH || icon == ICON_MESSAGE
                || icon == ICON_SETTING || icon == ICON_SHARE || icon == ICON_CONTACT_US || icon == ICON_MORE)

    val hasButtonText: Boolean
        get() {
            // False when buttonText is null or its text is null or empty.
            return !buttonText?.text.isNullOrEmpty()
        }

    val isDisplayable: Boolean
        get() {
            // Example: type "right1" with icon "share" is displayable, but "right1" with icon
            // "home", no text and no custom icon is not. "close" is displayable with no text or
            // icon, and an unknown type such as "left" never is.
            return if (type.isNullOrEmpty()) {
                false
            } else if (type == TYPE_CLOSE || type == TYPE_RIGHT1 || type == TYPE_RIGHT2) {
                type == TYPE_CLOSE || hasButtonText || hasSpecialIcon || hasCustomIcon
            } else {
                false
            }
        }

    companion object {
        const val TYPE_CLOSE = "close"
        const val TYPE_RIGHT1 = "right1"
        const val TYPE_RIGHT2 = "right2"

        /**
         * 特殊图标的标识
         */
        const val ICON_SEARCH = "search"
        const val ICON_SHARE = "share"
        const val ICON_MESSAGE = "message"
        const val ICON_CONTACT_US = "contactUs"
        const val ICON_SETTING = "setting"
        const val ICON_MORE = "more"

        /**
         * 按钮文字
         */
        const val TEXT_SIZE_NORMAL = "normal"
        /**
         * TEXT_STYLE_SMALL is the default textStyle of JSButtonText and has the same value as
         * TEXT_SIZE_SMALL.
         */
        const val TEXT_STYLE_SMALL = "small"
        const val TEXT_SIZE_LARGE = "large"
        const val TEXT_SIZE_SMALL = "small"

        const val TEXT_STYLE_BOLD = "bold"
    }

    /**
     * Javascript传过来的按钮文字信息
     */
    @JsonClass(generateAdapter = true)
    data class JSButtonText(

        @Json(name = "text")
        var text: String? = "",

        @Json(name = "textColor")
        var textColor: String = "0x" + Integer.toHexString(ResUtils.getAppColor(R.color.V)),

        @Json(name = "textSize")
        var textSize: String = TEXT_SIZE_NORMAL,

        @Json(name = "textStyle")
        var textStyle: String = TEXT_STYLE_SMALL
    )

}
