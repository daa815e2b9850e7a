/*
 * Draws a small badge, either as a filled circle or as a bordered pill holding a count, and sizes
 * itself from that content when laid out with wrap_content. readAttributes loads colors, sizes,
 * mode and count from XML, then one of the two layout methods stores width and height and
 * configures the paints. setMode and setCount rerun that layout and call requestLayout, after
 * which onMeasure reports the stored size and onDraw picks the drawing path by mode. The
 * single-argument constructor skips attribute reading, so the fields keep their declared defaults
 * and the paints stay unconfigured until setMode changes the mode.
 */
package com.jalnoren.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.jalnoren.puzzle.R
import com.jalnoren.utils.ResUtils
import com.jalnoren.utils.ScreenUtils
import com.jalnoren.utils.TextDrawUtil

/**
 * 显示一个小红点的数字或者普通点样式
 */
public class DotView : View {

    /**
     * 红点大小
     */
    private var dotSize = 24

    /**
     * Height of the number badge in pixels; its width grows with the digit count in
     * updateNumberLayout.
     */
    private var numberSize = 24

    private var textSize = 16

    private var count = 0

    private var fillColor = 0
    private var borderColor = 0

    private var mode = MODE_DOT

    /**
     * Content size in pixels that onMeasure reports for a wrap_content dimension; only the two
     * layout methods set it.
     */
    private var width = 24

    private var height = 24

    private var paint = Paint()

    private var textPaint = TextDrawUtil.createPaint()

    /**
     * Stays an empty rectangle until updateNumberLayout runs with a count of at least 1, so number
     * mode with a zero count gives the pill no area.
     */
    var dotBounds: RectF? = RectF()

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }

    fun drawNumber(canvas: Canvas?) {
        // The border color fills the whole bounds first, then the fill color covers a rectangle
        // inset by 2 px on each side, leaving a 2 px ring.
        paint.color = borderColor
         canvas?.drawRoundRect(dotBounds!!, 50f, 50f, paint)
        paint.color = fillColor
        var rect =
            RectF(
                dotBounds!!.left + 2,
                dotBounds!!.top + 2,
                dotBounds!!.right - 2,
                dotBounds!!.bottom - 2
            )
        canvas?.drawRoundRect(rect, 50f, 50f, paint)
        val number = count.toString()
        // Counts above 99 are capped to "99+", which matches the widest bounds chosen in
        // updateNumberLayout.
        val printNumber = if (count > 99) {
            "99+"
        } else number
        // The CENTER alignment centers the text horizontally; vertically the baseline moves by
        // half the top-plus-bottom span, e.g. top -10 and bottom 3 put it 3.5 px below the center.
        val fontMetrics: Paint.FontMetrics = textPaint.fontMetrics

        val top: Float = fontMetrics.top
        //为基线到字体上边框的距离

        val bottom: Float = fontMetrics.bottom
        //为基线到字体下边框的距离
        canvas!!.drawText(
            printNumber, dotBounds!!.centerX(), dotBounds!!.centerY() - top / 2 - bottom / 2,
            textPaint
        )
    }

    fun drawDot(canvas: Canvas?) {
        // The circle sits at (radius, radius), so it fills the top-left dotSize square that
        // updateDotLayout reports as the view size.
        val radius: Float = dotSize.toFloat() / 2

        ///默认居中
        canvas?.drawCircle(radius, radius, radius, paint)

        canvas?.save()
    }

    fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        readAttributes(context, attrs, defStyle)
    }

    fun updateNumberLayout() {
        val size = numberSize
        // With numberSize 24, a count of 1 to 9 gives a 24×24 square, 10 to 99 gives 36×24 and
        // above 99 gives 40×24; zero or less leaves the previous bounds and size untouched.
        if (count in 1..9) {
            dotBounds = RectF(0f, 0f, size.toFloat(), size.toFloat())
            width = dotBounds!!.right.toInt()
            height = dotBounds!!.bottom.toInt()
        } else if (count >= 10) {
            dotBounds = RectF(0f, 0f, size.toFloat() / 2 + size, size.toFloat())
            if (count > 99) {
                dotBounds = RectF(0f, 0f, size.toFloat() / 1.5f + size, size.toFloat())
            }
            width = dotBounds!!.right.toInt()
            height = dotBounds!!.bottom.toInt()
        }
        // Paints are set again on every call because both modes share the same paint object.
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = fillColor
        paint.strokeCap = Paint.Cap.ROUND

        textPaint.isAntiAlias = true
        textPaint.strokeCap = Paint.Cap.ROUND
        textPaint.color = borderColor
        textPaint.textSize = textSize.toFloat()
        textPaint.textAlign = Paint.Align.CENTER
    }

    fun updateDotLayout() {
        val size = dotSize
        width = size
        height = size
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = fillColor
        paint.strokeWidth = 1f
        paint.strokeCap = Paint.Cap.BUTT

    }

    fun readAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // Missing attributes fall back to a 6 dp dot, a 12 dp badge height and 8 dp text,
        // converted to pixels through ScreenUtils.
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.J, defStyle, 0
        )
        // This local shadows the property. The property starts as MODE_DOT, so setMode would skip
        // the dot layout; that mode gets its layout directly below.
        val mode: Int = a.getInt(R.styleable.M, 0)
        count = a.getInteger(R.styleable.N, 0)
        fillColor = a.getColor(
            R.styleable.K, ResUtils.getColorFromContext(
                context,
                R.color.N0
            )
        )
        borderColor = a.getColor(
            R.styleable.O, ResUtils.getColorFromContext(
                context,
                R.color.Z0
            )
        )
        dotSize = a.getDimensionPixelSize(R.styleable.L, ScreenUtils.dpToPx(6f,context))
        numberSize = a.getDimensionPixelSize(R.styleable.Q, ScreenUtils.dpToPx(12f,context))
        textSize = a.getDimensionPixelSize(R.styleable.P, ScreenUtils.dpToPx(8f,context))
        a.recycle()
        if (mode == MODE_DOT) updateDotLayout() else setMode(mode)
    }

    fun setMode(mode: Int) {
        // Passing the current mode does nothing, so no layout refresh happens.
        if (this.mode != mode) {
            this.mode = mode
            if (mode == MODE_NUMBER) {
                updateNumberLayout()
            } else {
                updateDotLayout()
            }
            requestLayout()
        }
    }

    fun setCount(count: Int) {
        // In dot mode the call is ignored, so the stored count is not updated and a later switch
        // to number mode uses the older value.
        if (this.count != count && this.mode == MODE_NUMBER) {
            this.count = count
            updateNumberLayout()
            requestLayout()
        }
    }


    /**
     * 画布
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mode == MODE_DOT) {
            drawDot(canvas)
            return
        }
        drawNumber(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        //测量高度
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val width = this.width
        val height = this.height


        val params = layoutParams
        // Only a wrap_content dimension takes the stored content size; the other keeps the spec
        // size, and when neither is wrap_content the result of super.onMeasure stands.
        if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(width, height)
            return
        }
        if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(width, heightSize)
            return
        }
        if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, height)
            return
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    companion object {
        /**
         * 小红点
         */
        const val MODE_DOT = 0

        /**
         * 数字
         */
        const val MODE_NUMBER = 1
    }
}
