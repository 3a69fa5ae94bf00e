/*
 * Robolectric tests of NavActivity's content: its texts before and after a calibration is stored,
 * the Rate button's store intent with and without the store app, and how the activity keeps a
 * preset content view and the view-tree owners. shown walks the tree depth first and keeps only
 * shown TextViews, so Buttons count too, being TextViews. Each start builds a new activity, so
 * data written between two starts is read by the second.
 */
package apps.redpi.touchscreenrepair.view.screen

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.gms.internal.play_billing.m0_2
import dao.HistoryRepository
import java.text.DateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.AppPrefs
import savedstate.SavedStateTree
import ui.ComposeView
import viewtree.StoreOwnerTree

@RunWith(RobolectricTestRunner::class)
class NavActivityTest {
    private val page = Uri.parse("http://play.google.com/store/apps/details?id=apps.redpi.touchscreenrepair")

    private fun start(): NavActivity {
        val activity = Robolectric.buildActivity(NavActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun shown(view: View): List<TextView> = when {
        view is TextView && view.isShown -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The frame that the activity's setContentView fills.
     */
    private fun content(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content)!!

    private fun texts(activity: Activity) = shown(content(activity)).map { it.text.toString() }

    @Test
    fun showsTheHintFirstAndLaterTheLastCalibrationWithItsHistoryNewestFirst() {
        val activity = start()
        // With no stored calibration the status shows the hint and the history has no rows.
        assertEquals(listOf("Click start to begin", "Rate"), texts(activity))

        val day = 86_400_000L
        // Twenty days from the epoch in milliseconds; the second start shows it as the last
        // calibration.
        AppPrefs(activity).preferences.edit().putLong("last_calibrated", 20 * day).apply()
        val db = HistoryRepository(activity).database.writableDatabase
        // Rows at 10 and 20 days; the expected list shows 20 before 10, so history comes newest
        // first, formatted like the default date instance.
        db.execSQL("INSERT INTO History (date) VALUES (?)", arrayOf(10 * day))
        db.execSQL("INSERT INTO History (date) VALUES (?)", arrayOf(20 * day))
        val format = DateFormat.getDateInstance()
        assertEquals(
            listOf("Last calibrated: " + format.format(Date(20 * day)), "Rate", format.format(Date(20 * day)), format.format(Date(10 * day))),
            texts(start())
        )
    }

    @Test
    fun rateOpensTheStorePageAndWithoutTheStoreAppTheSamePage() {
        val activity = start()
        // Rate is the only shown Button.
        val rate = shown(content(activity)).first { it is Button }
        rate.performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals("com.android.vending", store.`package`)
        assertEquals(page, store.data)
        // The click stores already_rated as well as opening the page in the store app.
        assertTrue(AppPrefs(activity).preferences.getBoolean("already_rated", false))

        // The package-bound intent now resolves to nothing, so the retry without a package opens
        // the page with the browser entry.
        shadowOf(activity.application).checkActivities(true)
        val browser = ResolveInfo()
        browser.activityInfo = ActivityInfo()
        browser.activityInfo.packageName = "browser"
        browser.activityInfo.name = "browser.Main"
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, page), browser)
        rate.performClick()
        val fallback = shadowOf(activity).nextStartedActivity
        assertNull(fallback.`package`)
        assertEquals(page, fallback.data)
    }

    @Test
    fun reusesTheComposeViewItHoldsAndKeepsOwnersTheWindowHas() {
        val reused = Robolectric.buildActivity(NavActivity::class.java)
        // A ComposeView set before setup must be kept: afterwards content has just that child,
        // which shows the hint and Rate.
        val composeView = ComposeView(reused.get())
        reused.get().setContentView(composeView)
        reused.setup()
        val content = content(reused.get())
        assertEquals(1, content.childCount)
        assertSame(composeView, content.getChildAt(0))
        assertEquals(2, shown(content).size)

        val controller = Robolectric.buildActivity(NavActivity::class.java)
        val activity = controller.get()
        val hostOwner = Any()
        // An owner set on the decor view before setup must still be found from the content view,
        // and m0_2.T and SavedStateTree must find the activity itself there.
        StoreOwnerTree.setOwner(activity.window.decorView, hostOwner)
        controller.setup()
        val view = content(activity).getChildAt(0)
        assertSame(hostOwner, StoreOwnerTree.findOwner(view))
        assertSame(activity, m0_2.T(view))
        assertSame(activity, SavedStateTree.findOwner(view))
    }
}
