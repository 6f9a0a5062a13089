/*
 * Runs the older commercial posting form end to end under Robolectric, as a logged-in owner.
 * firstPage logs in, starts the login flow from the home page with the commercial post-property
 * bundle, waits for the first form page to be started and shown, then picks sell, a type and a
 * city. detailsPage fills that page and continues to the details page. Each screen is built from
 * the intent the previous one started, so these steps must run in that order. The tests then fill
 * fields, post, and check what PostedProperties recorded or which toast was shown.
 */
package com.valrilix.app.ppf

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.activity.CommercialPPFPage2
import com.valrilix.app.activity.CommercialPPFPage3
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.ppf.CommercialPPFPage1.CommercialPPFPage1Activity
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.BaseLoginManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.PostedProperties

/**
 * Posting a commercial property with the older form, as a logged-in owner: the post-property entry for
 * commercial (as the side menu starts it) opens the form's first page, whose params go on to the details page, which
 * posts the property to the stand-in; the optional details page then adds its details to the posted property.
 */
@RunWith(RobolectricTestRunner::class)
class CommercialPostingFormTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Started intents are read here, from the application's shadow.
     */
    private val application get() = shadowOf(app as android.app.Application)

    /** The commercial first page, opened as the side menu's "post commercial" does, with sell, [type] and a city picked. */
    private fun firstPage(type: String): CommercialPPFPage1Activity {
        AppLogin.server(app)
        AppLogin.logIn()
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        // With this bundle the login flow is expected to end by starting the commercial first
        // page.
        BaseLoginManager.startLoginFlow(home, Bundle().apply {
            putString("Res_Com", "C"); putInt("TargetActivity", 1); putString("ppfSource", "PPF")
        })
        var next: Intent? = null
        AppLogin.idleUntil {
            // Each call consumes one started intent, and an intent for another screen sets next
            // back to null. So the loop keeps polling until the first page's own intent comes up.
            next = application.nextStartedActivity?.takeIf { it.component?.className == CommercialPPFPage1Activity::class.java.name }
            next != null
        }
        val page = Robolectric.buildActivity(CommercialPPFPage1Activity::class.java, next).setup().get()
        // Nothing is filled until the form view is visible.
        AppLogin.idleUntil { page.findViewById<View>(R.id.ppf_form).visibility == View.VISIBLE }
        PostingFormSteps.sellInNorthfield(page, type)
        return page
    }

    /** The first page filled and continued: the details page, as the first page started it. */
    private fun detailsPage(): CommercialPPFPage2 {
        val page = firstPage("6")
        PostingFormSteps.lakesideWithFirstPack(page)
        page.findViewById<View>(R.id.ppf_continue).performClick()
        AppLogin.idle()
        val next = application.nextStartedActivity
        assertEquals(CommercialPPFPage2::class.java.name, next?.component?.className)
        val details = Robolectric.buildActivity(CommercialPPFPage2::class.java, next).setup().get()
        // Five idle rounds let the details page settle before any field is set.
        repeat(5) { AppLogin.idle() }
        return details
    }

    @Test
    fun ownerSellsAShopThroughTheDetailsPageAndTheStandInStoresIt() {
        val details = detailsPage()
        assertEquals("Sell Shop", details.supportActionBar?.title)
        details.findViewById<EditText>(R.id.builtUpArea).setText("450")
        PostingFormSteps.pick(details, R.id.builtUpAreaUnit, 0)
        PostingFormSteps.pick(details, R.id.numberWashrooms, 1)
        details.findViewById<View>(R.id.readyToMove).performClick()
        PostingFormSteps.pick(details, R.id.propAge, 1)
        PostingFormSteps.pick(details, R.id.ownership, 0)
        PostingFormSteps.price(details, 0, 85, 0)
        details.findViewById<EditText>(R.id.propertyDescription).setText("A corner shop on the market road, with a wide front and parking.")
        details.findViewById<View>(R.id.next).performClick()

        // Tapping next posts the listing, and the optional details page is built from the intent
        // started after it.
        val extra = Robolectric.buildActivity(CommercialPPFPage3::class.java, PostingFormSteps.started(CommercialPPFPage3::class.java)).setup().get()
        val posted = PostedProperties.last()
        // posted[0] is the property code. The next eight fields must match the picks, with the
        // price picked as 85 stored as 8500000 and the area as 450.
        assertEquals(listOf("1", "102", "S", "C", "Shop", "0", "8500000", "450"), posted.slice(1..8))
        assertTrue("Property code: ${posted[0]}" in StartPhoneApp.texts(extra.window.decorView))
        PostingFormSteps.pick(extra, R.id.flooringTypeSelect, 1)
        extra.findViewById<EditText>(R.id.bookingAmount).setText("200000")
        extra.findViewById<View>(R.id.action1).performClick()
        // Saving finishes the page. The booking amount must then be stored against the code the
        // post returned.
        AppLogin.idleUntil { extra.isFinishing }
        assertEquals("200000", PostedProperties.details(posted[0])["Booking_Amount"])
    }

    @Test
    fun theWhatsAppHelpOpensAChatAndKeepsTheUserLoggedIn() {
        AppUtils.storeKeyValue("WHATS_APP_NUMBER", "+91 98100 00000")
        val details = detailsPage()
        details.findViewById<View>(R.id.fab_whats_app).performClick()
        // The stored number reaches the link as digits only: "+91 98100 00000" becomes
        // 919810000000, followed by an empty text parameter.
        assertEquals("https://wa.me/919810000000?text=", application.nextStartedActivity?.dataString)
        assertTrue(ValriLix.isUserLoggedIn())
    }

    @Test
    fun severalOfficesNeedACountAboveOne() {
        val page = firstPage("7")
        page.findViewById<View>(R.id.ppf_multi_property).performClick()
        // With several properties chosen, a count of 1 must be refused with a toast, and the
        // details page must not be started.
        page.findViewById<EditText>(R.id.ppf_property_count).setText("1")
        page.findViewById<View>(R.id.ppf_continue).performClick()
        assertEquals("Number of properties should be greater than 1", ShadowToast.getTextOfLatestToast())
        assertTrue(application.nextStartedActivity?.component?.className != CommercialPPFPage2::class.java.name)
    }
}
