package com.valrilix.app.preferences

import android.content.Context
import android.view.View
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.activity.SplashActivity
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

/** A user edits the preference the profile tab opens, saves it, and finds it so on opening it again. */
@RunWith(RobolectricTestRunner::class)
class EditPreferencesTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    private fun openFromProfileTab(): PreferencesActivity {
        val home = AppLogin.homeOnProfileTab(R.id.profile_edit_preferences)
        home.findViewById<View>(R.id.profile_edit_preferences).performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(PreferencesActivity::class.java.name, opened.component?.className)
        return Robolectric.buildActivity(PreferencesActivity::class.java, opened).setup().get()
    }

    @Test
    fun anAddedBedroomIsSavedAndShownOnReopening() {
        val server = AppLogin.server(app)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        AppLogin.idleUntil { UserPreferenceUtils.loadFirstProfile() != null }
        AppLogin.logIn()

        val preferences = openFromProfileTab()
        assertTrue(preferences.findViewById<View>(R.id.bedroom2).isSelected)
        assertFalse(preferences.findViewById<View>(R.id.bedroom4).isSelected)
        preferences.findViewById<View>(R.id.bedroom4).performClick()
        preferences.findViewById<View>(R.id.buttonSaveAndSearch).performClick()
        AppLogin.idleUntil { UserPreferenceUtils.loadFirstProfile()?.bedrooms?.contains("4") == true }
        assertTrue(server.requestLog.toString(), server.requestLog.any { "updateappuserprofile" in it })

        assertTrue(openFromProfileTab().findViewById<View>(R.id.bedroom4).isSelected)
    }
}
