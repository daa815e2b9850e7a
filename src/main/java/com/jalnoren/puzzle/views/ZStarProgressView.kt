/*
 * Draws a level's stars as plain text; setProgress replaces the whole text on each call.
 */
package com.jalnoren.puzzle.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A level's star progress: one filled star for each unlocked picture, an empty one for each
 * picture still locked.
 */
class ZStarProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setProgress(total: Int, progress: Int) {
        // Clamps progress to 0..total: total 5 with progress 7 gives ★★★★★, and progress -1 gives
        // ☆☆☆☆☆. total must not be negative, since coerceIn rejects an empty range.
        val filled = progress.coerceIn(0, total)
        text = "★".repeat(filled) + "☆".repeat(total - filled)
    }
}
