/*
 * Finds the row's scroll view with a depth-first walk of the item view tree, testing the item view
 * first, and returns the first match.
 */
package com.jalnoren.views.relatedscroll

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder whose horizontal scroll view follows the other rows.
 */
open class RelatedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  /**
   * The search runs on every call; nothing is cached.
   */
  open fun getRelatedHScrollView(): RelatedHScrollView? = findScrollView(itemView)

  private fun findScrollView(view: View): RelatedHScrollView? {
    if (view is RelatedHScrollView) return view
    if (view is android.view.ViewGroup) {
      for (i in 0 until view.childCount) {
        findScrollView(view.getChildAt(i))?.let { return it }
      }
    }
    return null
  }
}
