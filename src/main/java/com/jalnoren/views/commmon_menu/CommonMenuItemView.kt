/*
 * Open base for the menu row views; it passes its constructor arguments to RoundFrameLayout and
 * adds nothing.
 */
package com.jalnoren.views.commmon_menu

import android.content.Context
import android.util.AttributeSet
import com.jalnoren.views.roundview.RoundFrameLayout

open class CommonMenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundFrameLayout(context, attrs, defStyleAttr)
