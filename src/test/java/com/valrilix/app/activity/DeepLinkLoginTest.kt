/*
 * Checks the phone app's links that carry a user's checksum. Each test with a valid key logs in
 * through AppLogin, keeps the session's auth key and logs out. It then opens DeepLinkingActivity
 * or NotificationLandingActivity with that key and pumps the looper until a screen is started. A
 * known key must log the user back in and open the listing's edit form or its responses screen. An
 * unknown key leaves the user logged out, shows a session-expired toast and opens home.
 */
package com.valrilix.app.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.valrilix.app.AppLogin
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.ppf_revamp.views.PPFActivity
import com.valrilix.app.utils.AppUtils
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

/** A mailed link to a listing (prop_id and the user's checksum) logs its user in, then opens the listing's edit form. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkLoginTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    /**
     * prop_id is fixed at P1001; only the checksum differs between tests.
     */
    private fun openLink(checksum: String): DeepLinkingActivity = Robolectric.buildActivity(DeepLinkingActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse("https://www.propertyportal.example/do/edit?prop_id=P1001&checksum=$checksum"))).setup().get()

    @Test
    fun aLinkWithTheUsersChecksumLogsThemInAndOpensTheListing() {
        AppLogin.server(app)
        AppLogin.logIn()
        // The auth key of the session just made becomes the link's checksum.
        val checksum = ValriLix.getAuthKey()
        // Logging out first makes the login caused by the link observable.
        AppUtils.logoutUser(app)
        assertFalse(ValriLix.isUserLoggedIn())

        val link = openLink(checksum)
        // peek leaves the started intent queued, so the assertion below can still take it with
        // nextStartedActivity.
        AppLogin.idleUntil { shadowOf(link).peekNextStartedActivity() != null }

        assertTrue(ValriLix.isUserLoggedIn())
        assertEquals(AppLogin.EMAIL, ValriLix.getLoggedInEmail())
        assertEquals(PPFActivity::class.java.name, shadowOf(link).nextStartedActivity?.component?.className)
    }

    @Test
    fun aResponsesNotificationWithTheUsersChecksumLogsThemInAndOpensThatListingsResponses() {
        AppLogin.server(app)
        AppLogin.logIn()
        val checksum = ValriLix.getAuthKey()
        AppUtils.logoutUser(app)
        assertFalse(ValriLix.isUserLoggedIn())

        val tap = Robolectric.buildActivity(NotificationLandingActivity::class.java,
            Intent(app, NotificationLandingActivity::class.java).putExtra("KEY_NEW_NOTIFICATION_TYPE", "VR").putExtra("PROP_ID", "P1001")
                .putExtra("FCM_NOTIFICATION_PAYLOAD ", "{\"notificationPageData\":{\"val\":\"$checksum\"}}")).setup().get()
        // The checksum travels inside the payload's JSON, under notificationPageData.val, and the
        // listing id under PROP_ID.
        AppLogin.idleUntil { shadowOf(tap).peekNextStartedActivity() != null }

        assertTrue(ValriLix.isUserLoggedIn())
        val responses = shadowOf(tap).nextStartedActivity
        assertEquals(ViewResponsesActivity::class.java.name, responses?.component?.className)
        // The listing id must be handed on to the responses screen under PROPID.
        assertEquals("P1001", responses?.getStringExtra("PROPID"))
    }

    @Test
    fun anUnknownChecksumIsRefusedAndOpensHome() {
        AppLogin.server(app)
        // No login was made in this test, so the server has issued no key to match this one.
        val link = openLink("0123456789abcdef")
        AppLogin.idleUntil { shadowOf(link).peekNextStartedActivity() != null }

        assertFalse(ValriLix.isUserLoggedIn())
        assertEquals("Your session has expired. Please log in again", ShadowToast.getTextOfLatestToast())
        assertEquals(HomePageActivity::class.java.name, shadowOf(link).nextStartedActivity?.component?.className)
    }
}
