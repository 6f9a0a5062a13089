/*
 * Opens the top-dealer and top-deals activities with the intent extras a caller would pass and
 * runs the app against the StubServer started in start(). Each test checks both what the screen
 * shows, as collected by StartPhoneApp.texts, and which requests reached the server through its
 * requestLog. AppLogin.runUntil waits for asynchronous loads before the assertions. The last test
 * drives TopDealerViewModel directly, with no activity, to check its resale search and
 * getPropertiesModel.
 */
package com.valrilix.app.topdealer

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import androidx.core.widget.NestedScrollView
import com.valrilix.app.AppLogin
import com.valrilix.app.Pages
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.srp.v2.topdealer.TopDealerViewModel
import com.valrilix.app.topdealer.topdealercv.TopDealerCVActivity
import com.valrilix.app.topdeals.TopDealsLandingActivity
import com.valrilix.app.xid_revamp.model.UiModel.PropInProjConfigModel
import com.valrilix.app.xid_revamp.model.UiModel.UIPropInProjData
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationTypeModel
import com.valrilix.app.xid_revamp.xidutils.XidSection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer

/** A top dealer's page, as the results screen opens it, and a top deal's page, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class TopDealerJobTest {

    /**
     * A getter, so each read fetches the current test's application instead of a value captured
     * once.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Set in start() before every test; a read before that throws, since it is lateinit.
     */
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = AppLogin.started(app)
    }

    /**
     * Rereads the whole window on each call, so calls made after a runUntil see the latest
     * rendered text.
     */
    private fun texts(activity: Activity) = StartPhoneApp.texts(activity.window.decorView)

    /**
     * Builds and fully sets up the dealer page for the given id. The city, res/com and preference
     * extras are fixed, so only the dealer id varies between tests.
     */
    private fun dealerPage(dealer: String): TopDealerCVActivity = Robolectric.buildActivity(TopDealerCVActivity::class.java,
        Intent(app, TopDealerCVActivity::class.java).putExtra("KEY_TOP_DEALER_ID", dealer).putExtra("TOP_DEALER_CITY", "1")
            .putExtra("TOP_DEALER_RES_COM", "R").putExtra("TOP_DEALER_PREFERENCE", "S")).setup().get()

    @Test
    fun aTopDealersPageShowsTheDealerAndListsItsProperties() {
        val page = dealerPage("S2")
        AppLogin.runUntil { "Urban Nest Realty" in texts(page) }
        // The failure message is the full text list, so a missing string shows what the page did
        // render.
        assertTrue(texts(page).toString(), "2 properties listed" in texts(page))
        // the count lies on the screen, and its tap opens the dealer's results
        val count = Pages.findText(page.window.decorView, "2 properties listed")!!
        assertTrue(Pages.onScreen(count))
        Pages.tap(count)
        var started: Intent? = null
        // Polls until the page has started an activity and keeps that intent. nextStartedActivity
        // removes the intent from the queue, so it must be saved in the same step that finds it.
        AppLogin.runUntil { shadowOf(page).nextStartedActivity?.also { started = it } != null }
        // The results activity's class is read from the intent's component at run time, so the
        // test does not fix which screen the tap opens.
        val results = Robolectric.buildActivity(Class.forName(started!!.component!!.className) as Class<Activity>, started).setup().get()
        AppLogin.runUntil { texts(results).any { "BHK" in it } }
        // The search must be filtered by advertiser_id=2 for dealer S2.
        assertTrue(server.requestLog.toString(), server.requestLog.any { "srp/search?" in it && "advertiser_id=2" in it })
        // the dealer's (S2's) houses and flats for sale in the city, none of another seller's
        assertTrue(texts(results).toString(), "3 BHK Independent House for sale in Old Market" in texts(results))
        // The check is a substring match, so any text containing "65 Lac" fails it.
        assertTrue(texts(results).toString(), texts(results).none { "65 Lac" in it })
    }

    @Test
    fun anIdThatIsNoDealerClosesThePageWithAMessage() {
        val page = dealerPage("S1")
        // The assertion repeats the wait's condition, so the test fails here if the page was still
        // open when runUntil returned.
        AppLogin.runUntil { page.isFinishing }
        assertTrue(page.isFinishing)
    }

    @Test
    fun anOfflineDevicesDealerPageSaysSoAndAsksNothing() {
        // A null active network makes the device read as offline. It is set before dealerPage so
        // that the page's first check already sees it.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val page = dealerPage("S2")
        AppLogin.runUntil { page.isFinishing }
        // The message is resolved from the string resource, so the test follows the resource
        // rather than a copy of its text.
        assertEquals(app.getString(R.string.internetErrormsg), ShadowToast.getTextOfLatestToast())
        // No topdealerdetail request in the log shows that the page finished without asking the
        // server.
        assertTrue(server.requestLog.toString(), server.requestLog.none { "topdealerdetail" in it })
    }

    @Test
    fun aTopDealsPageShowsItsOffersAndProjects() {
        val deal = Robolectric.buildActivity(TopDealsLandingActivity::class.java,
            Intent(app, TopDealsLandingActivity::class.java).putExtra("KEY_DEAL_ID", "D1")).setup().get()
        AppLogin.runUntil { "Lakeside festive offers" in texts(deal) }
        // The request must carry the deal id from the KEY_DEAL_ID extra.
        assertTrue(server.requestLog.toString(), server.requestLog.any { "getdealsdetail" in it && "dealsId=D1" in it })
        assertTrue(texts(deal).toString(), texts(deal).containsAll(listOf("2 Project(s) to choose from", "Lakeside Greens")))
        // the deal's two offers, their total and its validity
        assertTrue(texts(deal).toString(), texts(deal).containsAll(listOf("2 offers available", "\u20B92,50,000")))
        // The value is trimmed, so whitespace around the view's text does not break the exact
        // match.
        assertTrue(texts(deal).toString(), texts(deal).any { it.trim() == "31 Jan 2027" })
        // the projects and the offers lie on the screen, the page scrolled to each
        for (list in listOf<View>(deal.findViewById(R.id.project_recyclerview), deal.findViewById(R.id.offers_recyclerview))) {
            deal.findViewById<NestedScrollView>(R.id.scroll_view).scrollTo(0, list.top)
            assertTrue(Pages.onScreen(list))
        }
    }

    @Test
    fun aDealerSheetWhoseResaleSearchFindsNothingGivesNoListingToContact() {
        // the project page's dealer sheet, its resale tab chosen, for an advertiser with no listing in the city
        val resale = PropInProjConfigModel("2", "2 BHK").apply { prefenceTypeList.add(XidPropertyConfigurationTypeModel("Resale", "RESALE")) }
        val listings = UIPropInProjData("Resale", null, "2", XidSection.RESALE_PROPERTIES, hashMapOf("city" to "1", "res_com" to "R"), null,
            propInProjConfigurationMap = mutableMapOf("2_RESALE" to resale), preferenceTypeList = null, eoiData = null, eoiDataMap = null)
        val sheet = TopDealerViewModel(app as Application)
        // Advertiser "999" is the value the search request must carry as advertiser_id in the
        // assertion below.
        sheet.init("1", "9001", "Lakeside Greens", "102", "999", listings, null, null)
        sheet.selectListingType("RESALE")
        // The wait ends once the search has answered; the inner value holds the result list.
        AppLogin.runUntil { sheet.resaleResults.value != null }
        assertTrue(server.requestLog.toString(), server.requestLog.any { "srp/search?" in it && "advertiser_id=999" in it })
        // If any link in the ?. chain is null, the result is null and assertEquals(0, null) fails,
        // so this also proves the empty list exists.
        assertEquals(0, sheet.resaleResults.value?.value?.size)
        // the contact button's listing: none, instead of a crash
        assertEquals(null, sheet.getPropertiesModel())
    }
}
