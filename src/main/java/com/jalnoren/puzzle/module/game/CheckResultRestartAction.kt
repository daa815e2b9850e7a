/*
 * Callback that restarts the current game on the activity when invoked.
 */
package com.jalnoren.puzzle.module.game

class CheckResultRestartAction(private val activity: PuzzleActivity) : () -> Unit {
    override fun invoke() {
        activity.restartGame()
    }
}
