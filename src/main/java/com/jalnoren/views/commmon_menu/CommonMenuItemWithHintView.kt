/*
 * Builds a menu row from a layout inflated straight into this view: a title icon and title, a hint
 * icon and hint text, a tip line, an end arrow and a divider. The init block reads every styling
 * choice once from the CommonMenuItemView attributes and then recycles the array. After that, the
 * public setters change single parts. The end margin is resolved last, because setEndMargin picks
 * its target from the visibility the earlier steps set. onMeasure stretches the inner container
 * whenever the parent fixes the height exactly.
 */
package com.jalnoren.views.commmon_menu

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.databinding.LayoutCommonMenuItemWithHintBinding
import kotlin.jvm.JvmOverloads

class CommonMenuItemWithHintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonMenuItemView(context, attrs, defStyleAttr) {

    /**
     * This is inflated with attachToRoot true, so the layout's root becomes a child of this view
     * before init runs. Every accessor below reads through it.
     */
    private var binding: LayoutCommonMenuItemWithHintBinding =
        LayoutCommonMenuItemWithHintBinding.inflate(LayoutInflater.from(context), this, true)

    val titleIconIv: ImageView
        get() = binding.titleIconIv
    val titleTv: TextView
        get() = binding.titleTv
    val hintIconIv: ImageView
        get() = binding.hintIconIv
    val hintTv: TextView
        get() = binding.hintTv
    val rightArrowIv: ImageView
        get() = binding.arrowIv
    val tipTv: TextView
        get() = binding.tipTv

    init {

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonMenuItemView)

