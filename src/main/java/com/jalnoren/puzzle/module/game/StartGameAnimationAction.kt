/*
 * Plays the grid's entrance animation while the activity is still open, then chains into
 * StartGameShuffleAction.
 */
package com.jalnoren.puzzle.module.game

class StartGameAnimationAction(
    private val activity: PuzzleActivity
) : () -> Unit {
    override fun invoke() {
        if (activity.isFinishing) return
        activity.viewBinding.recyclerView.animateEntrance(
            onEnd = StartGameShuffleAction(activity)
        )
    }
}
