/*
 * Called as each move animation ends. The shared IntRef is incremented before the check, so later
 * counts past 2 never fire again.
 */
package com.jalnoren.puzzle.module.game

import kotlin.jvm.internal.Ref

/**
 * Both views of a swap share the counter; only the second finished animation fires the callback.
 */
class SwapAnimationEndCounter(
    private val endCount: Ref.IntRef,
    private val onAnimationEnd: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        if (++endCount.element == 2) onAnimationEnd?.invoke()
    }
}
