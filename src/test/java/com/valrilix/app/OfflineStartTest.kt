/*
 * Runs the splash screen twice against a stub server: the first start registers the device and
 * stores the config before opening home; the second runs with the server stopped and no active
 * network. It then checks that the second start still reaches home and sends no configapi request.
 */
package com.valrilix.app

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.valrilix.app.activity.SplashActivity
import com.valrilix.app.homepage_v2.HomePageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** A device registered on an earlier run that starts with no network goes on to home. */
@RunWith(RobolectricTestRunner::class)
class OfflineStartTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Idles the main looper until the splash starts another screen, trying 100 times with 100 ms
     * sleeps (about ten seconds), and returns null if none starts.
     */
    private fun nextScreen(splash: SplashActivity): Intent? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(splash).nextStartedActivity?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    @Test
    fun registeredDeviceStartingOfflineOpensHome() {
        val server = StubServer()
        StartPhoneApp.storeRestUrl(app, server.start())
        try {
            // the first run registers the device and stores the config
            assertEquals(HomePageActivity::class.java.name,
                nextScreen(Robolectric.buildActivity(SplashActivity::class.java).setup().get())?.component?.className)
        } finally {
            server.stop()
        }
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes code that asks ConnectivityManager see the device as
        // offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Only requests logged after this count, so the check below drops those of the first
        // start.
        val requestsBefore = server.requestLog.size

        val next = nextScreen(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        assertEquals(HomePageActivity::class.java.name, next?.component?.className)
        assertTrue(server.requestLog.drop(requestsBefore).none { "configapi" in it })
    }
}
