/*
 * Debug screen categories; ordinal follows declaration order.
 */
package com.jalnoren.puzzle.module.debug

/** The categories of the debug screen. */
enum class DebugCategoryType {
    BASIC, SWITCH, DEV_TOOLS, DEV_TEST
}
