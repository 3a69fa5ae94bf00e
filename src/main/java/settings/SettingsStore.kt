package settings

import prefs.AppPrefs

/**
 * The calibration settings, kept in the app's preferences.
 */
class SettingsStore(val prefs: AppPrefs)
