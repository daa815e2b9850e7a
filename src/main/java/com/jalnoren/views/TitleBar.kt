/*
 * Builds a title bar from five TextViews in one row (left1, left2, title, right2, right1). They
 * are inflated once in init and then styled from XML attributes, read in a fixed order before the
 * typed array is recycled. Every child shares one click handler, which looks up a listener by view
 * id in a SparseArray and runs it through a throttle using clickInterval. When no listener is
 * stored, the view with id G1 falls back to a vibration and a back press. updateTitlePadding
 * recomputes the title's horizontal padding when left2 or right2 changes text, or changes icon or
 * visibility through the setters, so the title stays centred between the side items.
 */
package com.jalnoren.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.databinding.LayoutTitleBarBinding
import com.jalnoren.utils.ResUtils
import com.jalnoren.utils.VibratorHelper
import com.jalnoren.utils.dpToPx
import com.jalnoren.utils.findActivity
import com.jalnoren.utils.invokeIfNotThrottled
import com.jalnoren.utils.setPaddingIfChanged
import log.Logger

/**
 * 标题栏控件
 *
 * ```
 * 逻辑：
 * - 结构：左1            左2                         标题                          右2           右1
 * - 左1：允许点击、可以设置图标drawableLeft、标题
 * - 左2：允许点击、可以设置图标drawableLeft、标题
 * - 标题：允许点击、可以设置字体大小、颜色、gravity
 * - 右2：允许点击、可以设置图标、标题
 * - 右1：允许点击、可以设置图标、标题、是否可以点击
 * ```
 */
class TitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val tag = "TitleBar"

    /**
     * 根布局
     */
    private val rootView: View

    /**
     * 左1
     */
    val tvLeft1: TextView

    /**
     * 左2
     */
    val tvLeft2: TextView

    /**
     * 标题
     */
    val tvTitle: TextView

    /**
     * 右2
     */
    val tvRight2: TextView

    /**
     * 右1
     */
    val tvRight1: TextView

    /**
     * 点击间隔
     */
    private var clickInterval = 500

    /**
     * Listeners are keyed by view id and may be stored as null. A null reads back as null, so
     * passing null to a setter removes the custom listener and, for G1, brings back the default
     * back behaviour.
     */
    private val childClickListeners = SparseArray<OnClickListener?>()

    /**
     * Only stored listeners go through invokeIfNotThrottled with clickInterval. The G1 fallback
     * (vibrate 50, then goBack) runs unthrottled, and a click on any other id with no stored
     * listener does nothing.
     */
    private val childClickHandler = OnClickListener { v: View ->
        val id = v.id
        val listener = childClickListeners[id]
        if (listener != null) {
            v.invokeIfNotThrottled(clickInterval.toLong()) { listener.onClick(v) }
        } else if (id == R.id.G1) {
            VibratorHelper.vibrate(context, 50)
            goBack()
        }
    }

    init {
        // In edit mode (layout preview) R.layout.X is inflated and the children are found by id
        // instead of through the generated binding. Both branches must assign rootView and all
        // five children, because they are vals.
        if (isInEditMode) {
            rootView = LayoutInflater.from(context).inflate(R.layout.X, this, false).also { addView(it) }
            tvLeft1 = findViewById(R.id.G1)
            tvLeft2 = findViewById(R.id.H1)
            tvTitle = findViewById(R.id.Q1)
            tvRight2 = findViewById(R.id.L1)
            tvRight1 = findViewById(R.id.K1)
        } else {
            val binding = LayoutTitleBarBinding.inflate(LayoutInflater.from(context), this, true)
            rootView = binding.root

            tvLeft1 = binding.tvLeft1
            tvLeft2 = binding.tvLeft2
            tvTitle = binding.tvTitle
            tvRight2 = binding.tvRight2
            tvRight1 = binding.tvRight1
        }
        // Every attribute read below must come before array.recycle() at the end of init. Each
        // value is applied only when hasValue is true, so an absent attribute keeps the layout's
        // own setting.
        val array = context.obtainStyledAttributes(attrs, R.styleable.N1)
        if (array.hasValue(R.styleable.a2)) {
            // The default of 500 matches the field's initial value, so a missing attribute and a
            // failed read give the same interval.
            clickInterval = array.getInt(
                R.styleable.a2, 500
            )
        }

        rootView.apply {
            //高度
            if (array.hasValue(R.styleable.P1)) {
                val height = array.getDimensionPixelSize(
                    R.styleable.P1, resources.getDimensionPixelSize(R.dimen.g)
                )
                layoutParams.height = height
                // Assigning layoutParams to itself makes the root request a new layout with the
                // changed height. layoutParams is non-null here because the root was inflated
                // against this FrameLayout.
                layoutParams = layoutParams
            }

            //背景
            if (array.hasValue(R.styleable.O1)) {
                val id = array.getResourceId(R.styleable.O1, R.color.u)
                // Inside rootView.apply this call resolves to the root's setBackgroundColor, so
                // only the root is coloured here, not the TitleBar itself.
                setBackgroundColor(context.resources.getColor(id))
            }
        }

        //region 左1
        tvLeft1.apply {
            setOnClickListener(childClickHandler)

            //标题
            text = array.getString(R.styleable.R1)

            //左间距
            if (array.hasValue(R.styleable.b2)) {
                // Only the left padding comes from the attribute. The current left padding is the
                // fallback, and the other three sides are kept.
                setPadding(
                    array.getDimensionPixelSize(R.styleable.b2, paddingLeft),
                    paddingTop,
                    paddingRight,
                    paddingBottom
                )
            }

            //右侧drawable
            ResUtils.setRightDrawableRes(
                context, tvLeft1, R.drawable.N, dpToPx(42F), dpToPx(42F)
            )

            //icon
            val value = TypedValue()
            // The raw value is read so that three cases can be told apart. A non-zero resourceId
            // becomes the only compound drawable, which also drops the 42dp right drawable set
            // just above. A resourceId of 0 with data 1 clears all four drawables. Any other value
            // leaves the drawables as they are.
            if (array.getValue(R.styleable.Q1, value)) {
                val resId = value.resourceId
                if (resId != 0) {
                    setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
                } else if (value.data == 1) {
                    // icon传@empty可以隐藏图标
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }

            //可见性
            if (array.hasValue(R.styleable.U1)) {
                // false maps to INVISIBLE, which keeps the item's space in the row; true maps to
                // VISIBLE. GONE cannot be set from this attribute.
                visibility = if (array.getBoolean(R.styleable.U1, true)) VISIBLE else INVISIBLE
            }

            //字体颜色
            if (array.hasValue(R.styleable.S1)) {
                val id = array.getResourceId(R.styleable.S1, R.color.V)
                setTextColor(context.resources.getColor(id))
            }
            //字体大小
            if (array.hasValue(R.styleable.T1)) {
                // getDimensionPixelSize already returns pixels, with the current textSize as
                // fallback. Applying the result in px keeps dp or sp values from being scaled a
                // second time.
                val size = array.getDimensionPixelSize(R.styleable.T1, textSize.toInt())
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
            }
        }
        //endregion

        //region 左2
        tvLeft2.apply {
            setOnClickListener(childClickHandler)

            //标题
            text = array.getString(R.styleable.W1)
            //icon
            if (array.hasValue(R.styleable.V1)) {
                val id = array.getResourceId(R.styleable.V1, 0)
                setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0)
            }
            //可见性
            if (array.hasValue(R.styleable.Z1)) {
                visibility = if (array.getBoolean(R.styleable.Z1, true)) VISIBLE else INVISIBLE
            }

            //字体颜色
            if (array.hasValue(R.styleable.X1)) {
                val id = array.getResourceId(R.styleable.X1, R.color.V)
                setTextColor(context.resources.getColor(id))
            }
            //字体大小
            if (array.hasValue(R.styleable.Y1)) {
                val size = array.getDimensionPixelSize(R.styleable.Y1, textSize.toInt())
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
            }

            // Left2's text is one of the inputs to updateTitlePadding, so every text change
            // recomputes the padding. The watcher is added after the initial text is set, which is
            // why init ends with its own call.
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(
                    s: CharSequence, start: Int, before: Int, count: Int
                ) {
                    updateTitlePadding()
                }
            })
        }
        //endregion

        //region 标题
        tvTitle.apply {
            setOnClickListener(childClickHandler)

            //标题
            text = array.getString(R.styleable.o2)
            //字体颜色
            if (array.hasValue(R.styleable.r2)) {
                val id = array.getResourceId(R.styleable.r2, R.color.V)
                setTextColor(context.resources.getColor(id))
            }
            //字体大小
            if (array.hasValue(R.styleable.t2)) {
                val size = array.getDimensionPixelSize(R.styleable.t2, textSize.toInt())
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
            }
            //字体长度
            if (array.hasValue(R.styleable.p2)) {
                val length = array.getInt(R.styleable.p2, -1)
                // Only a positive length installs a filter, and it replaces any filters set
                // earlier. Titles passed to setTitle afterwards are cut to that many characters; 0
                // or a negative value leaves the filters untouched.
                if (length > 0) filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
            }

            //gravity
            if (array.hasValue(R.styleable.s2)) {
                // The flag bits are mapped by hand. If both 0x04 and 0x40 are set the result is
                // CENTER. Otherwise the first set bit among 1, 2 and 4 picks START, END or
                // CENTER_HORIZONTAL, and the first among 0x10, 0x20 and 0x40 adds TOP, BOTTOM or
                // CENTER_VERTICAL. For example, 0x21 gives START or BOTTOM, and 0x14 gives
                // CENTER_HORIZONTAL or TOP.
                val gravityFlags = array.getInt(R.styleable.s2, 0)
                val gravity = if ((gravityFlags and 0x44) == 0x44) {
                    Gravity.CENTER
                } else {
                    var result = if (gravityFlags and 1 == 1) {
                        Gravity.START
                    } else if (gravityFlags and 2 == 2) {
                        Gravity.END
                    } else if (gravityFlags and 4 == 4) {
                        Gravity.CENTER_HORIZONTAL
                    } else {
                        0
                    }
                    if (gravityFlags and 0x10 == 0x10) {
                        result = result or Gravity.TOP
                    } else if (gravityFlags and 0x20 == 0x20) {
                        result = result or Gravity.BOTTOM
                    } else if (gravityFlags and 0x40 == 0x40) {
                        result = result or Gravity.CENTER_VERTICAL
                    }
                    result
                }
                // A result of 0, for example from flags 0 or 0x08, keeps the TextView's current
                // gravity.
                if (gravity != 0) {
                    setGravity(gravity)
                }
            }
        }
        //endregion

        //region 右1
        tvRight1.apply {
            setOnClickListener(childClickHandler)

            //标题
            text = array.getString(R.styleable.f2)
            //右间距
            if (array.hasValue(R.styleable.c2)) {
                setPadding(
                    paddingLeft,
                    paddingTop,
                    array.getDimensionPixelSize(R.styleable.c2, paddingRight),
                    paddingBottom
                )
            }
            //icon
            if (array.hasValue(R.styleable.e2)) {
                val id = array.getResourceId(R.styleable.e2, 0)
                setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0)
            }
            //可见性
            if (array.hasValue(R.styleable.i2)) {
                visibility = if (array.getBoolean(R.styleable.i2, true)) VISIBLE else INVISIBLE
            }

            //字体颜色
            if (array.hasValue(R.styleable.g2)) {
                val id = array.getResourceId(R.styleable.g2, R.color.V)
                setTextColor(context.resources.getColor(id))
            }
            //字体大小
            if (array.hasValue(R.styleable.h2)) {
                val size = array.getDimensionPixelSize(R.styleable.h2, textSize.toInt())
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
            }
            //是否可以点击
            if (array.hasValue(R.styleable.d2)) {
                // This runs after setOnClickListener, which marks the view clickable, so a false
                // value here stays in effect. It also runs after the colour step, so the g0 or W
                // colour overrides any colour attribute.
                val enable = array.getBoolean(R.styleable.d2, false)
                isClickable = enable
                setTextColor(
                    context.resources.getColor(
                        if (enable) R.color.g0 else R.color.W
                    )
                )
            }
        }
        //endregion

        //region 右2
        tvRight2.apply {
            setOnClickListener(childClickHandler)

            //标题
            text = array.getString(R.styleable.k2)
            //icon
            if (array.hasValue(R.styleable.j2)) {
                val id = array.getResourceId(R.styleable.j2, 0)
                setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0)
            }
            //可见性
            if (array.hasValue(R.styleable.n2)) {
                visibility = if (array.getBoolean(R.styleable.n2, true)) VISIBLE else INVISIBLE
            }

            //字体颜色
            if (array.hasValue(R.styleable.l2)) {
                val id = array.getResourceId(R.styleable.l2, R.color.V)
                setTextColor(context.resources.getColor(id))
            }
            //字体大小
            if (array.hasValue(R.styleable.m2)) {
                val size = array.getDimensionPixelSize(R.styleable.m2, textSize.toInt())
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
            }
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    updateTitlePadding()
                }
            })
        }
        //endregion

        array.recycle()
        // Final recompute once all attributes and both watchers are in place. Visibility and text
        // set above did not trigger it, because the watchers did not exist yet or visibility
        // changes do not call it.
        updateTitlePadding()
    }

    /**
     * 默认返回导航
     */
    fun goBack() {
        // findActivity can return null; in that case nothing happens.
        context.findActivity()?.onBackPressed()
    }

    /**
     * 根据左2、右2的状态重置标题横向的padding
     */
    fun updateTitlePadding() {
        val pxCommon = dpToPx(35F, context)
        // Only VISIBLE counts; INVISIBLE and GONE fall through. If left2 has non-blank text or a
        // drawable at index 0 (the left slot), the padding is 68dp. Otherwise right2 is checked
        // the same way, and everything else gives 35dp. Example: left2 GONE and right2 VISIBLE
        // with text "Save" gives 68dp; right2 VISIBLE but blank and with no left drawable gives
        // 35dp.
        val padding = if (tvLeft2.visibility == VISIBLE
            && (!tvLeft2.text.isNullOrBlank() || tvLeft2.compoundDrawables[0] != null)
        ) {
            //左2有标题或图标，大小强制调成68dp（标题居中）
            dpToPx(68F, context)
        } else if (tvRight2.visibility == VISIBLE) {
            if (!tvRight2.text.isNullOrBlank() || tvRight2.compoundDrawables[0] != null) {
                //左侧不可见、右侧可见，标题居中与右2及右间距
                dpToPx(68F, context)
            } else {
                //左侧不可见、右2无标题且无图标
                pxCommon
            }
        } else {
            //左2和右2都不可见
            pxCommon
        }
        Logger.debug(tag, "resetTitlePadding(titlePaddingHorizontal=$padding)")
        // The same value goes on the left and the right, so the title is centred in the bar. Top
        // and bottom padding are passed through unchanged.
        tvTitle.setPaddingIfChanged(
            padding, tvTitle.paddingTop, padding, tvTitle.paddingBottom
        )
    }

    /**
     * Overridden so that a background colour set in code reaches both this view and the inflated
     * root child.
     */
    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        rootView.setBackgroundColor(color)
    }

    fun setLeft1ClickListener(listener: OnClickListener?) {
        // This only stores the listener; it runs later through childClickHandler. Passing null
        // brings back the vibrate-and-goBack default.
        childClickListeners.put(R.id.G1, listener)
    }

    /**
     * 左1图标，尺寸24dp*24dp
     */
    fun setLeft1Icon(drawable: Drawable) {
        ResUtils.setLeftDrawable(
            tvLeft1, drawable, dpToPx(24F), dpToPx(24F)
        )
        updateTitlePadding()
    }

    fun setLeft2ClickListener(listener: OnClickListener?) {
        childClickListeners.put(R.id.H1, listener)

    }

    /**
     * 左2图标，尺寸24dp*24dp
     */
    fun setLeft2Icon(@DrawableRes resId: Int) {
        ResUtils.setLeftDrawableRes(
            context, tvLeft2, resId, dpToPx(24F), dpToPx(24F)
        )
        // Setting an icon also makes left2 VISIBLE, so the padding calculation counts it straight
        // away.
        tvLeft2.visibility = VISIBLE
        updateTitlePadding()
    }

    fun setLeft2Visibility(visibility: Int) {
        // INVISIBLE or GONE drops left2 from the padding calculation, which may fall back to
        // right2 or 35dp.
        tvLeft2.visibility = visibility
        updateTitlePadding()
    }

    fun setRight1ClickListener(listener: OnClickListener?) {
        childClickListeners.put(R.id.K1, listener)
    }

    fun setRight1Enabled(enabled: Boolean) {
        // Only clickability and colour change; the listener stored for K1 stays in the map.
        // Because setRight1ClickListener never calls setOnClickListener, registering a listener
        // does not make the view clickable again.
        tvRight1.isClickable = enabled
        tvRight1.setTextColor(
            context.resources.getColor(
                if (enabled) R.color.g0 else R.color.W
            )
        )
    }

    /**
     * 右1图标，尺寸24dp*24dp
     */
    fun setRight1Icon(@DrawableRes resId: Int) {
        // Unlike the left2 and right2 setters, this does not recompute the title padding, which
        // never looks at right1.
        ResUtils.setRightDrawableRes(
            context, tvRight1, resId, dpToPx(24F), dpToPx(24F)
        )
    }

    fun setRight2ClickListener(listener: OnClickListener?) {
        childClickListeners.put(R.id.L1, listener)
    }

    /**
     * 右2图标，尺寸24dp*24dp
     */
    fun setRight2Icon(@DrawableRes resId: Int) {
        ResUtils.setRightDrawableRes(
            context, tvRight2, resId, dpToPx(24F), dpToPx(24F)
        )
        // The recompute checks right2's text and its drawable at index 0.
        updateTitlePadding()
    }

    fun setRight2Visibility(visibility: Int) {
        // INVISIBLE or GONE drops right2 from the padding calculation, leaving 35dp when left2
        // also does not count.
        tvRight2.visibility = visibility
        updateTitlePadding()
    }

    fun setTitle(text: String?) {
        // The text passes through any length filter installed from the attributes in init.
        tvTitle.text = text
    }

    fun setTitleClickListener(listener: OnClickListener?) {
        childClickListeners.put(R.id.Q1, listener)
    }


    fun setTitle(@StringRes stringRes: Int) {
        // The string is resolved through ResUtils.getAppString, not this view's context; the same
        // length filter applies.
        tvTitle.text = ResUtils.getAppString(stringRes)
    }
}
