/*
 * Drives the app's push messaging service under Robolectric with hand-built data messages, then
 * checks what reaches the notification tray and where a tap on it leads. Each test passes a JSON
 * string under the "notification" key through receive, which calls onMessageReceived directly on a
 * freshly set-up service. tapShown then reads the single posted notification and the Intent saved
 * inside its content PendingIntent. Many tests go on to start that Intent's activity and use
 * textsShown to run the main looper until the expected texts appear; some also tap a view and
 * check the next started activity. Tests that load page content call AppLogin.server first.
 */
package com.valrilix.app.fcm

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.ListView
import com.google.firebase.messaging.RemoteMessage
import com.valrilix.app.AppLogin
import com.valrilix.app.Pages
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.activity.GenericWebViewActivity
import com.valrilix.app.activity.NotificationLandingActivity
import com.valrilix.app.activity.PropertyDetailActivity
import com.valrilix.app.activity.ShowNotificationResultsActivity
import com.valrilix.app.notification.mlnotification.landingpage.NotificationLandingPage
import com.valrilix.app.srp.SearchResultActivityRevamp
import com.valrilix.app.tcpnotification.TCPNotificationActivity
import com.valrilix.app.xid_revamp.view.XidActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A push the messaging service receives shows one notification in the tray whose tap opens the push's screen. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    /**
     * JUnit makes a new test instance for every test, so each test gets its own Pages; anything
     * opened through pages.open is handed to closeAll after that test.
     */
    private val pages = Pages()

    /**
     * An After method runs whether the test passed or failed, so pages opened by one test are
     * closed before the next one starts.
     */
    @After
    fun closePages() = pages.closeAll()

    /**
     * Fetched anew from the running application on each access instead of being stored;
     * shadowOf(manager) exposes what the service has posted.
     */
    private val manager: NotificationManager
        get() = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Every pair becomes one data entry on the message and nothing else is set, so any tray entry
     * comes from the service's own handling of the data. setupService gives each call a new
     * service, so repeated calls in one test share no service object.
     */
    private fun receive(vararg data: Pair<String, String>) {
        val service = Robolectric.setupService(FCMMessagingService::class.java)
        val message = RemoteMessage.Builder("app@fcm")
        data.forEach { message.addData(it.first, it.second) }
        service.onMessageReceived(message.build())
    }

    /** The one notification shown, and the screen its tap opens. */
    private fun tapShown(): Pair<Notification, Intent> {
        // Exactly one notification is required, so a push that posts twice or not at all fails
        // here.
        val shown = shadowOf(manager).allNotifications
        assertEquals(1, shown.size)
        // from Android 8 a notification on no channel is dropped
        assertNotNull(manager.getNotificationChannel(shown[0].channelId))
        // savedIntent is the Intent a tap would launch; tests read its component and extras
        // without actually starting it.
        return shown[0] to shadowOf(shown[0].contentIntent).savedIntent
    }

    /** Lets the page load and lay out until it shows [wanted] (ten seconds at most). */
    private fun textsShown(page: Activity, vararg wanted: String) {
        // Each round idles 50 ms of looper time, so posted main-thread work runs, then sleeps 50
        // ms of real time, which leaves room for work on other threads.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // containsAll compares whole strings, so each wanted text must equal one collected
            // text exactly; order and extra texts don't matter.
            if (StartPhoneApp.texts(page.window.decorView).containsAll(wanted.toList())) return
            Thread.sleep(50)
        }
        // The failure message lists every collected text, showing what the page had instead.
        throw AssertionError("not shown: " + StartPhoneApp.texts(page.window.decorView))
    }

    @Test
    fun webPagePushShowsNotificationOpeningThePage() {
        // The WV landingValue must arrive unchanged in the WEBVIEW_URL extra.
        receive("notification" to """{"attributes":{"landingType":"WV","landingValue":"https://example.com/offer",
            "alertHeading":"Price drop","bodyText":"New offers near you"}}""")
        val (_, opened) = tapShown()
        assertEquals(GenericWebViewActivity::class.java.name, opened.component?.className)
        assertEquals("https://example.com/offer", opened.getStringExtra("WEBVIEW_URL"))
    }

    @Test
    fun projectPushOpensTheProjectPage() {
        // landingValue "9001|R" is split on the bar, and only the first part, 9001, is expected in
        // KEY_XID_PROJECT_ID.
        receive("notification" to """{"attributes":{"landingType":"XID","landingValue":"9001|R","campId":"427",
            "alertHeading":"Lakeside Greens","bodyText":"New units open"}}""")
        val (notification, opened) = tapShown()
        assertEquals("Lakeside Greens", shadowOf(notification).contentTitle)
        assertEquals(XidActivity::class.java.name, opened.component?.className)
        assertEquals("9001", opened.getStringExtra("KEY_XID_PROJECT_ID"))

        // Called before the page is built because the page must load content to show the pushed
        // title as text.
        AppLogin.server(RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(XidActivity::class.java, opened).setup().get()
        textsShown(page, "Lakeside Greens")
    }

    @Test
    fun propertyPushOpensThePropertyPage() {
        // Of "P1009|R|S" only the first field, P1009, reaches mPostingData, as a one-element list.
        receive("notification" to """{"attributes":{"landingType":"PD","landingValue":"P1009|R|S",
            "alertHeading":"New 2 BHK in Lakeside"}}""")
        val (notification, opened) = tapShown()
        assertEquals("New 2 BHK in Lakeside", shadowOf(notification).contentTitle)
        assertEquals(PropertyDetailActivity::class.java.name, opened.component?.className)
        assertEquals(arrayListOf("P1009"), opened.getStringArrayListExtra("mPostingData"))
    }

    @Test
    fun propertyRecommendationPushListsTheProperty() {
        AppLogin.server(RuntimeEnvironment.getApplication())
        // landingValue here is a JSON object carried as a string, hence the escaped quotes inside
        // it.
        receive("notification" to """{"attributes":{"landingType":"PROP_REC","landingValue":"{\"id\":\"P1009\",\"title_text\":\"For you\"}",
            "alertHeading":"A home for you"}}""")
        val (_, opened) = tapShown()
        assertEquals(SearchResultActivityRevamp::class.java.name, opened.component?.className)
        // Opened through pages rather than buildActivity, so closeAll tears it down after the
        // test.
        textsShown(pages.open(SearchResultActivityRevamp::class.java, opened), "2 BHK Apartment for sale in Lakeside", "\u20B9 69 Lac")
    }

    @Test
    fun tcpPushListsTheCitysChannelPartners() {
        // The returned object is kept so that its requestLog can be searched after the tap.
        val server = AppLogin.server(RuntimeEnvironment.getApplication())
        // landingValue is a query string; cityId=1 and resCom=R are expected to appear on the page
        // as the city name and "Residential".
        receive("notification" to """{"attributes":{"landingType":"TCP_REC","landingValue":"cityId=1&resCom=R",
            "alertHeading":"Top builders in Northfield"}}""")
        val (_, opened) = tapShown()
        assertEquals(TCPNotificationActivity::class.java.name, opened.component?.className)

        val page = Robolectric.buildActivity(TCPNotificationActivity::class.java, opened).setup().get()
        textsShown(page, "Northfield", "Residential", "Northfield Builders", "Lakeside Greens, Lakeside", "Crest Homes")

        // The !! fails the test right here if findText gives null.
        Pages.tap(Pages.findText(page.window.decorView, "Northfield Builders")!!)
        // The tap only records the next started activity; building that activity from its Intent
        // is what makes the results page run and send its search request.
        Robolectric.buildActivity(SearchResultActivityRevamp::class.java, shadowOf(page).nextStartedActivity).setup()
        // Waits for a request containing both searchWidget and &rtype=json; the same filter then
        // picks that request, and it must carry res_com=R, matching resCom=R in the push.
        AppLogin.runUntil { server.requestLog.any { "searchWidget" in it && "&rtype=json" in it } }
        val search = server.requestLog.first { "searchWidget" in it && "&rtype=json" in it }
        assertTrue(search, "page_size=10&res_com=R" in search)
    }

    @Test
    fun alertResultsPushListsTheAlertsProperties() {
        AppLogin.server(RuntimeEnvironment.getApplication())
        // eventId sits beside attributes at the top level, not inside it.
        receive("notification" to """{"eventId":"A1","attributes":{"landingType":"AS","landingValue":"NOTIFICATION_RESULT",
            "alertHeading":"New properties for your alert"}}""")
        val (_, opened) = tapShown()
        assertEquals(ShowNotificationResultsActivity::class.java.name, opened.component?.className)

        val page = Robolectric.buildActivity(ShowNotificationResultsActivity::class.java, opened).setup().get()
        textsShown(page, "Apartments for sale in Northfield", "2 BHK Apartment in Lakeside, 69 Lac")
        val list = page.findViewById<ListView>(android.R.id.list)
        // The row is located by item value, not by position; first throws if no row matches, which
        // also fails the test.
        val row = (0 until list.adapter.count).first { list.adapter.getItem(it) == "2 BHK Apartment in Lakeside, 69 Lac" }
        // The null view is passed through to the item click listener, so the listener has to work
        // from the position alone.
        list.performItemClick(null, row, 0)
        val detail = shadowOf(page).nextStartedActivity
        assertEquals(PropertyDetailActivity::class.java.name, detail.component?.className)
        // initialItem is a string index into mPostingData; the entry it points at must be P1009,
        // whatever else the list holds.
        assertEquals("P1009", detail.getStringArrayListExtra("mPostingData")!![detail.getStringExtra("initialItem")!!.toInt()])
    }

    @Test
    fun unknownAlertShowsTheFailure() {
        AppLogin.server(RuntimeEnvironment.getApplication())
        // Started directly with an alert_id extra and no push, so only the page's loading of alert
        // A404 is exercised.
        val page = Robolectric.buildActivity(ShowNotificationResultsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ShowNotificationResultsActivity::class.java).putExtra("alert_id", "A404")).setup().get()
        textsShown(page, "Could not load the alert's properties")
    }

    @Test
    fun newAttributesPushLandsOnItsPage() {
        AppLogin.server(RuntimeEnvironment.getApplication())
        // notificationData is itself a JSON string nested in the map that Gson encodes, so the
        // service has to parse two levels of JSON.
        val data = """{"content":{"basicData":{"landingData":{"page":"PD","titleText":"New 2 BHK in Lakeside",
            "notificationPageData":{"val":"propertyId=P1009&res_com=R"}}}}}"""
        receive("notification" to com.google.gson.Gson().toJson(mapOf("newAttributes" to mapOf(
            "notificationData" to data, "messageId" to "M7", "trackingData" to """{"MID":"M7"}"""))))
        val (_, opened) = tapShown()
        assertEquals(NotificationLandingActivity::class.java.name, opened.component?.className)
        assertEquals("M7", opened.getStringExtra("messageId"))

        // On creation the landing activity starts the target page; here val's propertyId=P1009
        // must end up as the single entry of mPostingData.
        val landing = Robolectric.buildActivity(NotificationLandingActivity::class.java, opened).setup().get()
        val detail = shadowOf(landing).nextStartedActivity
        assertEquals(PropertyDetailActivity::class.java.name, detail.component?.className)
        assertEquals(arrayListOf("P1009"), detail.getStringArrayListExtra("mPostingData"))
    }

    @Test
    fun searchPushWithUntypedPageDataOpensTheSearchResults() {
        // Unlike the PD case, val has no named key for a target; only the component is checked, so
        // no server is set up.
        val data = """{"content":{"basicData":{"landingData":{"page":"SRP","notificationPageData":{"val":"&city=1&res_com=R"}}}}}"""
        receive("notification" to com.google.gson.Gson().toJson(mapOf("newAttributes" to mapOf(
            "notificationData" to data, "messageId" to "M9", "trackingData" to """{"MID":"M9"}"""))))
        assertEquals(SearchResultActivityRevamp::class.java.name, tapShown().second.component?.className)
    }

    /** A recommendation push of [page] for [query], tapped: its landing page, run until it shows [wanted]. */
    private fun recommendationPage(page: String, query: String, vararg wanted: String): NotificationLandingPage {
        AppLogin.server(RuntimeEnvironment.getApplication())
        // $page and $query are inserted raw into the JSON, so they must not contain quotes or
        // backslashes.
        val data = """{"content":{"basicData":{"landingData":{"page":"$page","notificationPageData":{"val":"$query"}}}}}"""
        receive("notification" to com.google.gson.Gson().toJson(mapOf("newAttributes" to mapOf(
            "notificationData" to data, "messageId" to "M8", "trackingData" to """{"MID":"M8"}"""))))
        val (_, opened) = tapShown()
        assertEquals(NotificationLandingPage::class.java.name, opened.component?.className)
        // also hands the page back only after textsShown has found every wanted text.
        return pages.open(NotificationLandingPage::class.java, opened).also { textsShown(it, *wanted) }
    }

    @Test
    fun recommendationPushListsItsPropertiesAndATapOpensOne() {
        // The listing's title and price are expected as a single collected text with no separator
        // between them.
        val page = recommendationPage("DS_RECOM_PROP", "&city=1&preference=S&res_com=R&bedroom_num=2",
            "2 properties matching your search", "2 BHK Apartment for sale in Lakeside\u20B965 Lac")
        Pages.tap(Pages.findText(page.window.decorView, "2 BHK Apartment for sale in Lakeside\u20B965 Lac")!!)
        val detail = shadowOf(page).nextStartedActivity
        assertEquals(PropertyDetailActivity::class.java.name, detail.component?.className)
        assertEquals(arrayListOf("P1001"), detail.getStringArrayListExtra("mPostingData"))
    }

    @Test
    fun projectRecommendationPushListsItsProjectsAndATapOpensOne() {
        // Each bedroom type comes with its own price text, e.g. "2 BHK" with "65 L - 69 L"; the "1
        // projects" wording is matched exactly as the page shows it.
        val page = recommendationPage("DS_RECOM_PROJ", "&city=1&bedroom_num=3", "1 projects matching your search", "Lakeside Greens",
            "2 BHK", "65 L - 69 L", "3 BHK", "89 L", "More projects in the city", "Market Square Residency")
        Pages.tap(Pages.findText(page.window.decorView, "Lakeside Greens")!!)
        val project = shadowOf(page).nextStartedActivity
        assertEquals(XidActivity::class.java.name, project.component?.className)
        assertEquals("9001", project.getStringExtra("KEY_XID_PROJECT_ID"))
    }

    @Test
    fun projectIdsPushListsThoseProjects() {
        // Here val is a comma-separated list of project ids rather than a query string; two ids
        // give two listed projects.
        recommendationPage("PROJ_REC_NEW", "9001,9003", "2 projects matching your search", "Lakeside Greens", "Harbour Heights")
    }

    @Test
    fun projectRecommendationMatchingNothingSaysTheyExpiredAndOffersHome() {
        // locality_array=103 is expected to match no project, so the page shows the expired
        // message and offers a way home.
        val page = recommendationPage("DS_RECOM_PROJ", "&locality_array=103", "Recommended Projects", "Recommended projects have expired!")
        Pages.tap(Pages.findText(page.window.decorView, "Go to my homepage")!!)
        // The home page class is named as a string, not as a class reference.
        assertEquals("com.valrilix.app.homepage_v2.HomePageActivity", shadowOf(page).nextStartedActivity.component?.className)
    }

    @Test
    fun malformedOrEmptyPushShowsNothing() {
        // Invalid JSON, a message with no "notification" key and empty attributes must each post
        // nothing; an exception thrown from any of them would also fail the test before the count
        // is checked.
        receive("notification" to "{not json")
        receive("other" to "x")
        receive("notification" to """{"attributes":{}}""")
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }
}
