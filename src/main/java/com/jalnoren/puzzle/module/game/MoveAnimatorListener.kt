/*
 * Animator listener that passes both the end and the cancel of a move animation to
 * invokeAnimationEnd, which clears the RecyclerView drawing order and runs the callback; start and
 * repeat do nothing.
 */
package com.jalnoren.puzzle.module.game

import android.animation.Animator

import androidx.recyclerview.widget.RecyclerView

class MoveAnimatorListener(
    private val activity: PuzzleActivity,
    private val view: RecyclerView,
    private val onAnimationEnd: (() -> Unit)?
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
        invokeAnimationEnd(activity, view, onAnimationEnd)
    }

    override fun onAnimationEnd(animation: Animator) {
        invokeAnimationEnd(activity, view, onAnimationEnd)
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
