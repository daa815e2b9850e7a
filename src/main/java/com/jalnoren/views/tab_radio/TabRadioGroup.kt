package com.jalnoren.views.tab_radio

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

open class TabRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RadioGroup(context, attrs) {

    /**
     * Both the newly checked and the unchecked child report a change; the unchecked one reports
     * while the group still holds its id. Forwarding only for the checked child, or when nothing
     * is checked, gives one group callback per switch.
     */
    private val childTabChangeListener: (TabRadioButton, String?) -> Unit = { v, _ ->
        val currentCheckedRadioButton = findViewById<View>(checkedRadioButtonId) as? TabRadioButton
        //确保回调不会因为其他原因重复执行
        if ((currentCheckedRadioButton == v && v.isChecked) || currentCheckedRadioButton == null) {
            tabChangeListener?.invoke(this, currentCheckedRadioButton?.getLabel())
        }
    }

    fun checkByLabel(label: String?) {
        // The group is cleared here, but a child whose label equals this null or empty value can
        // still be checked below.
        if (label.isNullOrEmpty()) {
            clearCheck()
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is TabRadioButton) {
                if (child.getLabel() == label) {
                    check(child.id)
                    return
                }
            }
        }
        // If no label matches, nothing is left checked.
        clearCheck()
    }

    var tabChangeListener: ((TabRadioGroup, String?) -> Unit)? = null

    /**
     * All ViewGroup addView overloads, including inflation, end here, so every TabRadioButton
     * child gets the forwarding listener.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is TabRadioButton) {
            child.tabChangeListener = childTabChangeListener
        }
        super.addView(child, index, params)
    }

    // 获取当前选中的TabRadioButton的标签
    val checkedLabel: String?
        get() {
            // With nothing checked the id is View.NO_ID, findViewById returns null, and the label
            // is null.
            val checkedId = checkedRadioButtonId
            val checkedButton = findViewById<View>(checkedId) as? TabRadioButton
            return checkedButton?.getLabel()
        }
}
