package com.valrilix.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import com.valrilix.app.db.ActivityLogSavedSearchesDBHelper
import com.valrilix.app.home.HomeScreenActivity
import com.valrilix.app.model.BasicArrayListModel
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.model.wearable.PropertySearchCriteria
import com.valrilix.app.savedsearches.SavedSearchesListActivity
import com.valrilix.app.searchform.SearchFormInputActivity
import com.valrilix.app.searchresults.SearchResultsListingActivity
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
import server.StubServer

/** The watch app, paired with the phone app in this process (see StartWatchApp), against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppController::class)
class WatchAppTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val server = StubServer()

    @Before
    fun startServer() {
        StartPhoneApp.storeRestUrl(app, server.start())
    }

    @After
    fun stop() {
        StartWatchApp.unpair()
        server.stop()
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get().also { StartWatchApp.idle(it) }

    private fun texts(activity: Activity) = StartPhoneApp.texts(activity.window.decorView)

    @Test
    fun watchStartReachesHomeWithItsOptions() {
        StartWatchApp.pairWithPhone(app)
        val home = open(HomeScreenActivity::class.java)
        assertEquals(listOf("Search Property", "Recent Searches", "Shortlist"), texts(home).take(3))
    }

    @Test
    fun aSearchWithNoCityIsRefusedOnTheForm() {
        StartWatchApp.pairWithPhone(app)
        val form = open(SearchFormInputActivity::class.java, SearchFormInputActivity.createIntent(app, 3, 5))
        form.findViewById<android.view.View>(R.id.iv_property_search_icon).performClick()
        assertNull(StartWatchApp.idle(form, 3))
        assertEquals("Please enter city", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun savedSearchesAreThePhonesAndOpenTheirResults() {
        StartWatchApp.pairWithPhone(app)
        val params = SearchParamsModel().apply {
            cityMap = listOf(BasicArrayListModel("1", "Northfield"))
            keyword = "Lakeside"
        }
        ActivityLogSavedSearchesDBHelper(app).saveSearch("&city=1&keyword=Lakeside", "srp", params, null, "2")

        val saved = open(SavedSearchesListActivity::class.java)
        assertTrue(texts(saved).toString(), texts(saved).containsAll(listOf("Property in Northfield", "Lakeside")))
        StartWatchApp.find(saved.window.decorView, "Lakeside")!!.let { (it.parent as android.view.View).performClick() }
        val results = StartWatchApp.idle(saved)!!
        val criteria = results.getSerializableExtra(SearchResultsListingActivity.EXTRA_SEARCH_CRITERIA) as PropertySearchCriteria
        assertEquals("&city=1&keyword=Lakeside", criteria.preparedUrl)
    }

    @Test
    fun withNoPairedPhoneTheResultsSayNoDeviceIsConnected() {
        val results = open(SearchResultsListingActivity::class.java,
            SearchResultsListingActivity.createShortlistIntent(app, "Properties"))
        assertEquals("No connected device", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("No result found"), texts(results))
    }
}
