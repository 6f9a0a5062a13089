/*
 * Opens the logged-in home page on the profile tab and checks that the rent transaction history
 * was requested. Then taps the rent transactions row and expects ReactNativeActivity to start with
 * a launchOptions bundle whose key_id is RentTransaction.
 */
package com.valrilix.app.profile

import android.content.Context
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.reactnative.activities.ReactNativeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A user who paid rent through the app finds the rent transactions on the profile tab, and they open their page. */
@RunWith(RobolectricTestRunner::class)
class RentTransactionsTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun aPayersProfileTabOpensTheRentTransactions() {
        val server = AppLogin.server(app)
        val home = AppLogin.homeOnProfileTab(R.id.profile_rent_transaction)
        // The history request is made while the profile tab loads, before the row is tapped.
        assertTrue(server.requestLog.any { "rent-payment/transaction-history" in it })

        val row = home.findViewById<android.view.View>(R.id.profile_rent_transaction)
        assertTrue(row.isShown)
        row.performClick()
        // The tap's intent is read from the shadow, since Robolectric records it without launching
        // the screen.
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(ReactNativeActivity::class.java.name, opened.component?.className)
        assertEquals("RentTransaction", opened.getBundleExtra("launchOptions")!!.getString("key_id"))
    }
}
