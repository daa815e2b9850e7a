/*
 * Runs after the shuffle animation: loads currentPieces into the adapter and refreshes the UI.
 */
package com.jalnoren.puzzle.module.game

class StartGameRefreshAction(
    private val activity: PuzzleActivity
) : () -> Unit {
    override fun invoke() {
        activity.gridAdapter.setData(activity.currentPieces!!)
        activity.refreshUi()
    }
}
