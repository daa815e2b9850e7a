/*
 * Animates one grid item's view onto another item's place and reports the finish through an
 * optional callback. The view flies to the target's left and top while scaled to 1.2, and its end
 * action puts translation and scale back. MoveAnimatorListener sends both end and cancel to
 * invokeAnimationEnd, which clears the child drawing order and runs the callback on the activity's
 * lifecycle scope.
 */
package com.jalnoren.puzzle.module.game

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.launch

suspend fun animateMoveItem(
    adjustDrawOrder: Boolean, activity: PuzzleActivity,
    originPos: Int, targetPos: Int, onAnimationEnd: (() -> Unit)?, duration: Long
) {
    if (adjustDrawOrder) activity.adjustRecycleViewItemDrawOrder(intArrayOf(originPos))
    val recyclerView = activity.viewBinding.recyclerView
    val originViewHolder = recyclerView.findViewHolderForAdapterPosition(originPos)
    val targetViewHolder = recyclerView.findViewHolderForAdapterPosition(targetPos)

    // 播放动画
    if (originViewHolder != null && targetViewHolder != null) {
        val originView = originViewHolder.itemView
        val targetView = targetViewHolder.itemView
        val animator = originView.animate().x(targetView.left.toFloat())
            .y(targetView.top.toFloat()).scaleX(1.2f).scaleY(1.2f).setDuration(duration).withEndAction {
                originView.translationX = 0f
                originView.translationY = 0f
                originView.scaleX = 1f
                originView.scaleY = 1f
            }
        animator.setListener(MoveAnimatorListener(activity, recyclerView, onAnimationEnd))
        animator.start()
    } else {
        onAnimationEnd?.invoke()
    }
}

// Restores the default draw order and reports the end of the move on the lifecycle scope
fun invokeAnimationEnd(activity: PuzzleActivity, recycleView: RecyclerView, onAnimationEnd: (() -> Unit)?) {
    activity.lifecycleScope.launch {
        recycleView.setChildDrawingOrderCallback(null)
        onAnimationEnd?.invoke()
    }
}
