/*
 * Builds a menu row whose right side is a switch. It inflates its layout into itself, applies the
 * attributes from R.styleable.a to the icon, title, tip text, divider, switch and background once,
 * then recycles them. After that, the switch alone holds the checked state: row taps, toggle() and
 * setChecked all write to it, and the lambda given to setOnCheckedChangeListener hears each
 * change.
 */
package com.jalnoren.views.commmon_menu

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.isVisible
import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.databinding.LayoutCommonMenuItemWithSwitchAndTipBinding

class CommonMenuItemSwitchAndTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonMenuItemView(context, attrs, defStyleAttr), Checkable {

    private lateinit var binding: LayoutCommonMenuItemWithSwitchAndTipBinding

    init {
        // attachToRoot is true, so the inflated views become children of this layout and binding
        // keeps references to them.
        binding = LayoutCommonMenuItemWithSwitchAndTipBinding.inflate(LayoutInflater.from(context), this, true)

        // Every read below must come before ta.recycle(), because the array can't be used after
        // that.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.a)

        binding.titleIconIv.let {
            // When no icon is given the result is ID_NULL, which hides the image view with GONE so
            // it takes no space.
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
            // getDimension yields pixels, hence COMPLEX_UNIT_PX. The fallback is the view's
            // current size, so without the attribute the layout's size stays.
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

        binding.tipTv.let {
            it.text = ta.getString(R.styleable.x)
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ta.getDimension(R.styleable.z, it.textSize)
            )
            it.setTextColor(
                context.resources.getColor(
                    ta.getResourceId(
                        R.styleable.y, R.color.d0
                    )
                )
            )

            // The top margin changes only when the tip's layout params carry margins, and it falls
            // back to the current margin.
            val params = it.layoutParams as? ViewGroup.MarginLayoutParams
            if (params != null) {
                params.topMargin = ta.getDimensionPixelSize(
                    R.styleable.w,
                    params.topMargin
                )
            }
        }

        binding.divider.let {
            it.isVisible = ta.getBoolean(R.styleable.g, false)

            val params = it.layoutParams as? ViewGroup.MarginLayoutParams
            if (params != null) {
                // Each margin is set only when its attribute is present, so a missing one keeps
                // the layout's margin instead of forcing 0.
                if (ta.hasValue(R.styleable.i)) {
                    params.marginStart = ta.getDimensionPixelSize(R.styleable.i, 0)
                }
                if (ta.hasValue(R.styleable.h)) {
                    params.marginEnd = ta.getDimensionPixelSize(R.styleable.h, 0)
                }
            }
        }

        binding.switchV.let {
            it.isChecked = ta.getBoolean(R.styleable.f, false)
            // Defaults to true when the attribute is missing.
            it.isClickable = ta.getBoolean(R.styleable.u, true)
        }

        binding.background.let {
            val backDrawable = ta.getDrawable(R.styleable.e)
            if (backDrawable != null) {
                it.background = backDrawable
            }
            // Start and end padding come from attributes (0 if absent), while top and bottom are
            // always reset to 0.
            it.setPadding(
                ta.getDimensionPixelSize(R.styleable.q, 0),
                0,
                ta.getDimensionPixelSize(R.styleable.p, 0),
                0
            )
        }

        ta.recycle()


        this.isClickable = true
        // A tap anywhere on the row flips the switch through setChecked, so the listener
        // registered on the switch is told.
        this.setOnClickListener {
            isChecked = !isChecked
        }
    }

    fun getTitleIconIv(): ImageView = binding.titleIconIv

    fun getTitleTv(): TextView = binding.titleTv

    fun getTipTv(): TextView = binding.tipTv

    fun getSwitch(): Switch = binding.switchV

    override fun toggle() {
        isChecked = !isChecked
    }

    override fun isChecked(): Boolean {
        return binding.switchV.isChecked
    }

    override fun setChecked(checked: Boolean) {
        binding.switchV.isChecked = checked
    }

    /**
     * Replaces any earlier listener on the switch. buttonView is dropped and only the new state is
     * passed on.
     */
    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        binding.switchV.setOnCheckedChangeListener { buttonView, isChecked ->
            listener(isChecked)
        }
    }

    /**
     * Changes only the text; the size, color and margin applied in init stay.
     */
    fun setTipTv(tip: CharSequence) {
        binding.tipTv.text = tip
    }
}
