/*
 * Callback through which a tapped category row reports its item.
 */
package com.jalnoren.puzzle.module.debug

interface DebugCategoryListener {
    fun onCategorySelected(category: DebugCategoryItem)
}
