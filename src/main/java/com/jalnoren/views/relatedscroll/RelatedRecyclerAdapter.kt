/*
 * Base adapter whose rows each hold a RelatedHScrollView kept at one shared horizontal offset. Row
 * scroll views report through a single RecyclerScrollBridge, which forwards to the
 * RelatedRecyclerView and stores the latest offset in scrollOffset. Each time a holder is
 * attached, bindScrollHandler aligns its scroll view before the next draw and installs the bridge.
 * Subclasses fill rows in bindItem, because onBindViewHolder is final.
 */
package com.jalnoren.views.relatedscroll

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView

abstract class RelatedRecyclerAdapter<VH : RelatedViewHolder> : RecyclerView.Adapter<VH> {

  val context: Context
  val inflater: LayoutInflater
  private val offsetHandler: (RelatedHScrollView) -> Boolean
  val recyclerView: RelatedRecyclerView?
  private val scrollBridge: RecyclerScrollBridge
  var scrollOffset: Int = 0
    internal set

  constructor(recyclerView: RelatedRecyclerView) : super() {
    this.offsetHandler = object : (RelatedHScrollView) -> Boolean {
      override fun invoke(v: RelatedHScrollView): Boolean {
        // Example: after any row is scrolled to 240, scrollOffset is 240, so a recycled row
        // sitting at 0 is moved to 240 before it is drawn; the Boolean result is not used.
        if (v.getScrollX() != scrollOffset) {
          v.scrollTo(scrollOffset, 0)
        }
        return false
      }
    }
    this.context = recyclerView.context
    this.recyclerView = recyclerView
    this.inflater = LayoutInflater.from(this.context)
    this.scrollBridge = RecyclerScrollBridge(recyclerView, this)
  }

  fun bindScrollHandler(vh: RelatedViewHolder) {
    val view: RelatedHScrollView = vh.getRelatedHScrollView() ?: return
    OneShotPreDrawListener.add(view, object : Runnable {
      override fun run() {
        offsetHandler.invoke(view)
        var target: View? = null
        if (recyclerView !== null) {
          target = recyclerView!!.getRelatedHScrollview()
        }
        // The recycler's own scroll view, when present, wins over scrollOffset. The bridge is
        // installed below before this runs, so these corrective scrolls are also reported through
        // it.
        if (target !== null && view.getScrollX() != target.getScrollX()) {
          view.setScrollX(target.getScrollX())
        }
      }
    })
    view.scrollHandler = this.scrollBridge
  }

  val isRefreshEnabled: Boolean
    get() {
      if (this.recyclerView != null) {
        return this.recyclerView!!.getRefreshEnable()
      }
      return false
    }

  final override fun onBindViewHolder(holder: VH, position: Int) {
    bindItem(holder, position)
  }

  override fun onViewAttachedToWindow(holder: VH) {
    super.onViewAttachedToWindow(holder)
    // Binding on attach rather than in onBindViewHolder also realigns rows that reattach without
    // being rebound.
    bindScrollHandler(holder)
  }

  abstract fun bindItem(holder: VH, position: Int)

}
