/*
 * Checks that opening the listings notification leads through the login screen for a logged-out
 * user and straight to ManageListings for a logged-in one. It also checks that a login requested
 * for target 7 ends on home's recent activity tab. The login intent captured from the notification
 * screen is replayed into AppLogin.logIn, so the TargetActivity extra it carries decides where the
 * login screen goes next.
 */
package com.valrilix.app.activity

import android.content.Context
import android.content.Intent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.fragment.ActivityLogContactedFragment
import com.valrilix.app.homepage_v2.HomePageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A screen that needs a login (here the listings a notification opens) asks for it first, then goes on to its job. */
@RunWith(RobolectricTestRunner::class)
class LoginGateTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun useServer() {
        // Only the server's setup is needed; its return value is not kept because these tests read
        // no request log.
        AppLogin.server(app)
    }

    /**
     * The notification type extra picks where this landing screen routes; RECENT_EXPIRED_LISTING
     * is expected to lead to ManageListings.
     */
    private fun openListingsNotification(): NotificationLandingActivity = Robolectric.buildActivity(NotificationLandingActivity::class.java,
        Intent(app, NotificationLandingActivity::class.java).putExtra("KEY_NEW_NOTIFICATION_TYPE", "RECENT_EXPIRED_LISTING")).setup().get()

    @Test
    fun aLoggedOutUserLogsInAndThenReachesTheListings() {
        assertFalse(ValriLix.isUserLoggedIn())
        val loginIntent = shadowOf(openListingsNotification()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, loginIntent.component?.className)
        // The default of 0 makes a missing TargetActivity extra fail here rather than pass by
        // chance.
        assertEquals(2, loginIntent.getIntExtra("TargetActivity", 0))

        val login = AppLogin.logIn(intent = loginIntent)
        assertTrue(ValriLix.isUserLoggedIn())
        assertEquals(ManageListings::class.java.name, shadowOf(login).nextStartedActivity?.component?.className)
    }

    @Test
    fun aLoggedInUserGoesStraightToTheListings() {
        // Logging in first means the landing screen should start ManageListings without the login
        // screen.
        AppLogin.logIn()
        val next = shadowOf(openListingsNotification()).nextStartedActivity
        assertEquals(ManageListings::class.java.name, next?.component?.className)
    }

    @Test
    fun aLoginForTheContactedPageEndsOnHomesRecentActivityContacted() {
        // home, whose teal card (or a deep link with isLoggedIn=true) asks a visitor to log in for target 7
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        val login = AppLogin.logIn(intent = Intent(app, LoginActivity::class.java).putExtra("TargetActivity", 7).putExtra("isToVerify", false))
        assertEquals(HomePageActivity::class.java.name, shadowOf(login).nextStartedActivity?.component?.className)

        // Home's current fragment is a FragmentHost whose hosted fragment appears later, so the
        // wait holds until that fragment's view is shown before the bottom bar is read.
        AppLogin.runUntil { (home.getCurrentFragment() as? FragmentHost)?.hostedFragment?.view?.isShown == true }
        assertEquals(R.id.bottom_nav_recent_activity, home.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId)
        assertTrue((home.getCurrentFragment() as FragmentHost).hostedFragment is ActivityLogContactedFragment)
    }
}
