/*
 * Drives the responses screen under Robolectric in two ways. One test seeds a listing and a
 * buyer's enquiry on it, logs in, opens the screen and checks the listing's heading, its
 * listing-id label and the Queries tab. The other opens the same screen without logging in and
 * checks the load-failure message. Both tests call AppLogin.server before the activity is built.
 */
package com.valrilix.app.managelistings

import android.content.Context
import android.widget.TextView
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.activity.ViewResponsesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.PostedProperties

/** The buyers' enquiries on a seller's listings, on the responses screen's queries tab. */
@RunWith(RobolectricTestRunner::class)
class ResponsesTest {

    /**
     * A getter rather than a stored value, so each read returns the application of the test that
     * is running.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun aBuyersEnquiryOnAListingShowsInTheQueries() {
        AppLogin.server(app)
        AppLogin.logIn()
        // The first argument, P2103, is the listing id that the enquiry below names as its second
        // argument, which ties the enquiry to this listing.
        PostedProperties.add("P2103", "1", "101", "S", "R", "Apartment", "2", "5400000", "950", "5001", "", "A flat near the market")
        PostedProperties.enquiry("R9001", "P2103", "5001", "G1", "Asha Menon", "asha@example.com", "91-9800000001", "Is the flat still available?")
        val screen = Robolectric.buildActivity(ViewResponsesActivity::class.java).setup().get()
        // The enquirer's name arrives after setup returns, so the test waits for it. The heading
        // and label checks below read the texts only once that name is on screen.
        AppLogin.runUntil { "Asha Menon" in StartPhoneApp.texts(screen.window.decorView) }
        val shown = StartPhoneApp.texts(screen.window.decorView)
        // Passing shown.toString() as the message prints every text found on the screen when the
        // assertion fails.
        assertTrue(shown.toString(), "2 BHK Apartment in Old Market, Northfield" in shown)
        assertTrue(shown.toString(), "Free Listing (ID: P2103)" in shown)
        assertTrue(shown.toString(), "Queries" in shown)
    }

    @Test
    fun withoutALoginTheResponsesAreRefused() {
        AppLogin.server(app)
        val screen = Robolectric.buildActivity(ViewResponsesActivity::class.java).setup().get()
        // Unlike the first test, nothing logs in here. The wait ends once the message view becomes
        // shown.
        AppLogin.idleUntil { screen.findViewById<TextView>(R.id.responses_message).isShown }
        assertEquals("Your responses could not be loaded. Please try again",
            screen.findViewById<TextView>(R.id.responses_message).text.toString())
    }
}
