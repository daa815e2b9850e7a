/*
 * Calls swapItem with the position and that piece's stored index, then sets the hint index to -1.
 */
package com.jalnoren.puzzle.module.game

class InitBaseViewSwapAction(private val activity: PuzzleActivity, private val position: Int) :
    () -> Unit {
    override fun invoke() {
        val pieces = activity.getCurrentPieces()!!
        activity.swapItem(position, pieces[position].index, 0)
        activity.setHintIndex(-1)
    }
}
