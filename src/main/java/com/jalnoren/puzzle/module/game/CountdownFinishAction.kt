/*
 * Runs after the countdown's closing animation: hides the countdown text, then hands control to
 * the finish callback.
 */
package com.jalnoren.puzzle.module.game

import android.view.View

class CountdownFinishAction(
    private val activity: PuzzleActivity,
    private val finishCallback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        activity.viewBinding.tvCountdown.visibility = View.GONE
        finishCallback()
    }
}
