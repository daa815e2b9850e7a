/*
 * Builds a SpannableString over the text and puts a ClickableSpan on every match of each link;
 * each span carries its own link string back to onClick.
 */
package com.jalnoren.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** Spans for texts with clickable parts. */
object SpanUtils {

    /**
     * text with every occurrence of each link made clickable; a click calls onClick(link). The
     * links are underlined when underline is true. The TextView needs LinkMovementMethod.
     */
    fun buildClickableSpan(
        text: String,
        links: Array<String>,
        underline: Boolean,
        onClick: (String?) -> Unit
    ): CharSequence {
        val span = SpannableString(text)
        for (link in links) {
            // An empty link is found at every index and the search would never advance, so it is
            // skipped.
            if (link.isEmpty()) continue
            var start = text.indexOf(link)
            while (start >= 0) {
                span.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onClick(link)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = underline
                    }
                }, start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The next search starts after the match, so overlapping matches are not marked:
                // link "aa" in "aaa" gets only the span at 0.
                start = text.indexOf(link, start + link.length)
            }
        }
        return span
    }
}
