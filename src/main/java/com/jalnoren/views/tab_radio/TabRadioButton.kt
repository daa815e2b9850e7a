/*
 * Extends a radio button with its own text size, color, typeface and background for the checked
 * state, read from XML attributes. The unchecked look is captured in init after the superclass
 * applied its attributes. Every setChecked call runs applyStyle to switch between the two sets,
 * and a real change of checked state is then reported to tabChangeListener on the main thread.
 */
package com.jalnoren.views.tab_radio

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Looper
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatRadioButton
import com.jalnoren.puzzle.R
import log.Logger

/**
 * 在原来的RadioButton基础上扩展了字号、颜色、加粗等属性
 */
open class TabRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatRadioButton(context, attrs, defStyleAttr) {

    private var defaultBackground: Drawable? = null
    var tabChangeListener: ((TabRadioButton, String?) -> Unit)? = null

    private var labelText: String? = ""
    /**
     * Falls back to the button text when no label is set; with label "" and text "Hot" it returns
     * "Hot", and with both empty it returns the empty label.
     */
    fun getLabel(): String? {
        if (labelText.isNullOrEmpty()) {
            val txt = text
            return if (txt.isNullOrEmpty()) labelText else text.toString()
        }
        return labelText
    }

    fun setLabel(text: String?) {
        labelText = text
    }

    /**
     * A null checked value means the attribute was not given, and applyStyle leaves that property
     * untouched.
     */
    private var checkedTextSize: Float? = null
    private var checkedTextColor: Int? = null
    private var checkedTypeface: Typeface? = null
    private var checkedBackground: Drawable? = null

    private var uncheckedTextSize: Float? = null
    private var uncheckedTextColors: ColorStateList? = null
    private var uncheckedTypeface: Typeface? = null

    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.TabRadioButton)
            if (ta.hasValue(R.styleable.TabRadioButton_checkedTextSize)) {
                // getDimension yields pixels, matching the COMPLEX_UNIT_PX used in applyStyle.
                checkedTextSize = ta.getDimension(R.styleable.TabRadioButton_checkedTextSize, 18f)
            }
            if (ta.hasValue(R.styleable.TabRadioButton_checkedTextColor)) {
                checkedTextColor = ta.getColor(R.styleable.TabRadioButton_checkedTextColor, currentTextColor)
            }
            if (ta.hasValue(R.styleable.TabRadioButton_checkedTextStyle)) {
                checkedTypeface = createTypeface(ta.getInt(R.styleable.TabRadioButton_checkedTextStyle, Typeface.NORMAL))
            }
            if (ta.hasValue(R.styleable.TabRadioButton_label)) {
                // getString may return null here, which getLabel treats like an empty label.
                labelText = ta.getString(R.styleable.TabRadioButton_label)
            }
            if (ta.hasValue(R.styleable.TabRadioButton_checkedBackground)) {
                checkedBackground = ta.getDrawable(R.styleable.TabRadioButton_checkedBackground)
            }
            ta.recycle()
        }

        // The current text style and background are captured here, after the superclass has
        // applied the XML attributes, so unchecking restores them.
        uncheckedTextSize = textSize
        uncheckedTextColors = textColors
        uncheckedTypeface = typeface
        defaultBackground = background

        isClickable = true
        // Runs once here so a button already checked from XML gets the checked style after the
        // fields above are filled in.
        applyStyle()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A failing restore is logged and swallowed, leaving the view in its current state instead
        // of crashing.
        try {
            super.onRestoreInstanceState(state)
        } catch (e: Throwable) {
            Logger.e("TabRadioButton", "onRestoreInstanceState exception", e)
        }
    }

    /**
     * Only BOLD and ITALIC are mapped; any other value, including BOLD_ITALIC, gives
     * Typeface.DEFAULT.
     */
    private fun createTypeface(typeface: Int): Typeface {
        return when (typeface) {
            Typeface.BOLD -> Typeface.DEFAULT_BOLD
            Typeface.ITALIC -> Typeface.create(Typeface.DEFAULT, Typeface.ITALIC)
            else -> Typeface.DEFAULT
        }
    }

    /**
     * 设置选中时的背景
     * @param checkedBackground drawable background
     */
    fun setCheckedBackground(checkedBackground: Drawable?) {
        // Only stored; it takes effect at the next setChecked call, which runs applyStyle.
        this.checkedBackground = checkedBackground
    }

    /**
     * 应用样式
     */
    private fun applyStyle() {
        if (isChecked) {
            if (checkedTextSize != null) {
                // Each property is set only when it differs from the current value.
                if (textSize != checkedTextSize) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, checkedTextSize!!)
                }
            }
            if (checkedTextColor != null) {
                if (currentTextColor != checkedTextColor) {
                    setTextColor(checkedTextColor!!)
                }
            }
            if (checkedTypeface != null) {
                if (typeface != checkedTypeface) {
                    typeface = checkedTypeface
                }
            }
            // The background is changed only when a checked background was configured, in both
            // states.
            if (checkedBackground != null) {
                background = checkedBackground
            }
        } else {
            if (uncheckedTextSize != null) {
                if (textSize != uncheckedTextSize) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, uncheckedTextSize!!)
                }
            }
            if (uncheckedTextColors != null) {
                if (textColors != uncheckedTextColors) {
                    // Restores the whole captured ColorStateList, so state-dependent colors come
                    // back as well as the default one.
                    setTextColor(uncheckedTextColors)
                }
            }
            if (uncheckedTypeface != null) {
                if (typeface != uncheckedTypeface) {
                    typeface = uncheckedTypeface
                }
            }
            if (checkedBackground != null) {
                // Restores the background captured in init, undoing the checked background.
                background = defaultBackground
            }
        }
    }

    override fun setChecked(checked: Boolean) {
        // Captured before the superclass call so the listener fires only on a real transition;
        // setChecked(true) on a checked button restyles but reports nothing.
        val wasChecked = isChecked
        super.setChecked(checked)
        applyStyle()
        if (wasChecked != isChecked) {
            // Off the main thread the callback is posted to the view's thread, and getLabel is
            // read when it runs.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                tabChangeListener?.invoke(this, getLabel())
            } else {
                post {
                    tabChangeListener?.invoke(this, getLabel())
                }
            }
        }
    }
}
