/*
 * Lets a dialog report which of its three buttons was pressed as one value.
 */
package com.jalnoren.views.dialog

/**
 * The dialog button that was clicked.
 */
enum class ZDialogButton {
    NEGATIVE,
    NEUTRAL,
    POSITIVE
}
