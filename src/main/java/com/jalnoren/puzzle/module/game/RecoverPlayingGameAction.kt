/*
 * Restores a saved game by rebuilding currentPieces from the record's lastOrder, where each entry
 * indexes into originalPieces. It then redraws the grid and shows a toast.
 */
package com.jalnoren.puzzle.module.game

import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.common.GamePictureCell
import com.jalnoren.puzzle.common.PuzzleGameRecord
import com.jalnoren.views.tip.Tip

class RecoverPlayingGameAction(
    private val activity: PuzzleActivity,
    private val playingRecord: PuzzleGameRecord
) : () -> Unit {
    override fun invoke() {
        val pieces = mutableListOf<GamePictureCell>()
        // originalPieces must already be loaded, and any out-of-range index throws.
        for (index in playingRecord.lastOrder) {
            pieces.add(activity.originalPieces!![index])
        }
        activity.currentPieces = pieces
        activity.gridAdapter.setData(activity.currentPieces!!)
        activity.refreshUi()
        Tip.toastShortRes(R.string.recover_game_tip)
    }
}
