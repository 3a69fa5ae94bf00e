package text

/**
 * A plain string argument of a UiText.
 */
data class StringArg(val value: String)
