/*
 * Three callbacks: a drag starts, it ends (with whether it moved), and each new horizontal offset.
 */
package com.jalnoren.views.relatedscroll

/**
 * Receives the horizontal scroll events of a [RelatedHScrollView].
 */
interface ScrollHandler {
  fun onScrollStart(v: RelatedHScrollView)

  fun onScrollEnd(moved: Boolean)

  fun onScrolled(v: RelatedHScrollView, scrollOffset: Int)
}
