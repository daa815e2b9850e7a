/*
 * Animator listener that zeroes translation on one view when the animation ends and on a possibly
 * different view when it is cancelled, then runs the matching callback.
 */
package com.jalnoren.puzzle.module.game

import android.animation.Animator
import android.view.View

class ResetAnimatorListener(
    private val view: View,
    private val onAnimationEnd: (() -> Unit)?,
    private val cancelView: View,
    private val onAnimationCancel: (() -> Unit)?
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        // do nothing
    }

    override fun onAnimationEnd(animator: Animator) {
        // The view is reset before the callback runs, so the callback sees it back at its layout
        // position.
        view.translationX = 0f
        view.translationY = 0f
        onAnimationEnd?.invoke()
    }

    override fun onAnimationCancel(animator: Animator) {
        cancelView.translationX = 0f
        cancelView.translationY = 0f
        onAnimationCancel?.invoke()
    }

    override fun onAnimationRepeat(animator: Animator) {
        // do nothing
    }
}
