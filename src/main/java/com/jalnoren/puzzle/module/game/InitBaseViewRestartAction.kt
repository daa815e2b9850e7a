/*
 * Callback that restarts the game on the activity when invoked.
 */
package com.jalnoren.puzzle.module.game

class InitBaseViewRestartAction(private val activity: PuzzleActivity) : () -> Unit {
    override fun invoke() {
        activity.restartGame()
    }
}
