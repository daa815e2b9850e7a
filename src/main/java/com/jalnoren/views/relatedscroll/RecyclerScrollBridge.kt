/*
 * Forwards a row scroll view's start, end and scroll events to the RelatedRecyclerView, and
 * records each new offset in the adapter so that rows can be aligned to it when they attach.
 */
package com.jalnoren.views.relatedscroll

class RecyclerScrollBridge(private val recyclerView: RelatedRecyclerView, private val adapter: RelatedRecyclerAdapter<out RelatedViewHolder>) : ScrollHandler {

  override fun onScrollStart(v: RelatedHScrollView) {
    this.recyclerView.onScrollStart(v)
  }

  override fun onScrollEnd( moved: Boolean) {
    this.recyclerView.onScrollEnd(moved)
  }

  override fun onScrolled(v: RelatedHScrollView, scrollOffset: Int) {
    this.recyclerView.onScrolled(v, scrollOffset)
    this.adapter.scrollOffset = scrollOffset
  }
}
