/*
 * Turns an integer index into its decimal string for display.
 */
package com.jalnoren.puzzle.module.game

object DrawOrderIndexFormatter : (Int) -> CharSequence {
    override fun invoke(it: Int): CharSequence {
        return "$it"
    }

}
