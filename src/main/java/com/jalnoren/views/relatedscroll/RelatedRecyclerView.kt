/*
 * Its scroll callbacks take the moving RelatedHScrollView: onScrollStart stops the other views'
 * scrolling, and onScrolled copies the new offset to every other attached row and the header.
 */
package com.jalnoren.views.relatedscroll

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView whose rows' horizontal scroll views (and an optional header scroll view) move
 * together: the row being scrolled drives all the others.
 */
open class RelatedRecyclerView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

  /** The header's scroll view, kept at the rows' offset. */
  var relatedHScrollView: RelatedHScrollView? = null

  /** Whether a pull-to-refresh host may refresh this list. */
  private val refreshEnable: Boolean = true

  fun getRelatedHScrollview(): View? = relatedHScrollView

  fun getRefreshEnable(): Boolean = refreshEnable

  private fun forEachOther(v: RelatedHScrollView, action: (RelatedHScrollView) -> Unit) {
    for (i in 0 until childCount) {
      // Only rows attached as children are visited; rows without a RelatedViewHolder or without a
      // scroll view are passed over.
      val holder = getChildViewHolder(getChildAt(i)) as? RelatedViewHolder ?: continue
      val other = holder.getRelatedHScrollView() ?: continue
      if (other !== v) action(other)
    }
    relatedHScrollView?.takeIf { it !== v }?.let(action)
  }

  fun onScrollStart(v: RelatedHScrollView) {
    forEachOther(v) { it.stopScroll() }
  }

  fun onScrollEnd(moved: Boolean) {
  }

  fun onScrolled(v: RelatedHScrollView, scrollOffset: Int) {
    // A view already at the offset is not scrolled again, so only views that lag behind get a
    // scrollTo.
    forEachOther(v) { if (it.scrollX != scrollOffset) it.scrollTo(scrollOffset, 0) }
  }
}
