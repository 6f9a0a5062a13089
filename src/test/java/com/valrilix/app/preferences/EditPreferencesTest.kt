/*
 * Tests of the preferences screen. startedWithPreferences runs the splash until a first profile is
 * stored. openFromProfileTab opens PreferencesActivity from the profile tab's edit button, so it
 * reads that stored profile. EditPreferencesTest covers a bedroom saved and shown again, click
 * tracking after the system recreates the screen, and a choice made on the requirement sheet while
 * GPS is off. EditPreferencesSaveFailureTest stops the server during a save, and the outcome is
 * checked through the request log, the latest toast and the stored profile.
 */
package com.valrilix.app.preferences

import android.content.Context
import android.location.LocationManager
import android.os.AsyncTask
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.valrilix.app.AppLogin
import com.valrilix.app.HomePage.PreferenceFragment2
import com.valrilix.app.R
import com.valrilix.app.activity.SplashActivity
import com.valrilix.app.clickstream.db.ClickStreamDbHelper
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.utils.UserPreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.util.concurrent.FutureTask

/** The preference the profile tab opens, after the start stored the user's preferences (and a login). */
private fun openFromProfileTab(): PreferencesActivity {
    // homeOnProfileTab is given the edit button's id.
    val home = AppLogin.homeOnProfileTab(R.id.profile_edit_preferences)
    home.findViewById<View>(R.id.profile_edit_preferences).performClick()
    val opened = shadowOf(home).nextStartedActivity
    assertEquals(PreferencesActivity::class.java.name, opened.component?.className)
    // Built from the captured intent, so the activity gets the same extras the profile tab sent.
    return Robolectric.buildActivity(PreferencesActivity::class.java, opened).setup().get()
}

/** The start against the stand-in: the splash stores the visitor's preferences. */
private fun startedWithPreferences(app: Context): StubServer {
    val server = AppLogin.server(app)
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    // Waits until the splash has stored a first profile, which every test here reads.
    AppLogin.idleUntil { UserPreferenceUtils.loadFirstProfile() != null }
    return server
}

/** A user edits the preference the profile tab opens, saves it, and finds it so on opening it again. */
@RunWith(RobolectricTestRunner::class)
class EditPreferencesTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun anAddedBedroomIsSavedAndShownOnReopening() {
        val server = startedWithPreferences(app)

        val preferences = openFromProfileTab()
        // The stored profile has bedroom 2 selected and 4 not, so the click on 4 below is a real
        // change.
        assertTrue(preferences.findViewById<View>(R.id.bedroom2).isSelected)
        assertFalse(preferences.findViewById<View>(R.id.bedroom4).isSelected)
        preferences.findViewById<View>(R.id.bedroom4).performClick()
        preferences.findViewById<View>(R.id.buttonSaveAndSearch).performClick()
        // Waits until the stored profile holds "4", which shows the save reached local storage.
        AppLogin.idleUntil { UserPreferenceUtils.loadFirstProfile()?.bedrooms?.contains("4") == true }
        assertTrue(server.requestLog.toString(), server.requestLog.any { "updateappuserprofile" in it })

        // A second open reads the updated stored profile.
        assertTrue(openFromProfileTab().findViewById<View>(R.id.bedroom4).isSelected)
    }

    @Test
    fun theRequirementListTheSystemRecreatesStillTracksItsClicks() {
        startedWithPreferences(app)
        // The controller is kept so the activity can be recreated later.
        val controller = Robolectric.buildActivity(PreferencesActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.preferences_bar_detail).performClick()
        AppLogin.idle()
        // recreate rebuilds the activity, and single() requires exactly one PreferenceFragment2
        // after the rebuild.
        val sheet = controller.recreate().get().supportFragmentManager.fragments.filterIsInstance<PreferenceFragment2>().single()
        sheet.requireView().findViewById<View>(R.id.buttonAddPreference).performClick()
        // the events are stored on the app's serial background executor: wait for it
        FutureTask { }.also { AsyncTask.SERIAL_EXECUTOR.execute(it) }.get()
        val tracked = ClickStreamDbHelper(app).readableDatabase.rawQuery("SELECT json FROM CLICK_STREAM", null)
            .use { rows -> generateSequence { if (rows.moveToNext()) rows.getString(0) else null }.toList() }
        // Both strings are matched in the same stored JSON row.
        assertTrue(tracked.toString(), tracked.any { "\"EDIT_PREFERENCES\"" in it && "ALL_REQUIREMENTS.ADD" in it })
    }

    @Test
    fun aRequirementChosenOnTheSheetIsSavedWithLocationOff() {
        val server = startedWithPreferences(app)
        val buy = UserPreferenceUtils.loadFirstProfile()!!
        // A Gson round trip makes rent a separate copy of buy, changed only in preference.
        val rent = Gson().fromJson(Gson().toJson(buy), UserPreferenceModel::class.java).apply { preference = "R" }
        UserPreferenceUtils.saveMainProfiles(listOf(buy, rent))
        // The GPS provider is disabled before the screen opens.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val preferences = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        preferences.findViewById<View>(R.id.preferences_bar_detail).performClick()
        AppLogin.idle()
        val sheet = preferences.supportFragmentManager.fragments.filterIsInstance<PreferenceFragment2>().single()
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.rvPreferences)
        // Only requests made after this count are checked.
        val before = server.requestLog.size
        // Picks the radio button in the sheet list's second row.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.radioButton).performClick()
        AppLogin.idleUntil { server.requestLog.drop(before).any { "updateappuserprofile" in it } }
        assertTrue(server.requestLog.drop(before).toString(), server.requestLog.drop(before).any { "updateappuserprofile" in it })
    }
}

/**
 * A save the server does not take (it is gone once the requirement's search has answered): the user is told, and the
 * stored preference keeps its bedrooms. A class of its own, for it stops the server its JVM shares.
 */
@RunWith(RobolectricTestRunner::class)
class EditPreferencesSaveFailureTest {

    /**
     * A getter, so each read gives the application of the running test.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun aSaveTheServerDoesNotTakeIsToldAndTheStoredPreferenceStays() {
        val server = startedWithPreferences(app)
        val preferences = openFromProfileTab()
        preferences.findViewById<View>(R.id.bedroom4).performClick()
        val before = server.requestLog.size
        preferences.findViewById<View>(R.id.buttonSaveAndSearch).performClick()
        // Up to 100 rounds of idling the main looper and sleeping 50 ms, about 5 s in all, until a
        // srp/search request appears; rounds after that do nothing.
        repeat(100) {
            if (server.requestLog.drop(before).none { "srp/search" in it }) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
        Thread.sleep(500) // the search's answer waits on the main looper; the save it leads to finds no server
        // Stopped after the search request, so the save that follows has no server to reach.
        server.stop()
        AppLogin.idleUntil { ShadowToast.getTextOfLatestToast() == "Sorry, we are unable to add your requirement" }

        assertEquals("Sorry, we are unable to add your requirement", ShadowToast.getTextOfLatestToast())
        assertFalse(preferences.isFinishing)
        // The failed save must not have written bedroom "4" to the stored profile.
        assertFalse(UserPreferenceUtils.loadFirstProfile()!!.bedrooms.contains("4"))
    }
}
