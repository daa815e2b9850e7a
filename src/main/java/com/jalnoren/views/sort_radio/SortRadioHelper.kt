/*
 * Keeps a list of SortRadioButton mutually exclusive: every button reports to one shared proxy,
 * which unchecks the others and forwards to sortChangeListener. Callers restore a state with
 * setSortType or disable buttons by id.
 */
package com.jalnoren.views.sort_radio

class SortRadioHelper(private val sortRadioButtons: List<SortRadioButton>) {

    var sortChangeListener: ((SortRadioButton, String?, String) -> Unit)? = null
    private val proxySortChangeListener = { v: SortRadioButton, label: String?, sortType: String ->
        // 取消其他按钮的选中状态期间先解除监听，结束后重新绑定
        removeSortChangeListeners()
        sortRadioButtons.filter { it != v }.forEach { it.isChecked = false }
        sortChangeListener?.invoke(v, label, sortType)
        attachSortChangeListeners()
    }

    init {
        attachSortChangeListeners()
    }

    fun uncheckAll() {
        sortRadioButtons.forEach { it.isChecked = false }
    }

    fun removeSortChangeListeners() {
        sortRadioButtons.forEach { it.setSortChangeListener(null) }
    }

    fun attachSortChangeListeners() {
        sortRadioButtons.forEach { it.setSortChangeListener(proxySortChangeListener) }
    }

    fun updateEnabled(disableIds: List<Int>) {
        sortRadioButtons.forEach {
            // A button is enabled only if its id is absent from disableIds; an empty list enables
            // all.
            it.isEnabled = !disableIds.contains(it.id)
        }
    }

    /**
     * 设置当前排序状态
     */
    fun setSortType(label: String, sortType: String) {
        // The loop below still runs after clearing, passing sortType to the matching button.
        if (label.isEmpty() || sortType.isEmpty() || sortType == SortRadioButton.SORT_NONE) {
            uncheckAll()
        }
        sortRadioButtons.forEach {
            if (it.label == label) {
                it.setSortType(sortType)
                // Only the first button with a matching label is updated.
                return
            }
        }
    }
}
