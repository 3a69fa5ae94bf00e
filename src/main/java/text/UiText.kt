package text

import android.content.Context
import androidx.annotation.StringRes

/**
 * A string resource with its arguments, each a StringArg or another UiText, made text with a
 * Context.
 */
class UiText(@StringRes val id: Int, vararg val args: Any) {
    /**
     * Nested UiText and StringArg are resolved first. Any other argument reaches getString
     * unchanged.
     */
    fun asString(context: Context): String = context.getString(id, *args.map {
        when (it) {
            is UiText -> it.asString(context)
            is StringArg -> it.value
            else -> it
        }
    }.toTypedArray())
}
