/*
 * Makes a RecyclerView draw the listed child indices last, above the rest, in list order.
 */
package com.jalnoren.puzzle.module.game

import androidx.recyclerview.widget.RecyclerView

import log.Logger

class DrawOrderCallback(
    private val indices: IntArray,
    private val activity: PuzzleActivity
) : RecyclerView.ChildDrawingOrderCallback {
    var drawIndex = 0
    override fun onGetChildDrawingOrder(childCount: Int, drawingIndex: Int): Int {
        if (drawingIndex == 0) drawIndex = 0
        // The given indices are drawn last, in their given order
        if (drawingIndex >= childCount - indices.size) return indices[drawingIndex - (childCount - indices.size)]
        // Example: with five children and indices [2], drawing slots 0 to 3 return 0, 1, 3, 4, and
        // slot 4 returns 2.
        while (drawIndex in indices) drawIndex++
        Logger.d(activity.getLogTag(), "onGetChildDrawingOrder i: $drawingIndex, index: $drawIndex")
        return drawIndex++
    }
}
