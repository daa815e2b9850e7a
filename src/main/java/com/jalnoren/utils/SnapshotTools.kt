/*
 * Renders views into bitmaps. snapshotView, snapshotExcluding and snapshotNestedScrollView each
 * choose a size and pass it to captureBitmap, which paints an optional background and then the
 * view onto an ARGB_8888 canvas. captureBitmap logs any failure and returns null. captureWebView
 * only reports whether the WebView's scaled content height can be drawn.
 */
package com.jalnoren.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import android.webkit.WebView

import androidx.core.widget.NestedScrollView

import log.Logger

object SnapshotTools {

    private const val TAG = "SnapshotTools"

    /**
     * Uses measured sizes, so the view must already be measured; a zero size makes createBitmap
     * throw, and the result is then null.
     */
    fun snapshotView(view: View, bgDrawable: Drawable? = null): Bitmap? {
        return captureBitmap(
            target = view,
            bgDrawable = bgDrawable,
            width = view.measuredWidth,
            height = view.measuredHeight
        )
    }

    fun captureBitmap(target: View, bgDrawable: Drawable? = null, width: Int, height: Int): Bitmap? {
        return runCatching {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The fallback drawable is painted only when the view has no background of its own, so
            // it never covers one.
            if (target.background == null) {
                bgDrawable?.setBounds(0, 0, width, height)
                bgDrawable?.draw(canvas)
            }
            target.draw(canvas)
            bitmap
        }.onSuccess {
            Logger.i(TAG, "snapshot sucesss")
        }.onFailure {
            Logger.e(TAG, "snapshot fail=$it")
        }.getOrNull()
    }

    /**
     * Excluded views are made INVISIBLE, not GONE, so they keep their space in the layout;
     * afterwards each one is set to VISIBLE, whatever it was before.
     */
    fun snapshotExcluding(target: View, excludeViews: Array<View>, bgDrawable: Drawable? = null): Bitmap? {
        for (excludeView in excludeViews) {
            if (excludeViews.isNotEmpty()) {
                excludeView.visibility = View.INVISIBLE
            }
        }
        val bitmap = snapshotView(target, bgDrawable)
        for (excludeView in excludeViews) {
            if (excludeViews.isNotEmpty()) {
                excludeView.visibility = View.VISIBLE
            }
        }
        return bitmap
    }

    fun snapshotNestedScrollView(nestedScrollView: NestedScrollView, bgDrawable: Drawable? = null): Bitmap? {
        // 尺寸取第一个子View的测量宽高
        val childAt = nestedScrollView.getChildAt(0)
        return captureBitmap(
            target = nestedScrollView,
            bgDrawable = bgDrawable,
            width = childAt.measuredWidth,
            height = childAt.measuredHeight
        )
    }

    // 仅检测 WebView 内容能否绘制到位图上
    fun captureWebView(webView: WebView): Boolean {
        val scale = webView.scale
        val width = webView.width
        // contentHeight is multiplied by the zoom scale and rounded to the nearest pixel, for
        // example 800 × 1.5 + 0.5 gives 1200.
        val height = (webView.contentHeight * scale + 0.5).toInt()
        var result = false
        if (width > 0 && height > 0) {
            runCatching {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                webView.draw(Canvas(bitmap))
            }.onSuccess {
                result = true
            }
        }
        return result
    }
}
