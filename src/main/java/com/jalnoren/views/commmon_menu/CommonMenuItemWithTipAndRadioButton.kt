/*
 * Builds a single-choice menu row with an optional icon, a title, a tip line, an optional divider
 * and a RadioButton that holds the selection. The init block reads the CommonMenuItemView
 * attributes from one TypedArray before recycling it. Clicking the row toggles the radio button,
 * and setChecked and isChecked read and write that button directly, while a parent observes it
 * through setOnCheckedChangeWidgetListener.
 */
package com.jalnoren.views.commmon_menu

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.isVisible
import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.databinding.LayoutCommonMenuItemWithTipAndRadiobuttonBinding

/**
 * 单选按钮通用菜单
 */
class CommonMenuItemWithTipAndRadioButton @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonMenuItemView(context, attrs, defStyleAttr) {
	lateinit var binding: LayoutCommonMenuItemWithTipAndRadiobuttonBinding
	val titleIconIv: ImageView
		get() = binding.titleIconIv
	val titleTv: TextView
		get() = binding.titleTv
	val radioButton: RadioButton
		get() = binding.radioButtonV

	init {
		binding = LayoutCommonMenuItemWithTipAndRadiobuttonBinding.inflate(LayoutInflater.from(context), this, true)
		val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonMenuItemView)
		//title-icon
		titleIconIv.apply {
			val iconId = typedArray.getResourceId(R.styleable.CommonMenuItemView_titleIcon, 0)
			if (iconId != 0) {
				visibility = View.VISIBLE
				setImageResource(iconId)
			} else {
				visibility = View.GONE
			}
		}
		//title
		titleTv.apply {
			text = typedArray.getString(R.styleable.CommonMenuItemView_title)
			setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.CommonMenuItemView_titleSize, textSize))
			setTextColor(context.resources.getColor(typedArray.getResourceId(R.styleable.CommonMenuItemView_titleColor, R.color.common_menu_title)))
		}
		//tip
		binding.tipTv.apply {
			// Unlike the subtitle in the switch row, the tip stays visible even when the attribute
			// is absent and its text is empty.
			text = typedArray.getString(R.styleable.CommonMenuItemView_tip)
			setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.CommonMenuItemView_tipSize, textSize))
			setTextColor(context.resources.getColor(typedArray.getResourceId(R.styleable.CommonMenuItemView_tipColor, R.color.common_menu_sub_title)))
			(layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
				// Falls back to the current top margin, so the layout's value survives when
				// tipMarginTop is absent.
				topMargin = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_tipMarginTop, topMargin)
			}
		}

		binding.dividerV.apply {
			isVisible = typedArray.getBoolean(R.styleable.CommonMenuItemView_showDivider, false)
		}

		binding.radioButtonV.apply {
			// Always written, defaulting to unchecked, so the row starts unselected unless checked
			// is set.
			isChecked = typedArray.getBoolean(R.styleable.CommonMenuItemView_checked, false)
		}

		binding.contentLayout.apply {
			// Only start and end padding come from attributes; top and bottom keep the layout's
			// values.
			var start: Int = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_itemPaddingStart, paddingStart)
			var end: Int = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_itemPaddingEnd, paddingEnd)
			setPadding(start, paddingTop, end, paddingBottom)
		}
		typedArray.recycle()
		isClickable = true
		setOnClickListener {
			// RadioButton.toggle only checks an unchecked button, so tapping a row that is already
			// selected keeps it selected.
			binding.radioButtonV.toggle()
		}
	}

	fun setTitleText(text: String) {
		binding.titleTv.text = text
	}

	fun setChecked(checked: Boolean) {
		binding.radioButtonV.isChecked = checked
	}

	fun isChecked(): Boolean {
		return binding.radioButtonV.isChecked
	}

	/**
	 * CommonMenuWithTipRadioGroup installs its own listener here, and setting another one replaces
	 * it.
	 */
	fun setOnCheckedChangeWidgetListener(listener: CompoundButton.OnCheckedChangeListener?) {
		binding.radioButtonV.setOnCheckedChangeListener(listener)
	}
}
