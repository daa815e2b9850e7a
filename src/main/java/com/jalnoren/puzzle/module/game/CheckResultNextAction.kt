/*
 * Completion callback that either moves the game on to the supplied level and picture or, when
 * hasNext is false, asks the activity to exit.
 */
package com.jalnoren.puzzle.module.game

import androidx.recyclerview.widget.GridLayoutManager

import com.jalnoren.puzzle.common.GamePicture
import com.jalnoren.puzzle.common.PuzzleLevel

class CheckResultNextAction(
    private val hasNext: Boolean,
    private val activity: PuzzleActivity,
    private val nextLevel: PuzzleLevel,
    private val nextPicture: GamePicture
) : () -> Unit {
    override fun invoke() {
        if (hasNext) {
            activity.setLevel(nextLevel)
            activity.setPicture(nextPicture)
            val picture = activity.getPicture()!!
            // Pieces are re-split and the grid's column count is reset to the new level's grid
            // number before restartGame runs, so both match the new size.
            activity.setOriginalPieces(picture.split(activity.getLevel().gridNumber))
            activity.viewBinding.recyclerView.layoutManager =
                GridLayoutManager(activity, activity.getLevel().gridNumber)
            activity.restartGame()
        } else {
            activity.tryExit()
        }
    }
}
