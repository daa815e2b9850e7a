package com.jalnoren.puzzle.module.debug

/** One row of the debug category list. */
class DebugCategoryItem(
    val type: DebugCategoryType,
    val name: String,
    val listener: DebugCategoryListener,
    var selected: Boolean
)
