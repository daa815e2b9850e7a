/*
 * Copies originalPieces into a new mutable currentPieces list, then calls animateShuffle with 500
 * and StartGameRefreshAction.
 */
package com.jalnoren.puzzle.module.game

class StartGameShuffleAction(
    private val activity: PuzzleActivity
) : () -> Unit {
    override fun invoke() {
        activity.currentPieces = activity.originalPieces?.toMutableList()
        activity.animateShuffle(
            500,
            StartGameRefreshAction(activity)
        )
    }
}
