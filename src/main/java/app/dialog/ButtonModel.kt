package app.dialog

/**
 * Text, enabled state and optional text colour (a colour value) of a dialog's positive button.
 */
class ButtonModel(
    var text: CharSequence?,
    var enabled: Boolean = true,
    var textColor: Int? = null
)
