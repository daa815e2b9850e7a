/*
 * Horizontal scroll view that reports its scrolling to a ScrollHandler. It calls onScrollStart
 * when a touch goes down and onScrolled with the new horizontal offset on every scroll change. On
 * release or cancel it calls onScrollEnd with whether the offset moved since the touch went down.
 * Edge fading and overscroll are off, and stopScroll can abort a fling through the superclass
 * scroller obtained by reflection.
 */
package com.jalnoren.views.relatedscroll

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.OverScroller

class RelatedHScrollView @Throws(IllegalAccessException::class) @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
  : HorizontalScrollView(context, attrs, defStyleAttr, defStyleRes) {

  private var downScrollX: Int = 0
  private var scroller: OverScroller? = null
  var scrollHandler: ScrollHandler? = null

  init {
    this.setHorizontalFadingEdgeEnabled(false)
    this.setOverScrollMode(View.OVER_SCROLL_NEVER)
    this.initScroller()
  }

  // Grabs the private scroller of HorizontalScrollView so a running fling can be aborted.
  @Throws(IllegalAccessException::class)
  fun initScroller() {
    val allFields = HorizontalScrollView::class.java.declaredFields
    for (f in allFields) {
      if (f.name == "mScroller") {
        f.setAccessible(true)
        // If no field matches, scroller stays null and stopScroll does nothing.
        this.scroller = f.get(this) as OverScroller?
      }
    }
  }

  fun stopScroll() {
    if (scroller != null) {
      scroller!!.abortAnimation()
    }
  }

  override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
    super.onScrollChanged(l, t, oldl, oldt)
    if (this.scrollHandler != null) {
      // l is the new horizontal offset; the vertical values are not passed on.
      this.scrollHandler!!.onScrolled(this, l)
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(ev: MotionEvent): Boolean {
    // super runs first, so getScrollX on release already includes this drag; for example, down at
    // 120 and up at 180 gives moved = true.
    val ret = super.onTouchEvent(ev)
    val action = ev.action
    when (action) {
      MotionEvent.ACTION_DOWN -> {
        this.downScrollX = this.getScrollX()
        if (this.scrollHandler != null) {
          this.scrollHandler!!.onScrollStart(this)
        }
      }

      MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> if (this.scrollHandler != null) {
        val moved = this.downScrollX != this.getScrollX()
        this.scrollHandler!!.onScrollEnd(moved)
      }
    }
    return ret
  }
}
