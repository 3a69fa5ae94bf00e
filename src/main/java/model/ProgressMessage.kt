package model

import text.UiText

/**
 * A progress text with an optional extra line, such as the device's description.
 */
data class ProgressMessage(val text: UiText, val extra: String?)
