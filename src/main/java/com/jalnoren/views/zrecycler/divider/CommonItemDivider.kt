/*
 * Draws separators after the items of a linear RecyclerView, as a drawable, as a filled rectangle,
 * or as both. getItemOffsets reserves a gap below each item (vertical) or to its right
 * (horizontal). onDraw paints into that gap, and both use getItemDividerSize, so the painted
 * thickness matches the reserved space. The thickness is one fixed value or a per-position array.
 * The last item gets zero unless setIncludeLastDivider(true) was called.
 */
package com.jalnoren.views.zrecycler.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.utils.ResUtils

class CommonItemDivider : RecyclerView.ItemDecoration {
    private val orientation: Int
    private var divider: Drawable? = null
    private var dividerSize = 2
    /**
     * When non-null, this replaces dividerSize entirely, and positions past its end get 0.
     */
    private var dividerSizes: IntArray? = null
    private var paint: Paint? = null
    /**
     * False by default, so the last adapter position reserves no space and draws nothing.
     */
    private var includeLastDivider = false

    constructor(context: Context, orientation: Int) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw IllegalArgumentException("请输入正确的参数！")
        }
        this.orientation = orientation
        // Index 0 matches the single attribute in LIST_DIVIDER_ATTRS. dividerSize stays at its
        // default of 2 here, not the drawable's height.
        val a = context.obtainStyledAttributes(LIST_DIVIDER_ATTRS)
        divider = a.getDrawable(0)
        a.recycle()
    }

    constructor(context: Context, orientation: Int, drawableRes: Int) : this(context, orientation) {
        divider = ResUtils.getDrawable(context, drawableRes)
        // intrinsicHeight becomes the thickness in both orientations, so a horizontal list uses it
        // as the divider width.
        dividerSize = divider!!.intrinsicHeight
    }

    constructor(context: Context, orientation: Int, size: Int, color: Int) : this(
        context,
        orientation
    ) {
        // The theme drawable set by the primary constructor is kept, so onDraw paints that
        // drawable and then this rectangle over the same bounds.
        dividerSize = size
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint!!.color = color
        paint!!.style = Paint.Style.FILL
    }

    constructor(context: Context, orientation: Int, sizes: IntArray?, color: Int) : this(
        context,
        orientation
    ) {
        // If sizes is null, the fixed default of 2 applies instead.
        dividerSizes = sizes
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint!!.color = color
        paint!!.style = Paint.Style.FILL
    }

    /**
     * Example with sizes [4, 8] and itemCount 3: position 0 gives 4, position 1 gives 8, and
     * position 2 is out of range, giving 0. With a fixed size, a position of -1 is outside the
     * array case and keeps dividerSize.
     */
    fun getItemDividerSize(position: Int, itemCount: Int): Int {
        var dividerSize = dividerSize
        if (dividerSizes != null) {
            dividerSize = if (position in 0..<dividerSizes!!.size) {
                dividerSizes!![position]
            } else {
                0
            }
        }
        // This runs after the array lookup, so it zeroes even a non-zero array entry for the last
        // item.
        if (!includeLastDivider && position == itemCount - 1) {
            dividerSize = 0
        }
        return dividerSize
    }

    fun setIncludeLastDivider(includeLastDivider: Boolean) {
        this.includeLastDivider = includeLastDivider
    }

    /**
     * The strip spans the padded height and starts at the child's right edge plus its right
     * margin, the same place getItemOffsets reserved.
     */
    private fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        val top = parent.paddingTop
        val bottom = parent.measuredHeight - parent.paddingBottom
        val childCount = parent.childCount
        for (i in 0..<childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val left = child.right + params.rightMargin
            val size =
                getItemDividerSize(parent.getChildAdapterPosition(child), parent.adapter!!.itemCount)
            // Zero-sized gaps are skipped so nothing is drawn for the last item or for positions
            // outside the array.
            if (size == 0) {
                continue
            }
            val right = left + size
            if (divider != null) {
                divider!!.setBounds(left, top, right, bottom)
                divider!!.draw(c)
            }
            if (paint != null) {
                c.drawRect(
                    left.toFloat(),
                    top.toFloat(),
                    right.toFloat(),
                    bottom.toFloat(),
                    paint!!
                )
            }
        }
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft
        val right = parent.measuredWidth - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0..<childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The strip starts below the child's bottom margin, where the bottom offset from
            // getItemOffsets begins.
            val top = child.bottom + params.bottomMargin
            val size =
                getItemDividerSize(parent.getChildAdapterPosition(child), parent.adapter!!.itemCount)
            if (size == 0) {
                continue
            }
            val bottom = top + size
            if (divider != null) {
                divider!!.setBounds(left, top, right, bottom)
                divider!!.draw(c)
            }
            if (paint != null) {
                c.drawRect(
                    left.toFloat(),
                    top.toFloat(),
                    right.toFloat(),
                    bottom.toFloat(),
                    paint!!
                )
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base call clears outRect; both branches below then set all four sides anyway.
        super.getItemOffsets(outRect, view, parent, state)
        val size =
            getItemDividerSize(parent.getChildAdapterPosition(view), parent.adapter!!.itemCount)
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Kotlin's indexed set calls Rect.set(0, 0, 0, size), which reserves only a bottom
            // offset.
            outRect[0, 0, 0] = size
        } else {
            // This is Rect.set(0, 0, size, 0), which reserves only a right offset.
            outRect[0, 0, size] = 0
        }
    }

    /**
     * onDraw runs before the children are drawn, so dividers sit beneath item views.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }
    }

    companion object {
        val LIST_DIVIDER_ATTRS = intArrayOf(android.R.attr.listDivider)
    }
}
