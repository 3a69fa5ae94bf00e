/*
 * Tests how RepairViewModel reads AppPrefs, creating a new model after each preferences edit so
 * that its constructor sees the edit. The preferences last through a test, so a later model sees
 * what an earlier one stored.
 */
package apps.redpi.touchscreenrepair.vm

import ads.AdmobManager
import apps.redpi.touchscreenrepair.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.AppPrefs
import repository.Repository
import results.ResultStore
import sensor.TouchSensor
import settings.SettingsStore

@RunWith(RobolectricTestRunner::class)
class RepairViewModelTest {
    private val prefs = AppPrefs(RuntimeEnvironment.getApplication())

    private fun model() = RepairViewModel(Repository(), ResultStore(), AdmobManager(), SettingsStore(prefs), TouchSensor(), prefs)

    @Test
    fun firstRunIsFlaggedOnlyOnce() {
        // The first model records the first run in prefs, so the second reports false.
        assertTrue(model().isFirstRun.value)
        assertFalse(model().isFirstRun.value)
    }

    @Test
    fun aResetHidesTheLastCalibrationAndHasCalibrationNeedsItsAccuracy() {
        prefs.preferences.edit().putLong("last_calibrated", 1L).apply()
        // A last_calibrated time alone gives the last-calibrated text but no calibration;
        // hasCalibration also needs last_calibrated_accuracy.
        assertEquals(R.string.last_calibrated, model().lastCalibratedText.value.id)
        assertFalse(model().hasCalibration.value)

        prefs.preferences.edit().putInt("last_calibrated_accuracy", 90).apply()
        assertTrue(model().hasCalibration.value)

        // has_reset overrides both keys: the hint text returns and hasCalibration is false.
        prefs.preferences.edit().putBoolean("has_reset", true).apply()
        val reset = model()
        assertEquals(R.string.click_start_to_begin, reset.lastCalibratedText.value.id)
        assertFalse(reset.hasCalibration.value)
    }
}
