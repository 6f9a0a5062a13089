/*
 * Starts the home page logged out, switches the bottom navigation to the profile tab and taps its
 * login row. That tap starts LoginActivity for a result with request code 6000. The test completes
 * the login through AppLogin.logIn, hands the login activity's result back to the paused home page
 * and resumes it. The profile tab must then show the logout row and the logged-in email in place
 * of the login row.
 */
package com.valrilix.app.profile

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.activity.LoginActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.homepage_v2.HomePageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Login from the profile tab of a logged-out user's home, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileLoginTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun loginFromTheProfileTabShowsTheUser() {
        AppLogin.server(app)
        val controller = Robolectric.buildActivity(HomePageActivity::class.java).setup()
        val home = controller.get()
        AppLogin.idle()
        home.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = R.id.bottom_nav_profile
        AppLogin.idleUntil { home.findViewById<View>(R.id.profile_login)?.isShown == true }

        home.findViewById<View>(R.id.profile_login).performClick()
        AppLogin.idle()
        // nextStartedActivityForResult also gives the request code, which is checked and then used
        // to route the result back.
        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, started.intent.component?.className)
        assertEquals(6000, started.requestCode)

        val login = AppLogin.logIn(intent = started.intent)
        assertTrue(ValriLix.isUserLoggedIn())
        val result = shadowOf(login)
        // Pausing before the result is delivered and resuming after follows the Android order, in
        // which onActivityResult comes before onResume.
        controller.pause()
        shadowOf(home).receiveResult(started.intent, result.resultCode, result.resultIntent)
        controller.resume()
        AppLogin.idleUntil { home.findViewById<View>(R.id.profile_logout)?.isShown == true }

        assertTrue(home.findViewById<View>(R.id.profile_logout).isShown)
        assertFalse(home.findViewById<View>(R.id.profile_login).isShown)
        assertEquals(AppLogin.EMAIL, home.findViewById<TextView>(R.id.profile_email).text.toString())
    }
}
