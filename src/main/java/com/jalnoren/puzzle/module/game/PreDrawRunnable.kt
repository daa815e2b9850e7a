/*
 * Runnable that logs the RecyclerView's current width, then has the activity calculate the grid
 * item size, passing the completion callback along.
 */
package com.jalnoren.puzzle.module.game

import android.view.View

import log.Logger

class PreDrawRunnable(
    private val view: View,
    private val activity: PuzzleActivity,
    private val onAnimationEnd: (() -> Unit)?
) : Runnable {
    override fun run() {
        Logger.d(
            activity.getLogTag(),
            "recyclerView.width: ${activity.viewBinding.recyclerView.width}"
        )
        activity.calcGridItemSize(onAnimationEnd)
    }
}
