/*
 * Declares a fluent toast: background colour, gravity with x and y offsets, text and its colour,
 * or a custom view, and then show or cancel.
 */
package com.jalnoren.views.toast

import android.view.View
import androidx.annotation.ColorInt

/**
 * A toast being set up; each setter returns the builder for chaining.
 */
interface ToastBuilder {
    fun setBackgroundColor(@ColorInt bgColor: Int): ToastBuilder

    fun setPosition(gravity: Int, xOffset: Int, yOffset: Int): ToastBuilder

    fun setText(text: CharSequence?): ToastBuilder

    fun setTextColor(@ColorInt color: Int): ToastBuilder

    fun setView(view: View?): ToastBuilder

    fun show()

    fun cancel()
}
