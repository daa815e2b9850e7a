/*
 * Keeps a sort direction beside the checked state. toggle cycles the direction and reports it,
 * setSortType sets it silently, and setChecked(false), which a RadioGroup calls on the other
 * buttons, resets it to none.
 */
package com.jalnoren.views.sort_radio

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

/**
 * Radio button for one sort key: a tap on an unchecked button checks it ascending, a tap on a
 * checked one flips between ascending and descending; each tap reports (button, label, sortType).
 */
class SortRadioButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyleAttr) {

    var label: String? = null
    var sortType: String = SORT_NONE
        private set
    private var sortChangeListener: ((SortRadioButton, String?, String) -> Unit)? = null

    fun setSortChangeListener(listener: ((SortRadioButton, String?, String) -> Unit)?) {
        sortChangeListener = listener
    }

    /**
     * Shows the given state without reporting it; "none" or "" unchecks the button.
     */
    fun setSortType(type: String) {
        sortType = if (type.isEmpty()) SORT_NONE else type
        isChecked = sortType != SORT_NONE
    }

    override fun toggle() {
        // The cycle: unchecked goes to asc, checked asc goes to desc, and checked desc (or any
        // other type) goes back to asc. Unlike a plain radio button, a tap never unchecks it.
        setSortType(if (isChecked && sortType == SORT_ASC) SORT_DESC else SORT_ASC)
        sortChangeListener?.invoke(this, label, sortType)
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        // Unchecking clears the direction, so a button that loses its check elsewhere shows none
        // and starts from asc on its next tap.
        if (!checked) sortType = SORT_NONE
    }

    companion object {
        const val SORT_NONE = "none"
        const val SORT_ASC = "asc"
        const val SORT_DESC = "desc"
    }
}
