/*
 * Builds a vertical screen of a status text, a Rate button and a list of date rows, adds it to the
 * given parent and keeps it filled from two view models. RepairViewModel's lastCalibratedText sets
 * the status, and HistoryViewModel's history rebuilds the rows; both flows are collected in one
 * main scope. Detaching the screen cancels that scope, which ends both collections.
 */
package base

import ads.AdmobManager
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import apps.redpi.touchscreenrepair.R
import apps.redpi.touchscreenrepair.data.History
import apps.redpi.touchscreenrepair.vm.HistoryViewModel
import apps.redpi.touchscreenrepair.vm.RepairViewModel
import dao.HistoryRepository
import java.util.Date
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import prefs.AppPrefs
import repository.Repository
import results.ResultStore
import sensor.TouchSensor
import settings.SettingsStore

/**
 * NavActivity's content: the repair status with a Rate button, and the calibration history, kept
 * current from the view models while the view is shown.
 */
class ActivityContent(private val activity: Activity, kind: Int) : (ViewGroup) -> Unit {

    override fun invoke(parent: ViewGroup) {
        val prefs = AppPrefs(activity)
        val admobManager = AdmobManager()
        // Both view models share one AdmobManager, and the repair model reads the same AppPrefs
        // both through its SettingsStore and directly.
        val repairViewModel = RepairViewModel(Repository(), ResultStore(), admobManager, SettingsStore(prefs), TouchSensor(), prefs)
        val historyViewModel = HistoryViewModel(HistoryRepository(activity), admobManager)

        val status = TextView(activity)
        val rate = Button(activity)
        rate.setText(R.string.rate)
        // The tests expect a click to open the store page and to store already_rated as true.
        rate.setOnClickListener { repairViewModel.openRatingPage(activity, true) }
        val rows = LinearLayout(activity)
        rows.orientation = LinearLayout.VERTICAL
        val screen = LinearLayout(activity)
        screen.orientation = LinearLayout.VERTICAL
        screen.addView(status)
        screen.addView(rate)
        screen.addView(rows)
        parent.addView(screen)

        val scope = MainScope()
        scope.launch {
            // Each new value is turned into a string with the activity at that moment, including
            // any UiText arguments it holds.
            repairViewModel.lastCalibratedText.collect { status.text = it.asString(activity) }
        }
        scope.launch {
            // Every emission clears all rows first, so the list matches the latest history with no
            // rows left from earlier ones.
            historyViewModel.history.collect { history ->
                rows.removeAllViews()
                // Each History becomes one date text, formatted with HistoryViewModel's
                // dateFormat, in the order the list gives.
                for (row in history as List<History>) {
                    val date = TextView(activity)
                    date.text = HistoryViewModel.dateFormat.format(Date(row.date))
                    rows.addView(date)
                }
            }
        }
        screen.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {}

            // Without this cancel the collectors would keep setting texts on views that are no
            // longer shown.
            override fun onViewDetachedFromWindow(view: View) = scope.cancel()
        })
    }
}
