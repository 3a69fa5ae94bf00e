/*
 * Holds the state of a touchscreen calibration screen as MutableStateFlows that the UI observes.
 * The init block reads stored preferences to flag a first launch and to show when the last
 * calibration happened. updateProgress is a suspend function that publishes a timed sequence of
 * progress messages, driven by its state argument and the calibrationStep field. openRatingPage
 * opens the app's store page and can record that the user has rated.
 */
package apps.redpi.touchscreenrepair.vm

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.lifecycle.ViewModel
import apps.redpi.touchscreenrepair.R
import results.ResultStore
import prefs.AppPrefs
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import ads.AdmobManager
import sensor.TouchSensor
import repository.Repository
import text.StringArg
import text.UiText
import settings.SampleMaps
import settings.SettingsStore
import model.ProgressMessage
import model.SampleSet
import model.SamplingState
import java.text.DateFormat
import java.util.Date

class RepairViewModel(
    private val repository: Repository,
    private val resultStore: ResultStore,
    private val admobManager: AdmobManager,
    private val settingsStore: SettingsStore,
    private val touchSensor: TouchSensor,
    private val prefs: AppPrefs
) : ViewModel() {

    /**
     * sampleFlows reads keys 0 to 3 with !! while the ViewModel is being built, so this map must
     * contain all four keys or construction throws.
     */
    private val sampleMap by lazy { SampleMaps.DEFAULT }

    //sampling
    var isRunning = false
    var pendingIndex = 0
    var isCalibrating: Boolean = false
    var calibrationStep = 0

    val isSampling = MutableStateFlow(SamplingState(true))
    /**
     * True only when has_reset is unset or false and a last_calibrated_accuracy was stored, since
     * -1 is the default for a missing key. This reads settingsStore.prefs, not the prefs used in
     * init.
     */
    val hasCalibration =
        MutableStateFlow(settingsStore.prefs.preferences.getBoolean("has_reset", false).not() && settingsStore.prefs.preferences.getInt("last_calibrated_accuracy", -1) != -1)

    val isFirstRun = MutableStateFlow(false)
    val ratingPrompt = MutableStateFlow<Boolean?>(null)
    val isInfoVisible = MutableStateFlow(false)
    val progressMessage = MutableStateFlow<ProgressMessage?>(null)
    val isResultVisible = MutableStateFlow(false)
    val isSubmitting = MutableStateFlow(false)
    val errorMessage = MutableStateFlow<UiText?>(null)
    val isExpanded = MutableStateFlow(false)
    val lastCalibratedText = MutableStateFlow<UiText>(UiText(R.string.click_start_to_begin))
    val isEnabled = MutableStateFlow(value = false)

    //int -> indicate which one mutableState
    val sampleFlows = arrayOf(
        MutableStateFlow(SampleSet(seq = sampleMap[0]!!)),
        MutableStateFlow(SampleSet(seq = sampleMap[1]!!)),
        MutableStateFlow(SampleSet(seq = sampleMap[2]!!)),
        MutableStateFlow(SampleSet(seq = sampleMap[3]!!))
    )


    init {
        with(prefs.preferences) {

            // The default of true makes a missing key count as a first run. Writing false means
            // later instances of this ViewModel leave isFirstRun false.
            if (getBoolean("first_time", true)) {
                isFirstRun.value = true
                edit().putBoolean("first_time", false).apply()
            }

            if (!getBoolean("has_reset", false)) {
                // A zero timestamp, which is also the default when the key is missing, is treated
                // as never calibrated, so lastCalibratedText keeps its start prompt.
                if (getLong("last_calibrated", 0L) > 0L) {
                    showLastCalibrated(Date(getLong("last_calibrated", 0L)))
                }
            }
        }

    }

    fun openRatingPage(ctx: Context, justRated: Boolean) {
        // Storing already_rated and clearing ratingPrompt happens before the launch, so it holds
        // even if starting the activity fails.
        if (justRated) {
            prefs.preferences.edit().putBoolean("already_rated", true).apply()
            ratingPrompt.value = null
        }

        val uri = Uri.parse("http://play.google.com/store/apps/details?id=${ctx.packageName}")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // Limiting the intent to the store package throws ActivityNotFoundException when that app
        // is missing. The catch then retries the same URI with no package, letting any handler
        // such as a browser open it.
        goToMarket.setPackage("com.android.vending")
        try {
            ctx.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            ctx.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=${ctx.packageName}")
                )
            )
        }
    }

    private suspend fun updateProgress(state: Int) {
        // Negative values also pass this check and reach the else branch, which throws.
        if (state <= 2) {
            progressMessage.value = when (state) {
                0 -> {
                    // The shown step is one-based: calibrationStep 0 displays "1".
                    ProgressMessage(UiText(R.string.prep_area_2, StringArg((calibrationStep + 1).toString()), UiText(R.string.resp_time_collection)), null)
                }
                1 -> {
                    ProgressMessage(UiText(R.string.prep_area_3, StringArg((calibrationStep + 1).toString()), UiText(R.string.resp_time_collection)), null)
                }
                2 -> {
                    ProgressMessage(UiText(R.string.prep_area_4, StringArg((calibrationStep + 1).toString()), UiText(R.string.resp_time_collection)), null)
                }
                else -> {
                    throw IllegalArgumentException("/updateProgress/ illegal argument")
                }
            }
            //wait 3 seconds
            delay(3_000L)
            progressMessage.value = null
            return
        }

        // Values above 2 show an analysis message for the current step and then either prompt the
        // next step or finish. For example, calibrationStep 0 shows "1", waits 3 seconds and then
        // shows "2".
        progressMessage.value =
            ProgressMessage(UiText(R.string.analyzing_sample, StringArg((calibrationStep + 1).toString()), UiText(R.string.values)), null)

        delay(3_000L)

        when {
            calibrationStep < 2 -> {
                progressMessage.value = ProgressMessage(UiText(R.string.prep_area_1, StringArg((calibrationStep + 2).toString()), UiText(R.string.resp_time_collection)), null)
                delay(3_000L)
                progressMessage.value = null
            }
            else -> {
                // Only the final step builds this text. A blank manufacturer is left out, and each
                // line ends in a newline.
                val device = buildString {
                    Build.MANUFACTURER.takeIf(String::isNotBlank)?.let { append("$it\n") }
                    append(Build.MODEL + "\n")
                    append("Display: " + Build.DISPLAY + "\n")
                    append("Android version: " + Build.VERSION.RELEASE + "\n")
                }

                progressMessage.value = ProgressMessage(
                    UiText(R.string.calc_calib_values),
                    extra = device
                )
                // The three final messages each stay for 5 seconds, so with the 3-second analysis
                // message the last step takes about 18 seconds before the message is cleared.
                delay(5_000L)
                progressMessage.value = ProgressMessage(
                    UiText(R.string.calc_reduced_rt),
                    extra = device
                )
                delay(5_000L)
                progressMessage.value = ProgressMessage(
                    UiText(R.string.apply_rt),
                    extra = device
                )
                delay(5_000L)
                progressMessage.value = null
            }
        }
    }

    private companion object {
        /**
         * Created once, with the default date style and locale in effect when the companion object
         * is first used.
         */
        val DATE_FORMAT: DateFormat = DateFormat.getDateInstance()
    }

    private fun showLastCalibrated(lastCalibrated: Date) {
        val date = DATE_FORMAT.format(lastCalibrated)
        lastCalibratedText.value = UiText(R.string.last_calibrated, StringArg(date))
    }

}
