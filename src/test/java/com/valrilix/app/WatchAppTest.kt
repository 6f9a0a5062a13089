/*
 * Exercises the watch app's screens in Robolectric with the phone app in the same process, paired
 * through StartWatchApp.pairWithPhone. Each watch request therefore reaches the phone's listener
 * service and, from there, the StubServer. Every test but the last pairs first; the last checks
 * the path with no phone. Before each test, AppController's static instance is reset and the
 * class-wide server is obtained; after each, the pairing is removed. The tests pump the main
 * looper with sleeps until a screen starts or shows the phone's answer. They then assert on
 * visible texts, toasts, the criteria carried by started intents and the server's request log.
 */
package com.valrilix.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.speech.RecognizerIntent
import com.valrilix.app.activity.DeepLinkingActivity
import com.valrilix.app.db.ActivityLogSavedSearchesDBHelper
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.home.HomeScreenActivity
import com.valrilix.app.model.BasicArrayListModel
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.model.wearable.PropertySearchCriteria
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.savedsearches.SavedSearchesListActivity
import com.valrilix.app.searchform.SearchFormInputActivity
import com.valrilix.app.searchresults.SearchResultsListingActivity
import com.valrilix.app.shortlist.mvvm.ShortlistRepo
import com.valrilix.app.srp.listing.SRPActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import server.StubServer

