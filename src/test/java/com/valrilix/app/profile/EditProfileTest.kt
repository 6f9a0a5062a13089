/*
 * Checks the profile screen reached from the home page's profile tab. Tapping the name or the
 * email opens a dialog fragment tagged EDIT_PROFILE_FIELDS, whose save button submits the edit.
 * openProfile logs in through AppLogin, optionally overwrites the stored name, taps the edit row
 * and builds ProfileActivity from the intent the home page recorded. Each test then types into the
 * dialog, saves, waits for the screen to show the outcome and compares it with what ValriLix
 * stores.
 */
package com.valrilix.app.profile

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.activity.ProfileActivity
import com.valrilix.app.activity.ValriLix
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A user opens the profile from the profile tab, edits the name in the edit dialog and sees the saved name; an email
 * the server refuses is told and the stored one stays.
 */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {

    /**
     * Read on each use, so it always refers to the application of the running test.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    /** Logs in and opens the profile from the profile tab's edit row, the stored name set to [name] if given. */
    private fun openProfile(name: String? = null): ProfileActivity {
        val home = AppLogin.homeOnProfileTab(R.id.edit_profile)
        // Set after the home page is up, so it replaces whatever name was held at that point. An
        // empty string gives the blank-name case.
        name?.let { ValriLix.setUserName(it) }
        home.findViewById<View>(R.id.edit_profile).performClick()
        // Robolectric records the started intent instead of launching the activity, so the profile
        // screen is built from that intent by hand.
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, opened.component?.className)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, opened).setup().get()
        // Waits until the name field exists in the built layout before any test reads it.
        AppLogin.idleUntil { profile.findViewById<TextView>(R.id.TextViewName) != null }
        return profile
    }

    @Test
    fun anEditedNameIsSavedAndShown() {
        val server = AppLogin.server(app)
        val profile = openProfile()
        assertEquals("Kiran Rao", profile.findViewById<TextView>(R.id.TextViewName).text.toString())
        assertTrue(profile.findViewById<TextView>(R.id.TextViewName).getGlobalVisibleRect(Rect()))

        profile.findViewById<View>(R.id.TextViewName).performClick()
        AppLogin.idle()
        // The dialog is found by its tag. The !! fails the test if tapping the name opened no
        // dialog.
        val dialog = profile.supportFragmentManager.findFragmentByTag("EDIT_PROFILE_FIELDS")!!.requireView()
        dialog.findViewById<EditText>(R.id.et_profileName).setText("Kiran R Rao")
        dialog.findViewById<View>(R.id.prof_save).performClick()
        // Waits for the saved name to appear back on the profile screen.
        AppLogin.idleUntil { profile.findViewById<TextView>(R.id.TextViewName)?.text?.toString() == "Kiran R Rao" }

        assertEquals("Kiran R Rao", profile.findViewById<TextView>(R.id.TextViewName).text.toString())
        assertEquals("Kiran R Rao", ValriLix.getUserName())
        // The save must also reach the server's profile update request, not only the local store.
        assertTrue(server.requestLog.any { "updateuserprofile" in it })
    }

    @Test
    fun aBlankNameIsFilledInAndSaved() {
        AppLogin.server(app)
        // Starts with an empty stored name, so the name field begins blank.
        val profile = openProfile("")
        profile.findViewById<View>(R.id.TextViewName).performClick()
        AppLogin.idle()
        val dialog = profile.supportFragmentManager.findFragmentByTag("EDIT_PROFILE_FIELDS")!!.requireView()
        dialog.findViewById<EditText>(R.id.et_profileName).setText("Kiran Rao")
        dialog.findViewById<View>(R.id.prof_save).performClick()
        AppLogin.idleUntil { profile.findViewById<TextView>(R.id.TextViewName)?.text?.toString() == "Kiran Rao" }

        assertEquals("Kiran Rao", profile.findViewById<TextView>(R.id.TextViewName).text.toString())
        assertEquals("Kiran Rao", ValriLix.getUserName())
    }

    @Test
    fun anEmailAnotherAccountHoldsIsRefusedAndTheStoredOneStays() {
        AppLogin.server(app)
        val profile = openProfile()
        profile.findViewById<View>(R.id.TextViewEmail).performClick()
        AppLogin.idle()
        val dialog = profile.supportFragmentManager.findFragmentByTag("EDIT_PROFILE_FIELDS")!!.requireView()
        dialog.findViewById<EditText>(R.id.et_profileEmail).setText("neha@example.com")
        dialog.findViewById<View>(R.id.prof_save).performClick()
        // The refusal shows up only as a toast, so the test waits for one.
        AppLogin.idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("This email is already registered with another account", ShadowToast.getTextOfLatestToast())
        // The dialog is closed even though the email was refused.
        assertNull(profile.supportFragmentManager.findFragmentByTag("EDIT_PROFILE_FIELDS"))
        AppLogin.idleUntil { profile.findViewById<TextView>(R.id.TextViewEmail) != null }
        // Both the shown email and the stored email keep the logged-in account's address.
        assertEquals(AppLogin.EMAIL, profile.findViewById<TextView>(R.id.TextViewEmail).text.toString())
        assertEquals(AppLogin.EMAIL, ValriLix.getUserEmail())
    }
}
