/*
 * Dismisses the success popup, then runs the optional callback. Both the animation's end action
 * and the tap that skips it go through here.
 */
package com.jalnoren.puzzle.module.game

import android.widget.PopupWindow

/**
 * Closes the popup first, then runs the optional end callback.
 */
class SuccessAnimationDismissAction(
    private val popupWindow: PopupWindow,
    private val animationEnd: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        popupWindow.dismiss()
        animationEnd?.invoke()
    }
}
