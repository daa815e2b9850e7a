/*
 * Builds a menu row from the CommonMenuItemView attributes: an optional icon, a title, a subtitle
 * hidden when empty, an optional divider and a Switch that holds the row's checked state. The init
 * block inflates the binding, reads all attributes from one TypedArray and then recycles it. The
 * Checkable methods read and write the switch itself, so row clicks, toggle() and setChecked all
 * end in the switch and its change listener.
 */
package com.jalnoren.views.commmon_menu

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.databinding.LayoutCommonMenuItemWithSwitchBinding

class CommonMenuItemWithSwitchView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonMenuItemView(context, attrs, defStyleAttr), Checkable {
	lateinit var binding: LayoutCommonMenuItemWithSwitchBinding
	val titleIconIv: ImageView
		get() = binding.titleIconIv
	val titleTv: TextView
		get() = binding.titleTv
	val subTitleTv: TextView
		get() = binding.tvSubTitle
	val switch: Switch
		get() = binding.switchV

	init {
		binding = LayoutCommonMenuItemWithSwitchBinding.inflate(LayoutInflater.from(context), this, true)
		val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonMenuItemView)
		//title-icon
		titleIconIv.apply {
			val iconId = typedArray.getResourceId(R.styleable.CommonMenuItemView_titleIcon, 0)
			// A resource id of 0 means the attribute is absent, so the icon is removed from layout
			// rather than left blank.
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
			// The fallback is the size the layout already set, in pixels, so with no titleSize a
			// 42px title is written back as 42px and stays the same.
			setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.CommonMenuItemView_titleSize, textSize))
			setTextColor(context.resources.getColor(typedArray.getResourceId(R.styleable.CommonMenuItemView_titleColor, R.color.common_menu_title)))
		}
		//subTitle
		subTitleTv.apply {
			text = typedArray.getString(R.styleable.CommonMenuItemView_subTitle)
			// A missing subTitle attribute gives null, which leaves the TextView with empty text,
			// so the second line is removed.
			visibility = if (text.isNotEmpty()) {
				View.VISIBLE
			} else {
				View.GONE
			}
			setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.CommonMenuItemView_subTitleSize, textSize))
			setTextColor(ContextCompat.getColor(context, typedArray.getResourceId(R.styleable.CommonMenuItemView_subTitleColor, R.color.common_menu_sub_title)))
		}

		binding.dividerV.apply {
			visibility = if (typedArray.getBoolean(R.styleable.CommonMenuItemView_showDivider, false)) {
				View.VISIBLE
			} else {
				View.GONE
			}
			(layoutParams as? MarginLayoutParams)?.apply {
				// Margins are replaced only when the attribute is given, so otherwise the layout's
				// own values stay; 16dp at density 2 becomes 32px.
				if (typedArray.hasValue(R.styleable.CommonMenuItemView_dividerMarginStart)) {
					marginStart = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_dividerMarginStart, 0)
				}
				if (typedArray.hasValue(R.styleable.CommonMenuItemView_dividerMarginEnd)) {
					marginEnd = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_dividerMarginEnd, 0)
				}
			}
		}

		if (typedArray.hasValue(R.styleable.CommonMenuItemView_checked)) {
			binding.switchV.isChecked = typedArray.getBoolean(R.styleable.CommonMenuItemView_checked, false)
		}

		if (typedArray.hasValue(R.styleable.CommonMenuItemView_switchMarginEnd)) {
			(binding.switchV.layoutParams as? MarginLayoutParams)?.apply {
				marginEnd = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_switchMarginEnd, 0)
			}
		}
		// Defaults to true. When it is false, the switch is not a clickable target, and the row's
		// click listener below changes its state.
		binding.switchV.isClickable = typedArray.getBoolean(R.styleable.CommonMenuItemView_switchClickable, true)

		binding.contentLayout.apply {
			typedArray.getDrawable(R.styleable.CommonMenuItemView_itemBackground)?.let {
				background = it
			}
			var start: Int = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_itemPaddingStart, paddingStart)
			var end: Int = typedArray.getDimensionPixelSize(R.styleable.CommonMenuItemView_itemPaddingEnd, paddingEnd)
			setPadding(start, paddingTop, end, paddingBottom)
		}

		typedArray.recycle()
		isClickable = true
		setOnClickListener {
			isChecked = !isChecked
		}
	}

	override fun setChecked(checked: Boolean) {
		binding.switchV.isChecked = checked
	}

	override fun isChecked(): Boolean {
		return binding.switchV.isChecked
	}

	override fun toggle() {
		isChecked = !isChecked
	}

	fun setMenuItemTitleText(title: String) {
		binding.titleTv.text = title
	}

	fun setSwitchMarginEnd(marginEnd: Int) {
		// The margin is applied only while the switch is visible; a call made while it is hidden
		// or gone changes nothing and is not remembered.
		if (binding.switchV.visibility == View.VISIBLE) {
			(binding.switchV.layoutParams as? MarginLayoutParams)?.apply {
				this.marginEnd = marginEnd
				requestLayout()
			}
		}
	}

	fun setDividerMarginStart(marginStart: Int) {
		// This uses the same visibility guard: with showDivider false the divider is GONE and this
		// call has no effect.
		if (binding.dividerV.visibility == View.VISIBLE) {
			(binding.dividerV.layoutParams as? MarginLayoutParams)?.apply {
				this.marginStart = marginStart
				requestLayout()
			}
		}
	}

	fun setDividerMarginEnd(marginEnd: Int) {
		if (binding.dividerV.visibility == View.VISIBLE) {
			(binding.dividerV.layoutParams as? MarginLayoutParams)?.apply {
				this.marginEnd = marginEnd
				requestLayout()
			}
		}
	}

	fun setOnCheckedChangeListener(listener: ((Boolean) -> Unit)?) {
		if (listener != null) {
			// The switch's listener also fires on programmatic changes, so setChecked and row
			// clicks both reach the callback; passing null removes it.
			binding.switchV.setOnCheckedChangeListener { _, isChecked ->
				listener.invoke(isChecked)
			}
			return
		}
		binding.switchV.setOnCheckedChangeListener(null)
	}
}
