/*
 * Draws text on an Android Canvas, placed from an anchor point or a Rect using alignment bit
 * flags. Horizontal offsets come from getTextWidth. Vertical offsets combine getFontLineHeight
 * with FontMetrics.bottom to turn a top, center or bottom reference into the baseline that
 * Canvas.drawText expects. getTextHeight writes into one shared Rect.
 */
package com.jalnoren.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import kotlin.math.ceil

/**
 * 画布文本绘制工具类
 */
object TextDrawUtil {

    /**
     * 在画布上指定位置绘制文本，支持多种对齐组合
     *
     * @param canvas 画布对象
     * @param paint 画笔对象
     * @param text 待绘制文本
     * @param x 起始 X 坐标
     * @param y 起始 Y 坐标
     * @param align 对齐方式（ALIGN_* 常量组合，如 ALIGN_LEFT | ALIGN_BOTTOM）
     */
    fun drawText(
        canvas: Canvas, paint: Paint, text: String?,
        x: Int, y: Int, align: Int
    ) {
        val fm = paint.fontMetrics
        var drawX = x
        var drawY = y

        // HCENTER is tested before RIGHT, so if both are set centering wins; with neither, x stays
        // the left edge.
        if ((align and ALIGN_HCENTER) == ALIGN_HCENTER) {
            drawX -= getTextWidth(text, paint) / 2
        } else if ((align and ALIGN_RIGHT) == ALIGN_RIGHT) {
            drawX -= getTextWidth(text, paint)
        }

        if ((align and ALIGN_VCENTER) == ALIGN_VCENTER) {
            // With top -20, descent 5 and bottom 6 the line height is 27, so the baseline lands at
            // y+13-6, that is y+7.
            drawY += getFontLineHeight(fm) / 2
            drawY -= fm.bottom.toInt()
        } else if ((align and ALIGN_BOTTOM) == ALIGN_BOTTOM) {
            drawY -= fm.bottom.toInt()
        } else {
            // With no vertical flag y is treated as the top edge; the same metrics give a baseline
            // at y+21.
            drawY += getFontLineHeight(paint.fontMetrics)
            drawY -= fm.bottom.toInt()
        }

        // Nothing is drawn when text is null.
        text?.let { canvas.drawText(it, drawX.toFloat(), drawY.toFloat(), paint) }
    }

    /**
     * 在矩形区域内绘制文本，支持多种对齐组合
     *
     * @param canvas 画布对象
     * @param paint 画笔对象
     * @param text 待绘制文本
     * @param rect 绘制矩形区域
     * @param align 对齐方式（ALIGN_* 常量组合）
     */
    fun drawTextInRect(
        canvas: Canvas, paint: Paint, text: String?,
        rect: Rect, align: Int
    ) {
        if (text == null) return
        val fm = paint.fontMetrics

        // 水平对齐
        val x = when {
            (align and ALIGN_HCENTER) == ALIGN_HCENTER ->
                rect.left + rect.width() / 2 - getTextWidth(text, paint) / 2
            (align and ALIGN_RIGHT) == ALIGN_RIGHT ->
                rect.right - getTextWidth(text, paint)
            else -> rect.left
        }

        // 垂直对齐
        val y = when {
            (align and ALIGN_VCENTER) == ALIGN_VCENTER -> {
                var yy = rect.top + rect.height() / 2
                yy += getFontLineHeight(fm) / 2
                yy - fm.bottom.toInt()
            }
            (align and ALIGN_TOP_HALF) == ALIGN_TOP_HALF -> {
                // 260 holds the TOP bit plus 256, and 264 holds the BOTTOM bit plus 256; testing
                // both before ALIGN_BOTTOM keeps 264 from being drawn as plain bottom. For a rect
                // with top 0 and height 100, the text centers near y 25.
                var yy = rect.top + rect.height() / 4
                yy += getFontLineHeight(fm) / 2
                yy - fm.bottom.toInt()
            }
            (align and ALIGN_BOTTOM_QUARTER) == ALIGN_BOTTOM_QUARTER -> {
                // Centers the text on the three-quarter line, bottom minus a quarter of the
                // height.
                var yy = rect.bottom - rect.height() / 4
                yy += getFontLineHeight(fm) / 2
                yy - fm.bottom.toInt()
            }
            (align and ALIGN_BOTTOM) == ALIGN_BOTTOM -> {
                // The baseline is raised by fm.bottom so descenders stay inside the rect.
                rect.bottom - fm.bottom.toInt()
            }
            else -> {
                rect.top + getFontLineHeight(paint.fontMetrics) - fm.bottom.toInt()
            }
        }

        canvas.drawText(text, x.toFloat(), y.toFloat(), paint)
    }

    /**
     * 获取字符串在画笔中的像素宽度
     */
    fun getTextWidth(text: String?, paint: Paint): Int {
        // Adds one pixel because toInt truncates the fractional width.
        return paint.measureText(text).toInt() + 1
    }

    /**
     * 获取字体行高
     */
    fun getFontLineHeight(fm: Paint.FontMetrics): Int {
        // Measures from top to descent, rounds up and pads 2px; top -20.3 and descent 5.1 give
        // 26+2=28.
        return ceil((fm.descent - fm.top).toDouble()).toInt() + 2
    }

    /**
     * 获取文本边界高度
     */
    fun getTextHeight(paint: Paint, text: String): Int {
        // These are tight ink bounds, usually smaller than getFontLineHeight.
        paint.getTextBounds(text, 0, text.length, TEXT_BOUNDS)
        return TEXT_BOUNDS.height()
    }

    /**
     * 创建默认画笔
     */
    @JvmStatic
    fun createPaint(color: Int? = null): Paint {
        return if (color != null) Paint().apply { this.color = color } else Paint()
    }

    // 对齐常量
    const val ALIGN_LEFT = 1
    /**
     * The flags are distinct bits, so they can be combined with or and tested with and.
     */
    const val ALIGN_RIGHT = 2
    const val ALIGN_TOP = 4
    const val ALIGN_BOTTOM = 8
    const val ALIGN_VCENTER = 16
    const val ALIGN_HCENTER = 32

    /** 上半部分对齐（垂直居中在上半区域） */
    const val ALIGN_TOP_HALF = 260

    /** 下半部分对齐（垂直居中在下半区域） */
    const val ALIGN_BOTTOM_QUARTER = 264

    /** 完全居中 */
    const val ALIGN_CENTER = ALIGN_HCENTER or ALIGN_VCENTER

    // 复用的 Rect 避免重复分配
    private val TEXT_BOUNDS = Rect()
}
