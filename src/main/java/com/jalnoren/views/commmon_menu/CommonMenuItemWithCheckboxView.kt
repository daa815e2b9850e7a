/*
 * Builds a menu row with a trailing checkbox, in the same way as the switch row but without tip
 * text, background or clickability attributes. The layout is inflated into this view, and
 * attributes from R.styleable.a set the icon, title, divider and starting check state before the
 * array is recycled. The checkbox holds the checked state; row taps, toggle() and setChecked all
 * write to it.
 */
package com.jalnoren.views.commmon_menu

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.databinding.LayoutCommonMenuItemWithCheckboxBinding

class CommonMenuItemWithCheckboxView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonMenuItemView(context, attrs, defStyleAttr), Checkable {

    private lateinit var binding: LayoutCommonMenuItemWithCheckboxBinding

    init {
        binding =
            LayoutCommonMenuItemWithCheckboxBinding.inflate(LayoutInflater.from(context), this, true)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.a)

        binding.titleIconIv.let {
            // With no icon given the result is ID_NULL and the image view is GONE.
            val iconRes = ta.getResourceId(R.styleable.A, Resources.ID_NULL)
            if (iconRes != Resources.ID_NULL) {
                it.visibility = View.VISIBLE
                it.setImageResource(iconRes)
            } else {
                it.visibility = View.GONE
            }
        }

        binding.titleTv.let {
            it.text = ta.getString(R.styleable.E)
            // The dimension is read in pixels, so the unit is COMPLEX_UNIT_PX, with the current
            // size as fallback.
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ta.getDimension(R.styleable.G, it.textSize)
            )
            it.setTextColor(
                context.resources.getColor(
                    ta.getResourceId(
                        R.styleable.F, R.color.V
                    )
                )
            )
        }

        binding.divider.let {
            it.isVisible = ta.getBoolean(R.styleable.g, false)

            val params = it.layoutParams as? ViewGroup.MarginLayoutParams
            if (params != null) {
                // The hasValue guards keep the layout's margin when the attribute is missing
                // rather than writing 0.
                if (ta.hasValue(R.styleable.i)) {
                    params.marginStart = ta.getDimensionPixelSize(R.styleable.i, 0)
                }
                if (ta.hasValue(R.styleable.h)) {
                    params.marginEnd = ta.getDimensionPixelSize(R.styleable.h, 0)
                }
            }
        }
        // This is set before any listener exists, so no callback fires for the starting state.
        binding.checkboxV.isChecked = ta.getBoolean(R.styleable.f, false)

        ta.recycle()


        this.isClickable = true
        // A tap on the row inverts the checkbox, which reports to the listener from
        // setCheckedChangeListener.
        this.setOnClickListener {
            isChecked = !isChecked
        }
    }

    fun getTitleIconIv(): ImageView = binding.titleIconIv

    fun getTitleTv(): TextView = binding.titleTv

    fun getCheckBox(): CheckBox = binding.checkboxV

    override fun toggle() {
        binding.checkboxV.isChecked = !isChecked
    }

    override fun setChecked(checked: Boolean) {
        binding.checkboxV.isChecked = checked
    }

    override fun isChecked(): Boolean {
        return binding.checkboxV.isChecked
    }


    /**
     * Passing null clears the checkbox listener; otherwise the lambda replaces any earlier one and
     * receives only the new state.
     */
    fun setCheckedChangeListener(listener: ((Boolean) -> Unit)?) {
        if (listener != null) {
            binding.checkboxV.setOnCheckedChangeListener { buttonView, isChecked ->
                listener(isChecked)
            }
        } else {
            binding.checkboxV.setOnCheckedChangeListener(null)
        }
    }
}
