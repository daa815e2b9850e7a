/*
 * Adds one to a shared counter on each call and runs animationEnd only when the count equals the
 * activity's current number of pieces.
 */
package com.jalnoren.puzzle.module.game

import kotlin.jvm.internal.Ref

class ShuffleAnimationEnd(
    private val endCount: Ref.IntRef,
    private val activity: PuzzleActivity,
    private val animationEnd: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        endCount.element++
        val pieces = activity.getCurrentPieces()
        if (pieces != null && endCount.element == pieces.size) {
            animationEnd?.invoke()
        }
    }
}
