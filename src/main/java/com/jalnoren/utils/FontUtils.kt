/*
 * Applies a numeric font weight to a Paint or a TextView by rebuilding its typeface with
 * Typeface.create(base, weight, italic). Both methods do nothing below API 28.
 */
package com.jalnoren.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.widget.TextView

import androidx.annotation.IntRange

/**
 * 字体粗细相关
 */
object FontUtils {

    /**
     * 设置画笔的字体粗细（仅支持Android 9.0+）
     * @param paint 目标画笔
     * @param weight 字重值（1~1000）
     */
    fun setPaintFontWeight(paint: Paint, @IntRange(from = 1, to = 1000) weight: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Italic is passed as false, so the new typeface is upright even when the base one was
            // italic.
            paint.typeface = Typeface.create(paint.typeface, weight, false)
        }
    }

    /**
     * 设置TextView的字体粗细（仅支持Android 9.0+）
     * @param textView 目标TextView
     * @param weight 字重值（1~1000）
     */
    fun setTextFontWeight(textView: TextView, @IntRange(from = 1, to = 1000) weight: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textView.typeface = Typeface.create(textView.typeface, weight, false)
        }
    }
}
