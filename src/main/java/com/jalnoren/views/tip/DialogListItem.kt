/*
 * Holds one list entry's type, text and hint, each defaulting to empty.
 */
package com.jalnoren.views.tip

data class DialogListItem(
    val type: String? = "",
    val text: String = "",
    val hint: String = ""
)
