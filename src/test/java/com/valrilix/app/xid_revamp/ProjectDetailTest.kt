/*
 * Robolectric tests that drive the project page (XidActivity holding an XidDetailFragment) and the
 * screens it leads to, against the StubServer that startServer fetches before each test.
 * Assertions read the texts rendered on screen and the requests the server logged. Screens are
 * opened through one Pages helper, whose closeAll runs after each test. Each step takes the intent
 * the previous screen started, checks its target class, and only then opens it. Waits use until
 * with a condition rather than a fixed delay. The two tests marked with the smaller 320 by 470 dp
 * qualifiers need lower sections of the page to start off screen.
 */
package com.valrilix.app.xid_revamp

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.DownloadManager
import android.os.Environment
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.AppLogin
import com.valrilix.app.Pages
import com.valrilix.app.Pages.Companion.findText
import com.valrilix.app.Pages.Companion.tap
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.activity.SplashActivity
import com.valrilix.app.activity.EOINPActivity
import com.valrilix.app.activity.SearchHistoryFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.fragment.ErrorFragment
import com.google.gson.Gson
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.srp.listing.StoryActivity
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.xid_revamp.adapter.XidSectionAdapter
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import com.valrilix.app.xid_revamp.model.UiModel.UIDealerModel
import com.valrilix.app.xid_revamp.model.UiModel.UIRecommendationData
import com.valrilix.app.xid_revamp.model.UiModel.UISellerLayerData
import com.valrilix.app.xid_revamp.view.XidActivity
import com.valrilix.app.services.PDFDownloadService
import com.valrilix.app.xid_revamp.view.SellerListSheet
import com.valrilix.app.xid_revamp.view.XidDetailFragment
import com.valrilix.app.xid_revamp.view.XidFloorPlanDetailActivity
import com.valrilix.app.xid_revamp.view.XidWebViewActivity
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.xid_revamp.view.XidSellerContactActivity
import org.junit.After
import unnamed.TopDealerBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer

