/*
 * View and Context extensions for fading visibility, finding the hosting Activity, throttling
 * clicks, a tappable right-hand TextView icon, and searching the view tree. Throttling stores the
 * last accepted click time as a tag on each view, so every view has its own window. setRightIcon
 * pairs the drawable with a touch listener that checks isTouchInDrawable on both down and up.
 */
package com.jalnoren.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.view.children
import com.jalnoren.puzzle.R
import java.util.LinkedList

fun View.fadeIn(duration: Long) {
    // An already visible view returns at once, so the fade never restarts. A zero duration skips
    // the animation and only changes visibility.
    if (visibility == View.VISIBLE) return
    if (duration != 0L) {
        val animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        animation.duration = duration
        startAnimation(animation)
    }
    visibility = View.VISIBLE
}

fun View.fadeOut(duration: Long) {
    if (visibility != View.VISIBLE) return
    if (duration != 0L) {
        val animate =
            AnimationUtils.loadAnimation(context, android.R.anim.fade_out).apply {
                this.duration = duration
            }
        startAnimation(animate)
    }
    // INVISIBLE keeps the view's layout space.
    visibility = View.INVISIBLE
}

fun View?.getActivity(): Activity? {
   return this?.context.findActivity()
}

/**
 * Follows baseContext links until it reaches an Activity. A null context, or a chain that ends
 * without an Activity, gives null.
 */
tailrec fun Context?.findActivity(): Activity? = when {
    this is Activity -> this
    this is ContextWrapper -> baseContext.findActivity()
    else -> null
}

fun Context.hasActivity() = this.findActivity() != null

fun Context.hasNoActivity() = this.findActivity() == null

private val CLICK_DELAY_TIME_TAG = R.id.z0

fun <T : View> T.setNoDoubleClickListener(intervalTime: Long = 1_000, block: (T) -> Unit) =
    setOnClickListener { invokeIfNotThrottled(intervalTime, block) }

@Suppress("UNCHECKED_CAST")
fun <T : View> T.invokeIfNotThrottled(intervalTime: Long = 1_000, block: (T) -> Unit) {
    val currentTimeMillis = System.currentTimeMillis()
    val lastClickTime = getLastClickTime(this)
    // The first click passes because a missing tag reads as 0. With the default 1000, a click 999
    // ms later is dropped, and a dropped click does not move the window.
    if (currentTimeMillis - lastClickTime >= intervalTime) {
        setLastClickTime(this, currentTimeMillis)
        block.invoke(this)
    }
}

fun <T : View> setLastClickTime(v: T, t: Long) {
    v.setTag(CLICK_DELAY_TIME_TAG, t)
}

fun <T : View> getLastClickTime(v: T): Long {
    // as? yields null when the tag is absent or not a Long, so 0 is returned.
    return v.getTag(CLICK_DELAY_TIME_TAG) as? Long ?: 0L
}

fun View.setPaddingIfChanged(left: Int, top: Int, right: Int, bottom: Int) {
    if (paddingLeft == left && paddingTop == top && paddingRight == right && paddingBottom == bottom) return
    setPadding(left, top, right, bottom)
}

@SuppressLint("ClickableViewAccessibility")
fun <T : TextView> T.setRightIcon(
    d: Drawable?,
    drawableRect: Rect? = null,
    clickExtensionRect: Rect? = null,
    block: ((T) -> Unit)? = null
) {
    val wrapInsetsDrawable = InsetDrawable(
        d,
        drawableRect?.left ?: 0,
        drawableRect?.top ?: 0,
        drawableRect?.right ?: 0,
        drawableRect?.bottom ?: 0
    )
    setCompoundDrawablesWithIntrinsicBounds(null, null, wrapInsetsDrawable, null)
    block?.let {
        var isDrawableClicked = false
        setOnTouchListener { _, event ->
            val clickExtension = Rect().apply {
                if (clickExtensionRect != null) {
                    left = clickExtensionRect.left
                    top = clickExtensionRect.top
                    right = clickExtensionRect.right
                    bottom = clickExtensionRect.bottom
                }
            }
            when (event.action) {
                // Down only records whether the press began on the icon. It returns false, so the
                // TextView still gets the event.
                MotionEvent.ACTION_DOWN ->
                    isDrawableClicked =
                        isTouchInDrawable(this, wrapInsetsDrawable, clickExtension, event.x.toInt(), event.y.toInt())

                // The block runs only when both down and up land in the hit box, and every up
                // resets the flag. Returning true consumes that up from the TextView's own
                // handling.
                MotionEvent.ACTION_UP ->
                    if (isTouchInDrawable(
                            this, wrapInsetsDrawable, clickExtension, event.x.toInt(), event.y.toInt()
                        ) && isDrawableClicked
                    ) {
                        it(this)
                        isDrawableClicked = false
                        return@setOnTouchListener true
                    } else isDrawableClicked = false
            }
            false
        }
    }
}

fun <T : TextView> isTouchInDrawable(v: T, d: InsetDrawable, clickExtension: Rect, x: Int, y: Int): Boolean {
    // The hit box is the drawable at the right edge, widened by clickExtensionRect. With width 200,
    // paddingRight 10, drawable 24 and extension 5/5, x is in [161,195]. Vertically the drawable is
    // centred in the content height.
    val left = v.width - v.paddingRight - d.intrinsicWidth - clickExtension.left
    val right = v.width - v.paddingRight + clickExtension.right
    val top = v.paddingTop + (v.measuredHeight - v.paddingTop - v.paddingBottom - d.intrinsicHeight) / 2 - clickExtension.top
    val bottom = top + d.intrinsicHeight + clickExtension.bottom
    return x >= left && x <= right && y >= top && y <= bottom
}

/**
 * Searches depth-first and checks each child before its descendants, so the first match in child
 * order wins. The receiver itself is never tested.
 */
fun <T> View.findChildByClass(childClass: Class<T>): T? {
    if (this !is ViewGroup) return null
    for (child in this.children) {
        if (childClass.isAssignableFrom(child.javaClass)) {
            return child as T
        }
        child.findChildByClass(childClass)?.let { return it }
    }
    return null
}

/**
 * Returns the nearest assignable ViewGroup ancestor. Reaching a parent that is not a ViewGroup
 * ends with null.
 */
fun <T> View.findParentByClass(parentClass: Class<T>): T? {
    val parent = this.parent
    return if (parent is ViewGroup) {
        if (parentClass.isAssignableFrom(parent.javaClass)) {
            parent as T
        } else {
            parent.findParentByClass(parentClass)
        }
    } else {
        null
    }
}

/**
 * Searches breadth-first, starting with the receiver itself. Matches are counted from index, so
 * with index 0 and n 1 the second match in level order is returned. An n below index never
 * matches.
 */
fun View.findNthViewById(id:Int, n: Int, index: Int = 0): View? {
    var current = index
    val dqView = LinkedList<View>()
    dqView.add(this)
    while(!dqView.isEmpty()) {
        val view = dqView.remove()
        if (view.id == id) {
           if (current == n) {
               return view
           }
            current++
        }
        if (view is ViewGroup) {
            for (child in view.children) {
                dqView.add(child)
            }
        }
    }
    return null
}

fun TextView.setTextIfChanged(targetText: String) {
    // Identical text is not set again, which avoids re-notifying text watchers.
    if (text.toString() != targetText) {
        text = targetText
    }
}
