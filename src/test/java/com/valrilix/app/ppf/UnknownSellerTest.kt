/*
 * Covers the seller screen that HomePageActivity's sell event opens for a user logged in by email,
 * with PPF_TYPE stored as "v1" before home is built. sellerScreen walks that path and builds the
 * seller screen from the intent the app started. The first test fills in seller type and city,
 * then checks that the form's first page starts and that the class "O" is kept both in AppUtils'
 * stored values and in PostedProperties. The second test checks that each missing field stops
 * continue with its own toast.
 */
package com.valrilix.app.ppf

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.homepage_v2.BaseHomePageFragment
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.homepage_v2.default_hp.event.ExploreCardSellingEvent
import com.valrilix.app.model.City
import com.valrilix.app.ppf.ResidentialPPFPage1.ResidentialPPFPage1Activity
import com.valrilix.app.ppf.UnknownSeller.UnknownSellerActivity
import com.valrilix.app.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Posting as a user whose kind of seller is not known yet (StubData's "U" user), when the config picks the older form:
 * home's sell card opens the seller screen, whose profile the stand-in stores before the form's first page opens.
 */
@RunWith(RobolectricTestRunner::class)
class UnknownSellerTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    private val application get() = shadowOf(app as android.app.Application)

    private fun sellerScreen(): UnknownSellerActivity {
        AppLogin.server(app)
        AppLogin.logIn("neha@example.com")
        // Stored before the home page is built, so the value is in place when the sell event is
        // handled.
        AppUtils.storeKeyValue("PPF_TYPE", "v1")
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup()
        AppLogin.idleUntil { home.get().supportFragmentManager.fragments.any { it is BaseHomePageFragment } }
        ExploreCardSellingEvent().post()
        // PostingFormSteps.started fails the test with AssertionError if UnknownSellerActivity is
        // never started.
        val seller = Robolectric.buildActivity(UnknownSellerActivity::class.java, PostingFormSteps.started(UnknownSellerActivity::class.java)).setup().get()
        home.pause().stop()
        return seller
    }

    /**
     * Each seller type is found by the tag on its radio button, such as "O" or "A".
     */
    private fun pickType(seller: Activity, type: String) =
        seller.findViewById<RadioGroup>(R.id.seller_type).findViewWithTag<View>(type).performClick()

    @Test
    fun anOwnerSavesTheProfileAndTheFormOpens() {
        val seller = sellerScreen()
        assertEquals("Sell / Rent Property", seller.supportActionBar?.title)
        pickType(seller, "O")
        seller.findViewById<View>(R.id.seller_city).performClick()
        // The city picker is answered by handing its result straight to the seller screen, with
        // the next started activity as the request it answers.
        shadowOf(seller).receiveResult(application.nextStartedActivity, Activity.RESULT_OK,
            Intent().putExtra("KEY_SELECTED_CITY", City().apply { id = "1"; name = "Northfield" }))
        seller.findViewById<View>(R.id.seller_continue).performClick()

        // started is itself the check here: it throws if the first page never starts.
        PostingFormSteps.started(ResidentialPPFPage1Activity::class.java)
        assertEquals("O", AppUtils.getStoredValue(app, "class"))
        assertEquals("O", server.PostedProperties.userClass("neha@example.com"))
    }

    @Test
    fun anAgentWithoutCompanyOrAnyoneWithoutCityStops() {
        val seller = sellerScreen()
        // Continue is clicked with nothing picked.
        seller.findViewById<View>(R.id.seller_continue).performClick()
        assertEquals("Are you an Owner, Broker, or Builder?", ShadowToast.getTextOfLatestToast())
        pickType(seller, "A")
        seller.findViewById<EditText>(R.id.seller_company_name).setText("KR")
        seller.findViewById<View>(R.id.seller_continue).performClick()
        // "KR" has two characters, one short of the minimum for an agent's company name.
        assertEquals("Minimum 3 characters required", ShadowToast.getTextOfLatestToast())
        // Switching to owner leaves "KR" in the field, yet the next message is about the city. So
        // the company name's length does not stop an owner.
        pickType(seller, "O")
        seller.findViewById<View>(R.id.seller_continue).performClick()
        assertEquals("Please select a city", ShadowToast.getTextOfLatestToast())
        AppLogin.idle()
        // A null next activity also passes.
        assertNotEquals(ResidentialPPFPage1Activity::class.java.name, application.nextStartedActivity?.component?.className)
    }
}
