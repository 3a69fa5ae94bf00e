package prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The app's default shared preferences, the file that MainActivity's prefs uses too.
 */
class AppPrefs(context: Context) {
    /**
     * Same file as MainActivity's prefs, so keys such as already_rated are shared.
     */
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
