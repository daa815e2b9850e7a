/*
 * Extends WebView to append a "t" timestamp query parameter to every URL it loads and to share
 * horizontal drags with parent views. onOverScrolled records whether the last scroll hit a
 * horizontal edge. onTouchEvent reads that flag on each move, so parents may intercept the drag
 * once the content can scroll no further sideways.
 */
package com.jalnoren.webview

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import log.Logger

class ZWebView : WebView {

    constructor(context: Context) : super(wrapContext(context))
    constructor(context: Context, attrs: AttributeSet?) : super(wrapContext(context), attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        wrapContext(context), attrs, defStyleAttr
    )

    override fun destroy() {
        super.destroy()
    }

    /**
     * Exceptions from the platform stopLoading are logged instead of propagated.
     */
    override fun stopLoading() {
        runCatching {
            super.stopLoading()
        }.onFailure { t -> Logger.v(TAG, t.message) }
    }

    override fun loadUrl(url: String) {
        super.loadUrl(addTimestampParam(url))
    }

    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        super.loadUrl(addTimestampParam(url), additionalHttpHeaders)
    }

    /**
     * "page?a=1" becomes "page?a=1&t=<current millis>". A URL whose t is already non-empty is
     * returned as parsed, and any exception also falls back to the parsed URI unchanged.
     */
    fun addTimestampParam(url: String): String {
        val uri = Uri.parse(url)
        return runCatching {
            if (uri.getQueryParameter("t").isNullOrEmpty()) {
                uri.buildUpon().appendQueryParameter("t", System.currentTimeMillis().toString()).build()
            } else {
                uri
            }
        }.getOrDefault(uri).toString()
    }

    @JvmField
    var clampedX = false

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        this.clampedX = clampedX
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Each gesture starts with the flag cleared and claims the touch stream from
                // parents.
                clampedX = false
                requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                // Parents may intercept only after the last overscroll was clamped horizontally.
                requestDisallowInterceptTouchEvent(!clampedX)
            }

            else -> {
                // Up, cancel and other actions release the claim on the touch stream.
                requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onTouchEvent(event)
    }

    companion object {
        const val TAG = "ZWebView"

        /**
         * Returns the context unchanged, and every constructor routes through it.
         */
        fun wrapContext(context: Context): Context {
            return context
        }
    }
}
