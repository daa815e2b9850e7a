/*
 * Wraps Android resource lookups for strings, string and int arrays, colors, dimensions, drawables
 * and fonts, plus helpers that place drawables on a TextView, tint them, and pick per-state
 * entries out of state lists. Most lookups come in pairs: a getApp method passes the context from
 * BaseApplication.Companion.getAppContext() into a variant that takes an explicit Context.
 * Drawable placement goes through getDrawableWithBounds, because setCompoundDrawables draws with
 * the bounds already set on each drawable. Two helpers look up members by reflection, catch any
 * exception and print its stack trace.
 */
package com.jalnoren.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.jalnoren.base.BaseApplication
import log.Logger
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * desc: 资源相关工具类
 */
object ResUtils {
    /**
     * Tag for the OutOfMemoryError warning logged by decodeBitmap.
     */
    const val TAG: String = "ResUtils"

    /*
     * 字符串相关
     */
    @JvmStatic
    fun getAppString(@StringRes resId: Int): String {
        // Resolves through the context returned by BaseApplication rather than a caller's context,
        // so activity-level theming does not apply here.
        return getString(BaseApplication.Companion.getAppContext(), resId)
    }

    fun getString(context: Context, @StringRes resId: Int): String {
        return context.getString(resId)
    }

    /*
    字符串相关
     */
    @JvmStatic
    fun getAppStringArray(@ArrayRes resId: Int): Array<String> {
        return getStringArray(BaseApplication.Companion.getAppContext(), resId)
    }

    fun getStringArray(context: Context, @ArrayRes resId: Int): Array<String> {
        return context.getResources().getStringArray(resId)
    }

    fun getAppFormattedString(@StringRes resId: Int, vararg formatArgs: Any?): String {
        return getFormattedString(BaseApplication.Companion.getAppContext(), resId, *formatArgs)
    }

    /**
     * 读取格式字符串并操作
     */
    fun getFormattedString(context: Context, @StringRes resId: Int, vararg formatArgs: Any?): String {
        val formatStr = getString(context, resId)
        // String.format uses the default locale. Too few arguments for the specifiers throws,
        // while extra arguments are ignored.
        return String.format(formatStr, *formatArgs)
    }


    /*
    资源颜色相关
     */
    @ColorInt
    fun getAppColor(@ColorRes colorResId: Int): Int {
        return getColorFromContext(BaseApplication.Companion.getAppContext(), colorResId)
    }

    fun getAppColorStateList(@ColorRes colorResId: Int): ColorStateList {
        return getColorStateList(BaseApplication.Companion.getAppContext(), colorResId)
    }

    fun getColorStateList(context: Context, @ColorRes colorResId: Int): ColorStateList {
        // The single-argument overload is used, so no theme is applied when resolving the color
        // state list.
        return context.getResources().getColorStateList(colorResId)
    }

    @JvmStatic
    @ColorInt
    fun getColorFromContext(context: Context, @ColorRes colorResId: Int): Int {
        // Like getColorStateList, this resolves without a theme and returns a packed ARGB int.
        return context.getResources().getColor(colorResId)
    }

    /**
     * 获取 dimen 对应的像素尺寸
     */

    fun getDimenPixelSize(context: Context, @DimenRes dimenResId: Int): Int {
        // getDimensionPixelSize rounds the scaled value to whole pixels, and a non-zero dimension
        // never rounds down to 0.
        return context.getResources().getDimensionPixelSize(dimenResId)
    }

    fun getAppDrawable(@DrawableRes resId: Int): Drawable? {
        return getDrawable(BaseApplication.Companion.getAppContext(), resId)
    }
    /*
    TextView Util
     */

    fun setTopDrawableRes(context: Context, textView: TextView, @DrawableRes resId: Int, width: Int, height: Int) {
        // Slots 0 to 3 are left, top, right and bottom. The other three are passed back unchanged
        // and only the top slot is replaced.
        val compoundDrawables: Array<Drawable> = textView.getCompoundDrawables()
        val topDrawable = getDrawableWithBounds(context, resId, width, height)
        // If the resource yields no drawable, the top slot is cleared rather than kept.
        textView.setCompoundDrawables(compoundDrawables[0], topDrawable, compoundDrawables[2], compoundDrawables[3])
    }