/** The project page, opened as a project result opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ProjectDetailTest {

    /**
     * A getter rather than a stored value, so each read asks RuntimeEnvironment for the
     * application of the test that is running.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * One Pages helper per test instance. open and openProject go through it, and closePages calls
     * its closeAll after each test.
     */
    private val pages = Pages()

    /** One stand-in for the class (AppLogin.server): the app keeps the first server address it reads in static urls. */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        // Runs before each test. The assertions read requestLog and baseUrl from this StubServer.
        server = AppLogin.server(app)
    }

    @After
    fun closePages() = pages.closeAll()

    /**
     * Passes through to Pages.open. Tests give it either null or the intent that the previous
     * screen started.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent?): T = pages.open(type, intent)

    /** Opens project [id] as a tapped result does, and waits for its page. */
    private fun openProject(id: String): XidActivity {
        // The lambda is the readiness condition Pages.openProject waits on. It holds once the
        // detail list has at least one child, or once the error fragment shows, so both a loaded
        // and a failed project end the wait. Elvis binds tighter than >, so a missing fragment,
        // view or list counts as zero rows.
        val page = pages.openProject(id) { page ->
            fragment(page)?.view?.findViewById<RecyclerView>(R.id.rv_projectDetail)?.childCount ?: 0 > 0 || errorShown(page)
        }
        // A first full load opens the disclaimer layer (a React Native screen) over the page
        shadowOf(page).clearNextStartedActivities()
        return page
    }

    /**
     * The first XidDetailFragment attached to the activity, or null before one is added.
     */
    private fun fragment(page: XidActivity) =
        page.supportFragmentManager.fragments.filterIsInstance<XidDetailFragment>().firstOrNull()

    /**
     * True only if the detail fragment exists and has an ErrorFragment among its child fragments.
     * A null at any step makes the == true comparison false.
     */
    private fun errorShown(page: XidActivity) =
        fragment(page)?.childFragmentManager?.fragments?.any { it is ErrorFragment } == true

    /**
     * All waits in these tests poll a condition lambda through AppLogin.runUntil.
     */
    private fun until(done: () -> Boolean) = AppLogin.runUntil(done)

    private fun texts(activity: Activity): List<String> {
        // Runs the main looper's pending work first, so updates already posted are drawn before
        // the texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        return StartPhoneApp.texts(activity.window.decorView)
    }


    @Test
    fun aFeaturedProjectOnHomeShowsTheServersProject() {
        // The splash screen gets no intent. Its next started activity is captured and used to open
        // home.
        val splash = open(SplashActivity::class.java, null)
        var next: Intent? = null
        // The also stores the started intent in next as a side effect, so when the wait ends, next
        // holds the intent the splash screen started.
        until { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        val home = open(HomePageActivity::class.java, next)
        until { findText(home.window.decorView, "Lakeside Greens") != null }
        // The featured project is matched by its name as the server returns it.
        tap(findText(home.window.decorView, "Lakeside Greens")!!)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(XidActivity::class.java.name, intent.component?.className)
        // The seller name shows up only once the page has loaded its data, so it marks a finished
        // load.
        val page = open(XidActivity::class.java, intent).also { next -> until { "Meera Owner" in texts(next) } }
        val texts = texts(page)
        // Name, locality, configuration, price range, builder and seller must all appear on the
        // loaded page.
        listOf("Lakeside Greens", "Lakeside, Northfield", "2 BHK Apartment", "₹ 65 L - 69 L", "Northfield Builders", "Meera Owner")
            .forEach { assertTrue("$it in $texts", it in texts) }
        // Home's recent activity lists it among the viewed projects
        home.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = R.id.bottom_nav_recent_activity
        // Switching tabs builds the recent activity screen asynchronously, so the Viewed entry is
        // waited for before it is tapped.
        until { findText(home.window.decorView, "Viewed") != null }
        tap(findText(home.window.decorView, "Viewed")!!)
        until { home.findViewById<View>(R.id.projectButton) != null }
        home.findViewById<View>(R.id.projectButton).performClick()
        // A lambda, so each call reads the SearchHistoryFragment's texts afresh. single() fails
        // unless exactly one such fragment is attached.
        val recent = { StartPhoneApp.texts(home.supportFragmentManager.fragments.filterIsInstance<SearchHistoryFragment>().single().requireView()) }
        until { "Lakeside Greens" in recent() }
        assertTrue(recent().toString(), "Lakeside Greens" in recent())

        // Its call button lists the project's advertisers, as the server answers them
        home.findViewById<View>(R.id.npCall).performClick()
        var form: Intent? = null
        // Each poll pops one started intent. Intents for other classes are dropped, and the first
        // EOINPActivity intent is kept in form.
        until { shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == EOINPActivity::class.java.name }?.also { form = it } != null }
        val advertisers = open(EOINPActivity::class.java, form).also { next -> until { "Urban Nest Realty" in texts(next) } }
        // Both advertisers must be listed, with the price and status values the server gives.
        assertTrue(texts(advertisers).toString(), listOf("Meera Owner", "Urban Nest Realty", "₹65 L", "Ready to move").all { it in texts(advertisers) })
    }

    @Test
    fun unknownProjectShowsTheErrorPage() {
        // The server has no project 9999. openProject still returns, because its condition also
        // accepts the error fragment.
        val page = openProject("9999")
        assertTrue(errorShown(page))
        // Any visibility other than VISIBLE passes, and so does a missing list, since null differs
        // from VISIBLE.
        assertTrue(texts(page).toString(), fragment(page)?.view?.findViewById<View>(R.id.rv_projectDetail)?.visibility != View.VISIBLE)
    }

    @Test
    fun aRecreatedProjectPageShowsOneDetailAskedWithItsFilters() {
        // A bare Activity is the caller, so the next activity it starts is the one openXidScreen
        // starts.
        val caller = open(Activity::class.java, null)
        // The assertion below expects the project-details request to carry propertyTypes=1 and
        // bedrooms=2, the filters given here.
        AppUtils.openXidScreen(XidInitParams(caller, "9001", "R", "1", "S", "2", "SRP", null))
        // Built with an ActivityController instead of Pages, so the test can call recreate. The
        // finally block takes it through pause, stop and destroy.
        val controller = Robolectric.buildActivity(XidActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        try {
            until { fragment(controller.get())?.view?.findViewById<RecyclerView>(R.id.rv_projectDetail)?.childCount ?: 0 > 0 }
            // Counts the requests made so far. Only those sent after the recreation are searched
            // below.
            val asked = server.requestLog.size
            // A rotation rebuilds the page, which asks for the project again
            controller.recreate()
            val page = controller.get()
            val details = { page.supportFragmentManager.fragments.filterIsInstance<XidDetailFragment>() }
            // A snapshot of the fragments right after recreation. The wait ends only when a detail
            // fragment outside this snapshot has rows, and the assertion then requires it to be
            // the only detail fragment, so no restored one may remain beside it.
            val restored = details()
            until { details().any { it !in restored && it.view?.findViewById<RecyclerView>(R.id.rv_projectDetail)?.childCount ?: 0 > 0 } }
            assertEquals(1, details().size)
            // first throws if no project-details request was sent after the recreation.
            val request = server.requestLog.drop(asked).first { "project-details" in it }
            assertTrue(request, "propertyTypes=1" in request && "bedrooms=2" in request)
        } finally {
            // Runs even when an assertion fails, so the activity does not outlive the test.
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun viewMoreListsTheProjectsSellersOfTheConfiguration() {
        val page = openProject("9001")
        // The link names the one further seller of the project's configuration.
        tap(findText(page.window.decorView, "View 1 more sellers")!!)
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(XidSellerContactActivity::class.java.name, intent.component?.className)
        val sellers = open(XidSellerContactActivity::class.java, intent)
        val texts = texts(sellers)
        assertTrue(texts.toString(), listOf("Meera Owner", "₹ 65 L", "Urban Nest Realty", "₹ 69 L").all { it in texts })
        // The builder shows on the project page but must not be among the configuration's sellers.
        assertTrue(texts.toString(), "Northfield Builders" !in texts)
    }

    /** The dealers section of the page's [list], once loaded and shown. */
    private fun dealersRow(list: RecyclerView): View {
        // indexOfFirst gives the dealer section's adapter position, which is used both to scroll
        // and to find its holder.
        val sections = (list.adapter as XidSectionAdapter).getList()
        val dealerSection = sections.indexOfFirst { it is UIDealerModel }
        // Waits until every dealer section reports isResponseDataContain, so the row is bound with
        // the server's dealers rather than an empty section.
        until { sections.filterIsInstance<UIDealerModel>().all { it.isResponseDataContain } }
        list.scrollToPosition(dealerSection)
        // findViewHolderForAdapterPosition stays null until the row has been laid out after the
        // scroll.
        until { list.findViewHolderForAdapterPosition(dealerSection) != null }
        return list.findViewHolderForAdapterPosition(dealerSection)!!.itemView
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun sectionsLoadWhenScrolledToAndSimilarProjectsOpenTheirPage() {
        val page = openProject("9001")
        val list = page.findViewById<RecyclerView>(R.id.rv_projectDetail)
        val sections = (list.adapter as XidSectionAdapter).getList()
        // Scrolling toward the last section brings the lower sections into view. The wait below
        // then expects their data to have arrived.
        list.smoothScrollToPosition(sections.size - 1)
        // A lambda, so each call reads the current list. single() requires exactly one
        // recommendation section.
        val similar = { sections.filterIsInstance<UIRecommendationData>().single() }
        until { similar().isResponseDataContain && sections.filterIsInstance<UIDealerModel>().all { it.isResponseDataContain } }
        // The recommendation request must name this project with xid=9001.
        assertTrue(server.requestLog.toString(), server.requestLog.any { "project/recommendation" in it && "xid=9001" in it })
        val dealers = StartPhoneApp.texts(dealersRow(list))
        // The dealers row lists the dealer but not Meera Owner, who is shown among the sellers.
        assertTrue(dealers.toString(), "Urban Nest Realty" in dealers && "Meera Owner" !in dealers)

        list.scrollToPosition(sections.indexOf(similar()))
        until { findText(page.window.decorView, "Market Square Residency") != null }
        tap(findText(page.window.decorView, "Market Square Residency")!!)
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(XidActivity::class.java.name, intent.component?.className)
        // The tapped project's page counts as loaded once its own price range shows.
        val texts = texts(open(XidActivity::class.java, intent).also { next -> until { "₹ 32 L - 52 L" in texts(next) } })
        assertTrue(texts.toString(), "Market Square Residency" in texts && "₹ 32 L - 52 L" in texts)
    }

    @Test
    fun theSellersSectionBoundAgainDrawsItsDividersOnce() {
        val page = openProject("9001")
        val list = page.findViewById<RecyclerView>(R.id.rv_projectDetail)
        // The adapter position of the sellers section, used to scroll to its row and find it again
        // after the rebind.
        val sellers = (list.adapter as XidSectionAdapter).getList().indexOfFirst { it is UISellerLayerData }
        list.scrollToPosition(sellers)
        until { list.findViewHolderForAdapterPosition(sellers) != null }
        // A refreshed answer binds the section again, on the same row
        list.adapter!!.notifyItemChanged(sellers)
        // Waits until notifyItemChanged has been applied, so the holder found next is the rebound
        // one.
        until { !list.hasPendingAdapterUpdates() }
        val row = list.findViewHolderForAdapterPosition(sellers)!!.itemView
        // Exactly one decoration on the inner seller list. A rebind that added its divider again
        // would give two.
        assertEquals(1, row.findViewById<RecyclerView>(R.id.rv_seller).itemDecorationCount)
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun aTappedDealerOpensTheDealersSheet() {
        val page = openProject("9001")
        val list = page.findViewById<RecyclerView>(R.id.rv_projectDetail)
        // The scroll only starts here. dealersRow then waits for the dealers' data and for the row
        // to be bound.
        list.smoothScrollToPosition((list.adapter as XidSectionAdapter).getList().indexOfFirst { it is UIDealerModel })
        tap(findText(dealersRow(list), "Urban Nest Realty")!!)
        // A lambda giving the bottom sheet's view, or null until the detail fragment shows the
        // sheet.
        val sheet = { fragment(page)!!.childFragmentManager.fragments.filterIsInstance<TopDealerBottomSheet>().firstOrNull()?.view }
        // The sheet lists the dealer's homes for sale in the project's configuration
        until { sheet()?.let { StartPhoneApp.texts(it).any { "69" in it } } == true }
        val texts = StartPhoneApp.texts(sheet()!!)
        assertTrue(texts.toString(), "Urban Nest Realty" in texts && texts.any { "69" in it })
        // The sheet's listings must come from a search request filtered by advertiser_id=S2.
        assertTrue(server.requestLog.toString(), server.requestLog.any { "srp/search" in it && "advertiser_id=S2" in it })
    }

    @Test
    fun aResultsStoryOpensItsProjectsPage() {
        // A bare Activity plays the results screen that starts the story.
        val results = open(Activity::class.java, null)
        // Gson fills a ProjectModel from the same field names the results carry. 9002 is the
        // project the page below must show.
        val project = Gson().fromJson(
            """{"PROJ_ID":"9002","NAME":"Market Square Residency","BUILDERNAME":"Crest Homes","RES_COM":"R"}""",
            ProjectModel::class.java
        )
        // Opens the story for a one-project list, starting at index 0.
        StoryActivity.start(results, arrayListOf(project), 0, null, 21, null)
        val story = open(StoryActivity::class.java, shadowOf(results).nextStartedActivity)
        assertTrue(texts(story).toString(), "Market Square Residency" in texts(story))

        // The story's View details button starts the project page.
        tap(findText(story.window.decorView, "View details")!!)
        val intent = shadowOf(story).nextStartedActivity
        assertEquals(XidActivity::class.java.name, intent.component?.className)
        val page = open(XidActivity::class.java, intent).also { next -> until { "₹ 32 L - 52 L" in texts(next) } }
        assertTrue(texts(page).toString(), "Crest Homes" in texts(page))
        // The story finishes itself once it has started the project page.
        assertTrue(story.isFinishing)
    }

    @Test
    fun aFloorPlanOpensItsDetailWithItsSellers() {
        val page = openProject("9001")
        // The floor plan is found by its area text, which the page formats with a thousands
        // separator.
        until { findText(page.window.decorView, "1,050 sq.ft.") != null }
        tap(findText(page.window.decorView, "1,050 sq.ft.")!!)
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(XidFloorPlanDetailActivity::class.java.name, intent.component?.className)
        val plan = open(XidFloorPlanDetailActivity::class.java, intent)
        // The plan's detail screen shows the area without a separator, beside the configuration
        // and price.
        assertTrue(texts(plan).toString(), listOf("2 BHK - 1050 sq.ft.", "₹ 65 L").all { it in texts(plan) })
        tap(findText(plan.window.decorView, "View sellers")!!)
        until { plan.supportFragmentManager.fragments.any { it is SellerListSheet } }
        val sellers = StartPhoneApp.texts(plan.supportFragmentManager.fragments.filterIsInstance<SellerListSheet>().single().requireView())
        // Only the seller of this floor plan is listed, not the other seller of the project.
        assertTrue(sellers.toString(), "Meera Owner" in sellers && "Urban Nest Realty" !in sellers)
    }

    @Test
    fun aConfigurationNobodyListsShowsNoFloorPlans() {
        val page = openProject("9002")
        until { findText(page.window.decorView, "No floor plans yet") != null }
        // Project 9002's configuration has no listed homes, so the empty message names its
        // bedrooms.
        assertTrue(texts(page).toString(), "No 1 BHK home is listed in this project." in texts(page))
    }

    @Test
    fun theBrochureIsDownloadedFromTheServerAndShown() {
        val page = openProject("9001")
        until { findText(page.window.decorView, "Download brochure") != null }
        // Taps the brochure icon, which opens the viewer.
        // downloadingTheBrochureQueuesTheServersFile taps the Download brochure text instead.
        tap(page.findViewById(R.id.iv_broucher))
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(XidWebViewActivity::class.java.name, intent.component?.className)
        val viewer = open(XidWebViewActivity::class.java, intent)
        // Robolectric only records started services, so the service is run by hand on the next
        // line.
        val download = shadowOf(viewer).nextStartedService
        assertEquals(PDFDownloadService::class.java.name, download.component?.className)
        // The system runs the service the viewer started
        Robolectric.buildService(PDFDownloadService::class.java, download).create().startCommand(0, 1)
        // The cache file the service is expected to write the downloaded brochure to.
        val brochure = AppUtils.getCacheFile("brochure.pdf")
        until { brochure.exists() }
        // The file must begin with the PDF header and hold the project name the server puts in its
        // brochure.
        assertTrue(brochure.readText().startsWith("%PDF") && "Lakeside Greens" in brochure.readText())
        assertTrue(viewer.findViewById<View>(R.id.pdfview).visibility == View.VISIBLE)
    }

    @Test
    fun aBrochureTheServerLacksLeavesNoFile() {
        // The viewer is opened directly with the URL of a brochure the server does not have.
        val viewer = open(XidWebViewActivity::class.java, Intent(app, XidWebViewActivity::class.java)
            .putExtra(XidConstants.webViewKey, server.baseUrl + "/brochures/9999.pdf")
            .putExtra("page_identifier", SectionType.BROCHURE_DETAIL))
        // get() returns the service instance, so its shadow can report whether it stopped itself.
        val download = Robolectric.buildService(PDFDownloadService::class.java, shadowOf(viewer).nextStartedService).create().startCommand(0, 1).get()
        // The service ends by stopping itself even though the download failed.
        until { shadowOf(download).isStoppedBySelf }
        // A failed download must leave no cached brochure behind.
        assertTrue(shadowOf(download).isStoppedBySelf && !AppUtils.getCacheFile("brochure.pdf").exists())
    }

    @Test
    fun downloadingTheBrochureQueuesTheServersFile() {
        // The download here is done as a logged-in user.
        AppLogin.logIn()
        shadowOf(app as Application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Creates the public Downloads folder on Robolectric's storage before the download is
        // queued.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs()
        val page = openProject("9001")
        until { findText(page.window.decorView, "Download brochure") != null }
        tap(findText(page.window.decorView, "Download brochure")!!)
        // The DownloadManager shadow records each enqueued request, so the test can count them and
        // read their URIs.
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        // The single queued request must point at project 9001's brochure on the server.
        assertEquals(server.baseUrl + "/brochures/9001.pdf", shadowOf(downloads.getRequest(0)).uri.toString())
    }
}
