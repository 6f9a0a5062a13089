/*
 * Drives the phone app's start in Robolectric. Each test builds the splash screen and pumps the
 * main looper until the splash starts another screen or shows a dialog. The first test points the
 * stored Rest_URL setting at a StubServer before the splash is built, then checks the screen
 * reached and the paths in the server's request log. The second removes the active network instead
 * and expects a dialog with Retry and Exit.
 */
package com.valrilix.app

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.valrilix.app.activity.SplashActivity
import com.valrilix.app.homepage_v2.HomePageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.StubServer

/** The start path: from the launcher's splash to the home screen, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {

    /**
     * This is read on each access rather than stored, so each test sees the Application that
     * Robolectric made for it.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper until [activity] starts another screen or shows a dialog. */
    private fun nextScreen(activity: Activity): Intent? {
        // The wait is at most 100 rounds of idling plus a 100 ms sleep, about 10 seconds, which
        // lets work on other threads post back to the main looper. It returns null on a timeout as
        // well as on a dialog, so the return value alone can't tell those apart.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            if (ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true) return null
            Thread.sleep(100)
        }
        return null
    }

    @Test
    fun freshInstallRegistersAndOpensHomeWithTheServersSections() {
        val server = StubServer()
        // This must run before the splash is built, so the splash reads the StubServer's address.
        StartPhoneApp.storeRestUrl(app, server.start())
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val next = nextScreen(splash)
            assertEquals(HomePageActivity::class.java.name, next?.component?.className)
            // The request log is the failure message, so a failed check lists every path the app
            // asked for.
            assertTrue(server.requestLog.toString(), server.requestLog.any { "newclientregistration" in it })
            assertTrue(server.requestLog.toString(), server.requestLog.any { "configapi" in it })

            // The home screen is built from the intent the splash started, so any extras the
            // splash put on it are kept.
            val home = Robolectric.buildActivity(HomePageActivity::class.java, next).setup().get()
            nextScreen(home)
            assertTrue(server.requestLog.toString(), server.requestLog.any { "homepage" in it })
            assertTrue(home.supportFragmentManager.fragments.isNotEmpty())
        } finally {
            server.stop()
        }
    }

    @Test
    fun unregisteredDeviceWithNoNetworkGetsRetryAndExit() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the app see no connection before it has registered.
        shadowOf(connectivity).setActiveNetworkInfo(null)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Null means the wait stopped on a dialog or timed out; the lines below check that a
        // dialog is there.
        assertEquals(null, nextScreen(splash))
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertNotNull(dialog)
        assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
    }
}
