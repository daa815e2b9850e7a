/*
 * Turns dragging a grid cell into a single swap that is reported when the finger lifts, instead of
 * reordering items during the drag. onSelectedChanged records the start position when a drag
 * begins. When the drag goes idle, it checks which other child contains the dragged view's centre
 * and passes both positions to swapCallback. onMove only logs and returns true, so nothing moves
 * in the adapter mid-drag. Both positions go back to -1 after every drag end.
 */
package com.jalnoren.puzzle.module.game

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import log.Logger

class DragSwapCallback(
    val recyclerView: RecyclerView,
    val swapCallback: (from : Int, to : Int) -> Unit
) : ItemTouchHelper.Callback() {
    val tag = "CustomItemTouchHelperCallback"
    /**
     * -1 means no drag is in progress or no drop target was found.
     */
    var dragStartPosition = -1
    var dragTargetPosition = -1

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Drag is allowed in all four directions, and swipe flags of 0 turn swiping off.
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        Logger.d(tag, "fromPosition: $dragStartPosition, targetPosition: $dragTargetPosition")
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun isLongPressDragEnabled(): Boolean {
        return false // 关闭默认的长按拖动
    }

    override fun getMoveThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return 0.1f // 自定义滑动阈值
    }

    override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
        when(actionState) {
            ItemTouchHelper.ACTION_STATE_DRAG -> {
                dragTargetPosition = -1
                dragStartPosition = -1
                // A null holder returns early with both positions still -1, so the idle branch
                // later finds nothing to swap.
                dragStartPosition = holder?.adapterPosition ?: return
                holder.itemView.alpha = 0.8f
                Logger.d(tag, "drag start: $dragStartPosition")
            }
            ItemTouchHelper.ACTION_STATE_IDLE -> {
                val draggedHolder = recyclerView.findViewHolderForAdapterPosition(dragStartPosition)
                if (draggedHolder != null) {
                    draggedHolder.itemView.alpha = 1f
                    // Centre of the dragged view in parent coordinates, since x already includes
                    // its drag translation. For example, x=100 and width=200 give centerX=200.
                    val centerX = draggedHolder.itemView.x + draggedHolder.itemView.width / 2
                    val centerY = draggedHolder.itemView.y + draggedHolder.itemView.height / 2
                    for (index in 0 until recyclerView.childCount) {
                        if(index != dragStartPosition) {
                            val target = recyclerView.getChildAt(index)
                            // A child matches when the centre lies inside its bounds shifted by
                            // its own translation, and the first match wins.
                            if (centerX >= target.left + target.translationX && centerX <= target.right + target.translationX &&
                                centerY >= target.top + target.translationY && centerY <= target.bottom + target.translationY) {
                                dragTargetPosition = index
                                break
                            }
                        }
                    }
                }

                Logger.d(tag, "drag end: $dragTargetPosition")
                // No swap happens if the drop hit no other child (target still -1) or landed back
                // on the start position.
                if(dragStartPosition != dragTargetPosition && dragTargetPosition >= 0) {
                    swapCallback(dragStartPosition, dragTargetPosition)
                }
                dragTargetPosition = -1
                dragStartPosition = -1
            }
        }
    }
}
