/*
 * Applies a swap once its animation ends. It starts the timer at 0 if unset, swaps the two pieces,
 * clears the selection, redraws both cells, then calls checkResult.
 */
package com.jalnoren.puzzle.module.game

import log.Logger
import java.util.Collections

class SwapItemAction(
    private val activity: PuzzleActivity,
    private val fromPosition: Int,
    private val toPosition: Int
) : () -> Unit {
    override fun invoke() {
        // 耗时未开始时从 0 开始
        if(activity.costTime < 0) activity.costTime = 0
        Collections.swap(activity.currentPieces!!,fromPosition,toPosition)
        activity.selectedIndex = -1
        activity.gridAdapter.notifyItemChanged(fromPosition)
        activity.gridAdapter.notifyItemChanged(toPosition)
        Logger.d(activity.logTag(), "swapItem finished fromPosition: $fromPosition, toPosition: $toPosition")
        activity.checkResult()
    }
}