    fun setBottomDrawableRes(
        context: Context, textView: TextView, @DrawableRes resId: Int, width: Int, height: Int
    ) {
        val compoundDrawables: Array<Drawable> = textView.getCompoundDrawables()
        val bottomDrawable = getDrawableWithBounds(context, resId, width, height)
        textView.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], bottomDrawable)
    }

    fun setLeftDrawableRes(
        context: Context,
        textView: TextView,
        @DrawableRes resId: Int,
        width: Int,
        height: Int
    ) {
        val compoundDrawables: Array<Drawable> = textView.getCompoundDrawables()
        val leftDrawable = getDrawableWithBounds(context, resId, width, height)
        textView.setCompoundDrawables(leftDrawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3])
    }

    fun setLeftDrawable(textView: TextView, leftDrawable: Drawable?, width: Int, height: Int) {
        // A null drawable leaves the view untouched, unlike setLeftDrawableRes, which passes null
        // through and clears the slot.
        if (leftDrawable == null) {
            return
        }
        val compoundDrawables: Array<Drawable> = textView.getCompoundDrawables()
        // Bounds must be set before setCompoundDrawables, which uses them as given; without them
        // the drawable has empty bounds.
        leftDrawable.setBounds(0, 0, width, height)
        textView.setCompoundDrawables(leftDrawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3])
    }

    fun setRightDrawableRes(
        context: Context,
        textView: TextView,
        @DrawableRes resId: Int,
        width: Int,
        height: Int
    ) {
        val compoundDrawables: Array<Drawable> = textView.getCompoundDrawables()
        val rightDrawable = getDrawableWithBounds(context, resId, width, height)
        textView.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], rightDrawable, compoundDrawables[3])
    }

    fun setRightDrawable(textView: TextView, rightDrawable: Drawable?, width: Int, height: Int) {
        // Same rule as setLeftDrawable: null means no change, not a cleared right slot.
        if (rightDrawable == null) {
            return
        }
        val compoundDrawables: Array<Drawable> = textView.getCompoundDrawables()
        rightDrawable.setBounds(0, 0, width, height)
        textView.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], rightDrawable, compoundDrawables[3])
    }


    /*
    资源图片相关
     */
    fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? {
        return context.getDrawable(resId)
    }

    /**
     * Bounds start at the origin, so width and height are the drawn size in pixels.
     */
    fun getDrawableWithBounds(context: Context, @DrawableRes resId: Int, width: Int, height: Int): Drawable? {
        val drawable = getDrawable(context, resId)
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height)
        }
        return drawable
    }

    fun tintDrawableWithColor(drawable: Drawable, @ColorRes colorResId: Int): Drawable {
        // Collapses the color resource to one color for every state, while
        // tintDrawableWithColorRes keeps the per-state colors of the list.
        val colorState = ColorStateList.valueOf(getAppColor(colorResId))
        return applyTint(drawable, colorState)
    }

    fun applyTint(drawable: Drawable, colorState: ColorStateList?): Drawable {
        var drawable = drawable
        // wrap may return a different object from its argument, so callers must use the returned
        // drawable for the tint to show.
        drawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTintList(drawable, colorState)
        return drawable
    }

    fun tintDrawableWithColorRes(drawable: Drawable, @ColorRes colorResId: Int): Drawable {
        val colorState = getAppColorStateList(colorResId)
        return applyTint(drawable, colorState)
    }

    fun decodeBitmap(context: Context, @DrawableRes drawableResId: Int): Bitmap? {
        val res: Resources = context.getResources()
        val options = BitmapFactory.Options().apply {
            // A sample size of 2 halves each dimension, so a 200x100 image decodes to 100x50,
            // about a quarter of the memory.
            this.inSampleSize = 2
        }
        // A failed decode returns null from BitmapFactory; running out of memory is logged and
        // also yields null.
        return try {
            BitmapFactory.decodeResource(res, drawableResId, options)
        } catch (e: OutOfMemoryError) {
            Logger.w(TAG, "$e")
            null
        }

    }

    /**
     * 从多状态图中取出 不可用/可用/选中(按下、勾选) 三种状态的图
     */
    fun extractStateDrawables(stateListDrawable: StateListDrawable?): Array<Drawable?> {
        // Slot 0 holds the disabled or fallback drawable, slot 1 the enabled one, and slot 2 the
        // selected, pressed or checked one. Later entries overwrite earlier ones in the same slot,
        // and unmatched slots stay null.
        val stateDrawables: Array<Drawable?> = arrayOfNulls(3)

        try {
            // Any failure, including a null stateListDrawable at the first invoke, is caught, and
            // whatever slots were filled so far are returned.
            val getStateCount = StateListDrawable::class.java.getDeclaredMethod("getStateCount")
            val getStateSet = StateListDrawable::class.java.getDeclaredMethod("getStateSet", Int::class.java)
            val getStateDrawable = StateListDrawable::class.java.getDeclaredMethod("getStateDrawable", Int::class.java)
            val count = getStateCount.invoke(stateListDrawable) as Int
            for (i in 0 until count) {
                val stateSet = getStateSet.invoke(stateListDrawable, i) as IntArray
                // An empty state set matches every state, so it is taken as the fallback for slot
                // 0.
                if (stateSet.isEmpty()) {
                    stateDrawables[0] = getStateDrawable.invoke(stateListDrawable, i) as Drawable
                } else {
                    // One state set can fill several slots. For example, {state_enabled,
                    // state_pressed} sets slot 1 and slot 2 to the same drawable.
                    for (stateSetEntry in stateSet) {
                        // A negated attribute id in a state set means the state must be absent, so
                        // -state_enabled marks the disabled drawable.
                        if (stateSetEntry == -android.R.attr.state_enabled) {
                            stateDrawables[0] = getStateDrawable.invoke(stateListDrawable, i) as Drawable
                        } else if (stateSetEntry == android.R.attr.state_enabled) {
                            stateDrawables[1] = getStateDrawable.invoke(stateListDrawable, i) as Drawable
                        } else if (stateSetEntry == android.R.attr.state_selected || stateSetEntry == android.R.attr.state_pressed || stateSetEntry == android.R.attr.state_checked) {
                            stateDrawables[2] = getStateDrawable.invoke(stateListDrawable, i) as Drawable
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return stateDrawables
    }

    /**
     * Walks the view's scroll cache to its scroll bar and replaces the vertical thumb field with a
     * tinted copy. Any exception is caught and printed, leaving the thumb as it was.
     */
    @SuppressLint("DiscouragedPrivateApi", "SoonBlockedPrivateApi")
    @Deprecated("")
    fun tintScrollBarThumb(view: View?, @ColorRes colorResId: Int) {
        try {
            val getScrollCache: Method = View::class.java.getDeclaredMethod("getScrollCache")
            getScrollCache.isAccessible = true
            val mScrollCache: Any = getScrollCache.invoke(view)
            val mScrollBar: Field = mScrollCache.javaClass.getField("scrollBar")
            val scrollBar: Any = mScrollBar.get(mScrollCache)
            val verticalThumb: Field = scrollBar.javaClass.getDeclaredField("mVerticalThumb")
            verticalThumb.isAccessible = true
            val verticalThumbDrawable: Drawable = verticalThumb.get(scrollBar) as Drawable
            // The color comes from the application context through tintDrawableWithColor, not from
            // the view's own context.
            verticalThumb.set(scrollBar, tintDrawableWithColor(verticalThumbDrawable, colorResId))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 将颜色选择器中选中状态的颜色分离出来,按优先级选择。优先级为 selected > pressed > checked.
     */
    fun resolveStateColor(colorList: ColorStateList?): Int {
        // A null list yields 0. Each state lookup falls back to the default, so matching the
        // default counts as no match and the next state is tried.
        var finalColor = 0
        if (colorList != null) {
            val defaultColor: Int = colorList.getDefaultColor()
            finalColor = colorList.getColorForState(intArrayOf(android.R.attr.state_selected), defaultColor)
            if (finalColor == defaultColor) {
                // Example: default gray and pressed red. The selected lookup returns gray, so
                // pressed is tried and gives red, and the checked step below is skipped.
                finalColor = colorList.getColorForState(intArrayOf(android.R.attr.state_pressed), finalColor)
            }
            // A selected or pressed color that equals the default is indistinguishable from no
            // match, so checked is still consulted.
            if (finalColor == defaultColor) {
                finalColor = colorList.getColorForState(intArrayOf(android.R.attr.state_checked), finalColor)
            }
        }
        return finalColor
    }

    /*
        字体相关
         */
    fun getAppFont(@FontRes resId: Int): Typeface? {
        return getFont(BaseApplication.Companion.getAppContext(), resId)
    }

    fun getFont(context: Context, @FontRes resId: Int): Typeface? {
        return try {
            // Any exception falls back to Typeface.DEFAULT, but a null result from ResourcesCompat
            // is passed through to the caller.
            ResourcesCompat.getFont(context, resId)
        } catch (e: Exception) {
            Typeface.DEFAULT
        }
    }

    /*
    整型数组相关
     */
    fun getAppIntArray(@ArrayRes resId: Int): IntArray {
        return getIntArray(BaseApplication.Companion.getAppContext(), resId)
    }

    fun getIntArray(context: Context, @ArrayRes resId: Int): IntArray {
        // Resolves an integer-array resource from the given context.
        return context.getResources().getIntArray(resId)
    }

}
