/*
 * Handles a player swap: it ignores a negative source or a finished game, starts recording on the
 * first move, counts the step, and animates the swap.
 */
package com.jalnoren.puzzle.module.game

suspend fun PuzzleActivity.swapItemWithRecord(fromPosition: Int, toPosition: Int, animateDuration: Long) {
    if (fromPosition < 0 || isFinished) return
    if (!isRecordStarted) {
        startRecord()
    }
    stepCount++
    animateSwapItem(
        fromPosition,
        toPosition,
        animateDuration,
        SwapItemAction(
            this,
            fromPosition,
            toPosition
        )
    )
}