        titleIconIv.apply {
            // A resource id of 0 means no icon was given, so the view is set to GONE and takes no
            // space in the row.
            val icRes = typedArray.getResourceId(R.styleable.CommonMenuItemView_titleIcon, 0)
            if (icRes != 0) {
                visibility = VISIBLE
                setImageResource(icRes)
            } else {
                visibility = GONE
            }

            // The size is applied only when both width and height are set; if just one is given,
            // the layout file's size stays. Because both are checked first, the width and height
            // defaults below are never used.
            if (typedArray.hasValue(R.styleable.CommonMenuItemView_titleIconWidth) &&
                typedArray.hasValue(R.styleable.CommonMenuItemView_titleIconHeight)
            ) {
                val w = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_titleIconWidth, width)
                val h = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_titleIconHeight, height)
                layoutParams.width = w
                layoutParams.height = h
            }
            // setPadding takes left, top, right and bottom, so this value replaces the right
            // padding and keeps the other three.
            if (typedArray.hasValue(R.styleable.CommonMenuItemView_titleIconPaddingEnd)) {
                val end = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_titleIconPaddingEnd, 0)
                setPadding(paddingStart, paddingTop, end, paddingBottom)
            }
        }
        titleTv.apply {
            text = typedArray.getString(R.styleable.CommonMenuItemView_titleText)
            // getDimension returns pixels and the default is the current textSize in pixels, so
            // with no attribute the size stays unchanged under COMPLEX_UNIT_PX.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                typedArray.getDimension(R.styleable.CommonMenuItemView_titleTextSize, textSize)
            )
            // getResourceId falls back to the default resource when the attribute is absent or is
            // a literal color rather than a reference. So only a color resource reference changes
            // this color.
            setTextColor(
                context.resources.getColor(
                    typedArray.getResourceId(R.styleable.CommonMenuItemView_titleTextColor, R.color.menu_title_text)
                )
            )
        }
        hintIconIv.apply {
            val icRes = typedArray.getResourceId(R.styleable.CommonMenuItemView_hintIcon, 0)
            if (icRes != 0) {
                visibility = VISIBLE
                setImageResource(icRes)
            } else {
                visibility = GONE
            }
        }
        hintTv.apply {
            text = typedArray.getString(R.styleable.CommonMenuItemView_hintText)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                typedArray.getDimension(R.styleable.CommonMenuItemView_hintTextSize, textSize)
            )
            setTextColor(
                context.resources.getColor(
                    typedArray.getResourceId(R.styleable.CommonMenuItemView_hintTextColor, R.color.menu_hint_text)
                )
            )
        }
        binding.dividerV.apply {
            // The divider is hidden unless asked for, but its margins are stored even while
            // hidden. A later setDivider(true) therefore shows it with these margins.
            val hasDivider = typedArray.getBoolean(R.styleable.CommonMenuItemView_divider, false)
            visibility = if (hasDivider) VISIBLE else GONE
            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                if (typedArray.hasValue(R.styleable.CommonMenuItemView_dividerMarginStart)) {
                    marginStart = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_dividerMarginStart, 0)
                }
                if (typedArray.hasValue(R.styleable.CommonMenuItemView_dividerMarginEnd)) {
                    marginEnd = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_dividerMarginEnd, 0)
                }
            }
        }
        rightArrowIv.apply {
            // The arrow is shown by default. Hiding it moves the target of setEndMargin to the
            // hint views.
            visibility =
                if (typedArray.getBoolean(R.styleable.CommonMenuItemView_isShowArrow, true)) VISIBLE else GONE
            if (typedArray.hasValue(R.styleable.CommonMenuItemView_arrowWidth) &&
                typedArray.hasValue(R.styleable.CommonMenuItemView_arrowHeight)
            ) {
                val w = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_arrowWidth, width)
                val h = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_arrowHeight, height)
                layoutParams.width = w
                layoutParams.height = h
            }

            if (typedArray.hasValue(R.styleable.CommonMenuItemView_arrowMarginEnd)) {
                (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    marginEnd = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_arrowMarginEnd, 0)
                }
            }
        }

        binding.tipTv.apply {
            val tip = typedArray.getString(R.styleable.CommonMenuItemView_tipText)
            // The tip is hidden when its text is null or empty. setTipText changes only the text,
            // so a tip that starts hidden stays hidden.
            visibility = if (tip.isNullOrEmpty()) GONE else VISIBLE
            text = tip
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                typedArray.getDimension(R.styleable.CommonMenuItemView_tipTextSize, textSize)
            )
            setTextColor(
                context.resources.getColor(
                    typedArray.getResourceId(R.styleable.CommonMenuItemView_tipTextColor, R.color.menu_hint_text)
                )
            )
            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                // This falls back to the current top margin, so the layout file's value survives
                // when tipMarginTop is unset.
                topMargin = typedArray.getDimensionPixelSize(
                    R.styleable.CommonMenuItemView_tipMarginTop,
                    topMargin
                )
            }
        }

        binding.container.apply {
            val bg = typedArray.getDrawable(R.styleable.CommonMenuItemView_bg)
            if (bg != null) background = bg
            // Only the horizontal padding can be configured; each side defaults to the container's
            // current padding.
            val s = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_paddingStart, paddingStart)
            val e = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_paddingEnd, paddingEnd)
            setPadding(s, paddingTop, e, paddingBottom)
        }

        // This must run after the arrow and hint visibility are set, since setEndMargin chooses
        // its view from them. The float is truncated by toInt, so 12.7px becomes 12. The 20f
        // default is never read because of the hasValue check.
        if (typedArray.hasValue(R.styleable.CommonMenuItemView_endMargin)) {
            setEndMargin(typedArray.getDimension(R.styleable.CommonMenuItemView_endMargin, 20f).toInt())
        }
        typedArray.recycle()

        isClickable = true
    }

    fun setTitleText(text: CharSequence?) {
        binding.titleTv.text = text
    }

    /**
     * Only the text changes. hintTv visibility is never touched here or in init, so it stays as
     * the layout sets it.
     */
    fun setHintText(text: CharSequence?) {
        binding.hintTv.text = text
    }

    fun setTipText(text: CharSequence?) {
        binding.tipTv.text = text
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The container's params are replaced with new FrameLayout.LayoutParams, which drops any
        // margins or gravity it had. For an EXACTLY spec of 168px the container becomes
        // MATCH_PARENT by 168px. With AT_MOST or UNSPECIFIED it is left alone.
        val hm = MeasureSpec.getMode(heightMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)
        // 高度处于精确模式，view中的container自动填充充满view
        if (hm == MeasureSpec.EXACTLY) {
            binding.container.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                h
            )
        }

    }

    /**
     * A res of 0 hides the icon, matching how init treats a missing hintIcon. Hiding it can change
     * which view setEndMargin targets.
     */
    fun setHintIcon(@DrawableRes res: Int) {
        binding.hintIconIv.apply {
            if (res != 0) {
                visibility = VISIBLE
                setImageResource(res)
            } else {
                visibility = GONE
            }
        }
    }

    fun setHintTextColor(@ColorInt color: Int) {
        binding.hintTv.setTextColor(color)
    }

    /**
     * This does nothing while the arrow is hidden, so show the arrow first; requestLayout applies
     * the new margin.
     */
    fun setArrowMarginEnd(@Px marginEnd: Int) {
        if (binding.arrowIv.visibility == VISIBLE) {
            (binding.arrowIv.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                this.marginEnd = marginEnd
                requestLayout()
            }
        }
    }

    fun setDivider(hasDivider: Boolean) {
        binding.dividerV.visibility = if (hasDivider) VISIBLE else GONE
    }

    /**
     * Like setDividerMarginEnd, this is ignored while the divider is GONE, so call
     * setDivider(true) before setting margins.
     */
    fun setDividerMarginStart(@Px marginStart: Int) {
        if (binding.dividerV.visibility == VISIBLE) {
            (binding.dividerV.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                this.marginStart = marginStart
                requestLayout()
            }
        }
    }

    fun setDividerMarginEnd(@Px marginEnd: Int) {
        if (binding.dividerV.visibility == VISIBLE) {
            (binding.dividerV.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                this.marginEnd = marginEnd
                requestLayout()
            }
        }
    }

    /**
     * The margin goes to the first visible view in the order arrow, hint text, hint icon; if none
     * is visible, nothing changes. For example, with the arrow hidden and the hint text shown,
     * hintTv gets it. The margin stays on that view if visibility changes later.
     */
    fun setEndMargin(@Px marginEnd: Int) {
        if (binding.arrowIv.visibility == VISIBLE) {
            (binding.arrowIv.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                this.marginEnd = marginEnd
                requestLayout()
            }
        } else if (binding.hintTv.visibility == VISIBLE) {
            (binding.hintTv.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                this.marginEnd = marginEnd
                requestLayout()
            }
        } else if (binding.hintIconIv.visibility == VISIBLE) {
            (binding.hintIconIv.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                this.marginEnd = marginEnd
                requestLayout()
            }
        }
    }
}
