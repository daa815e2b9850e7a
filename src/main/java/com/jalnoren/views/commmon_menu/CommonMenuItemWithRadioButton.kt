/*
 * Builds a menu row with a title icon, title, divider and radio button, inflated from a layout
 * into this view. Init reads the shared CommonMenuItemView attributes for the title, divider,
 * checked state, background and horizontal padding, then recycles the array and makes the whole
 * row clickable. The checked state lives only in the radio button: isChecked, the click handler
 * and the listener setter all work on it directly.
 */
package com.jalnoren.views.commmon_menu

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.databinding.LayoutCommonMenuItemWithRadiobuttonBinding
import kotlin.jvm.JvmOverloads

class CommonMenuItemWithRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonMenuItemView(context, attrs, defStyleAttr) {

    private var binding: LayoutCommonMenuItemWithRadiobuttonBinding =
        LayoutCommonMenuItemWithRadiobuttonBinding.inflate(LayoutInflater.from(context), this, true)

    val titleIconIv: ImageView
        get() = binding.titleIconIv
    val titleTv: TextView
        get() = binding.titleTv
    val radioButton: RadioButton
        get() = binding.radioButtonV
    /**
     * No separate field backs this; it reads and writes the radio button directly, so it always
     * matches what is shown.
     */
    var isChecked: Boolean
        get() = binding.radioButtonV.isChecked
        set(value) {
            binding.radioButtonV.isChecked = value
        }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonMenuItemView)

        titleIconIv.apply {
            val icRes = typedArray.getResourceId(R.styleable.CommonMenuItemView_titleIcon, 0)
            if (icRes != 0) {
                visibility = VISIBLE
                setImageResource(icRes)
            } else {
                visibility = GONE
            }
        }
        titleTv.apply {
            text = typedArray.getString(R.styleable.CommonMenuItemView_titleText)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                typedArray.getDimension(R.styleable.CommonMenuItemView_titleTextSize, textSize)
            )
            setTextColor(
                context.resources.getColor(
                    typedArray.getResourceId(R.styleable.CommonMenuItemView_titleTextColor, R.color.menu_title_text)
                )
            )
        }
        binding.dividerV.apply {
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

        radioButton.apply {
            // This is set before any listener can be attached, so the starting state is never
            // reported to an OnCheckedChangeListener. Inside apply, isChecked refers to the
            // RadioButton's own property.
            isChecked = typedArray.getBoolean(R.styleable.CommonMenuItemView_checked, false)
        }

        binding.container.apply {
            val bg = typedArray.getDrawable(R.styleable.CommonMenuItemView_bg)
            if (bg != null) background = bg
            val s = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_paddingStart, paddingStart)
            val e = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_paddingEnd, paddingEnd)

            // The container keeps its vertical padding; only the left and right sides take the
            // start and end values.
            setPadding(s, paddingTop, e, paddingBottom)
        }

        typedArray.recycle()

        // RadioButton.toggle only checks an unchecked button and never unchecks one, so repeated
        // row clicks leave it checked. Clearing it needs isChecked = false.
        isClickable = true
        // Clicking anywhere on the item toggles the radio button
        setOnClickListener { binding.radioButtonV.toggle() }
    }

    /**
     * The listener fires both for row clicks and for assignments through isChecked. Passing null
     * removes it.
     */
    fun setOnCheckedChangeWidgetListener(listener: CompoundButton.OnCheckedChangeListener?) {
        binding.radioButtonV.setOnCheckedChangeListener(listener)
    }

    fun setTitleText(text: String) {
        binding.titleTv.text = text
    }


}