/** The watch app, paired with the phone app in this process (see StartWatchApp), against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppController::class)
class WatchAppTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()
    /** One server for the class (AppLogin.server): the app's URLs keep the address of the first test's server. */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        // Each test has a new Application, but AppController keeps the first it saw (and its event bus).
        ReflectionHelpers.setStaticField(AppController::class.java, "instance", app)
        // The server is kept in a field so the tests can assert on its requestLog.
        server = AppLogin.server(app)
    }

    @After
    fun stop() {
        // This clears the data layer pairings made by pairWithPhone. The next test then starts
        // with no phone unless it pairs again, whatever order the tests run in.
        StartWatchApp.unpair()
    }

    /**
     * setup() creates and resumes the activity, then up to 30 looper rounds let its requests to
     * the phone come back before the activity is returned.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get().also { StartWatchApp.idle(it) }

    private fun texts(activity: Activity) = StartPhoneApp.texts(activity.window.decorView)

    /** The search form of [category] and [type], with [city] spoken into its voice page as the speech screen answers. */
    private fun spokenForm(category: Int, type: Int, city: String): SearchFormInputActivity {
        val form = open(SearchFormInputActivity::class.java, SearchFormInputActivity.createIntent(app, category, type))
        // The mic starts the speech screen for a result; that screen is never run, and its answer
        // is fed back below.
        form.findViewById<android.view.View>(R.id.iv_mic).performClick()
        val speech = shadowOf(form).nextStartedActivityForResult
        shadowOf(form).nextStartedActivity // the speech screen: not the one the search starts
        // The recognised text is passed under RecognizerIntent.EXTRA_RESULTS as a one-item list,
        // the shape speech results have.
        shadowOf(form).receiveResult(speech.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(city)))
        shadowOf(Looper.getMainLooper()).idle() // the views take clicks again once the last one is handled
        return form
    }

    @Test
    fun watchStartReachesHomeWithItsOptions() {
        StartWatchApp.pairWithPhone(app)
        val home = open(HomeScreenActivity::class.java)
        // Only the first three texts are compared, so whatever else is shown doesn't affect the
        // test.
        assertEquals(listOf("Search Property", "Recent Searches", "Shortlist"), texts(home).take(3))
    }

    @Test
    fun aSearchWithNoCityIsRefusedOnTheForm() {
        StartWatchApp.pairWithPhone(app)
        val form = open(SearchFormInputActivity::class.java, SearchFormInputActivity.createIntent(app, 3, 5))
        form.findViewById<android.view.View>(R.id.iv_property_search_icon).performClick()
        // Three rounds are enough to see that no screen starts; the refusal shows as a toast
        // instead.
        assertNull(StartWatchApp.idle(form, 3))
        assertEquals("Please enter city", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSearchFromTheFormShowsThePhonesResultsForTheSpokenCity() {
        StartWatchApp.pairWithPhone(app)
        val form = spokenForm(3, 5, "Easthaven")
        form.findViewById<android.view.View>(R.id.iv_property_search_icon).performClick()
        // The results screen is built from the intent the form started, so its request goes out
        // through the pair to the phone.
        val results = open(SearchResultsListingActivity::class.java, StartWatchApp.idle(form)!!)
        answered(results)
        // The server must have been asked for a search carrying the spoken city as its keyword.
        assertTrue(server.requestLog.toString(), server.requestLog.any { "srp/search" in it && "keyword=Easthaven" in it })
        assertTrue(texts(results)[0].endsWith("1.1 Cr")) // the rupee sign is the font's
        // drop(1) removes the price line checked above; the remaining texts must match in view
        // order.
        assertEquals("[Harbour Heights, Harbour View, Easthaven, 3 BHK Apartment for sale in Harbour View, Dealer]",
            texts(results).drop(1).toString())
    }

    @Test
    fun aCommercialLeaseSearchAsksForLeaseListings() {
        StartWatchApp.pairWithPhone(app)
        val form = spokenForm(4, 6, "Northfield")
        form.findViewById<android.view.View>(R.id.iv_property_search_icon).performClick()
        // The criteria ride on the started intent as a Serializable extra, so they are read
        // without opening the results screen.
        val criteria = StartWatchApp.idle(form)!!.getSerializableExtra(SearchResultsListingActivity.EXTRA_SEARCH_CRITERIA) as PropertySearchCriteria
        assertEquals(listOf("C", "L"), listOf(criteria.resCom, criteria.mode))
    }

    @Test
    fun choosingOnlyLandTakesTheBedroomPageOutAndTheSearchPageFollowsThePrice() {
        StartWatchApp.pairWithPhone(app)
        val form = spokenForm(3, 5, "Easthaven")
        // Each step taps the right arrow, then idles once so the page change settles before the
        // next tap.
        val next = { form.findViewById<android.view.View>(R.id.iv_right).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        next() // the property types
        // Land is picked by its visible label; find gives null if the label isn't shown, and the
        // !! then fails the test.
        StartWatchApp.find(form.window.decorView, "Land")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        next() // the price range
        next() // the search page, the bedrooms being out
        // The form's texts are the failure message, so a failure shows the page the form stopped
        // on.
        assertTrue(texts(form).toString(), form.findViewById<android.view.View>(R.id.iv_property_search_icon)?.isShown == true)
        form.findViewById<android.view.View>(R.id.iv_property_search_icon).performClick()
        val criteria = StartWatchApp.idle(form)!!.getSerializableExtra(SearchResultsListingActivity.EXTRA_SEARCH_CRITERIA) as PropertySearchCriteria
        // The keyword must still be the spoken city, and bedroomNumber must stay null since its
        // page was skipped.
        assertEquals(listOf("Easthaven", "3", null), listOf(criteria.keyword, criteria.propertyType, criteria.bedroomNumber))
    }

    @Test
    fun savedSearchesAreThePhonesAndOpenTheirResults() {
        StartWatchApp.pairWithPhone(app)
        val params = SearchParamsModel().apply {
            cityMap = listOf(BasicArrayListModel("1", "Northfield"))
            keyword = "Lakeside"
        }
        // The search is written straight into the phone's saved-search database, so the watch can
        // only see it through the phone.
        ActivityLogSavedSearchesDBHelper(app).saveSearch("&city=1&keyword=Lakeside", "srp", params, null, "2")

        val saved = open(SavedSearchesListActivity::class.java)
        assertTrue(texts(saved).toString(), texts(saved).containsAll(listOf("Property in Northfield", "Lakeside")))
        // The parent of the keyword label is clicked, as the row's click target.
        StartWatchApp.find(saved.window.decorView, "Lakeside")!!.let { (it.parent as android.view.View).performClick() }
        val results = StartWatchApp.idle(saved)!!
        val criteria = results.getSerializableExtra(SearchResultsListingActivity.EXTRA_SEARCH_CRITERIA) as PropertySearchCriteria
        // The stored query string must reach the results unchanged, as preparedUrl.
        assertEquals("&city=1&keyword=Lakeside", criteria.preparedUrl)
    }

    @Test
    fun aSearchMadeOnThePhoneRunsAgainFromTheWatchsRecentSearches() {
        StartWatchApp.pairWithPhone(app)
        // the phone's results for Northfield -> Lakeside, as its search form opens them, keep the search
        val request = LocalityZoneHelper.buildSearchRequest(mapOf("city" to "1", "res_com" to "R", "preference" to "S", "locality_array" to "102"))
        val phone = open(SRPActivity::class.java, Intent(app, SRPActivity::class.java)
            .putExtra("KEY_INTENT_REQUEST", request).putExtra("KEY_INTENT_RES_COM", "R").putExtra("KEY_INTENT_PREFERENCE", "S"))
        // This waits until the phone shows its results, so the search has been kept before the
        // watch asks for recent searches.
        AppLogin.runUntil { "1,050 sq.ft" in texts(phone) }

        // tap finds the label, climbs to its first clickable ancestor, clicks, then builds, idles
        // and prints the screen it opens.
        val saved = StartWatchApp.tap<Activity>(open(HomeScreenActivity::class.java), "Recent Searches", 1)
        answered(StartWatchApp.tap<Activity>(saved, "Lakeside", 2))
        // The watch's rerun must reach the server with the phone's city and locality.
        assertTrue(server.requestLog.toString(), server.requestLog.any { "srp/search?" in it && "&city=1&locality_array=102" in it })
    }

    /** The phone shortlists [propertyId] through its shortlist repository, as its listing screens do. */
    private fun shortlistOnThePhone(propertyId: String) {
        ShortlistRepo(HomePageActivity.ShortlistCallbackAdapter()).addShortlistRequests(
            ShortlistRequest.ShortlistRequestBuilder(propertyId, 1, "MAND_PDP", 1, "PD", "PD").createShortlistRequest())
        // This waits until the server has logged the performshortlist request, for at most 50
        // rounds (about 5 seconds). It gives up without failing, leaving the assertions to fail.
        repeat(50) {
            if (server.requestLog.any { "performshortlist" in it }) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
    }

    /** Runs the main looper until [results] shows the phone's answer (its results or its message). */
    private fun answered(results: Activity) {
        repeat(50) {
            // It returns as soon as any text is shown, results or a no-result message alike; after
            // 50 rounds it returns silently.
            if (texts(results).isNotEmpty()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
    }

    /** Home -> Shortlist -> [kind]: the watch's shortlisted properties or projects, as the phone answered them. */
    private fun shortlisted(kind: String = "Properties"): Activity {
        val menu = StartWatchApp.tap<Activity>(open(HomeScreenActivity::class.java), "Shortlist", 1)
        // answered adds a wait for the phone's reply beyond the 30 rounds that tap idles.
        return StartWatchApp.tap<Activity>(menu, kind, 2).also { answered(it) }
    }

    @Test
    fun theShortlistShowsWhatThePhoneShortlisted() {
        StartWatchApp.pairWithPhone(app)
        shortlistOnThePhone("P1003")
        val results = shortlisted()
        // The watch list must show the shortlisted property's texts exactly, in view order.
        assertEquals(listOf("1.25 Cr", "3 BHK Independent House", "Old Market", "3 BHK Independent House in Old Market", "Agent"),
            texts(results))
    }

    @Test
    fun withNoProjectShortlistedTheProjectsSayNoneIsFound() {
        StartWatchApp.pairWithPhone(app)
        assertEquals(listOf("No result found"), texts(shortlisted("Projects")))
    }

    @Test
    fun aCallFromAResultOfAnUnverifiedVisitorOpensTheListingOnThePhone() {
        StartWatchApp.pairWithPhone(app)
        shortlistOnThePhone("P1003")
        val results = shortlisted()
        results.findViewById<android.view.View>(R.id.iv_call_button).performClick()
        // 50 rounds are given here, since the call goes watch to phone to server (eoiverification)
        // before a screen starts.
        val onPhone = StartWatchApp.idle(results, 50)!!
        assertTrue(server.requestLog.toString(), server.requestLog.any { "eoiverification" in it })
        assertEquals(DeepLinkingActivity::class.java.name, onPhone.component!!.className)
        assertEquals("https://www.listings.example/-spid-P1003", onPhone.dataString)
        assertEquals(app.getString(R.string.watch_call_on_phone), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withNoPairedPhoneTheResultsSayNoDeviceIsConnected() {
        // Nothing is paired here, and unpair ran after the previous test, so the shortlist request
        // has no device to reach.
        val results = open(SearchResultsListingActivity::class.java,
            SearchResultsListingActivity.createShortlistIntent(app, "Properties"))
        assertEquals("No connected device", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("No result found"), texts(results))
    }
}
