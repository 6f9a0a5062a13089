/*
 * Logs in onto the home page's profile tab, taps logout and confirms the alert dialog. Then checks
 * four things: the login flag is cleared, a toast reports the logout, the login row shows again
 * and the logout request reached the server.
 */
package com.valrilix.app.profile

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.app.AlertDialog
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Logout from the profile tab of a logged-in user's home, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun logoutFromTheProfileTabEndsTheLogin() {
        val server = AppLogin.server(app)
        val home = AppLogin.homeOnProfileTab(R.id.profile_logout)

        home.findViewById<View>(R.id.profile_logout).performClick()
        // Lets the confirmation dialog appear before its positive button is clicked on the next
        // line.
        AppLogin.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits on the login flag, which turns false only once the confirmed logout has been
        // handled.
        AppLogin.idleUntil { !ValriLix.isUserLoggedIn() }

        assertFalse(ValriLix.isUserLoggedIn())
        assertEquals("You have been logged out", ShadowToast.getTextOfLatestToast())
        assertTrue(home.findViewById<View>(R.id.profile_login).isShown)
        assertTrue(server.requestLog.any { "auth/logout" in it })
    }
}
