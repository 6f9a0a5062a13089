/*
 * Drives the property page end to end under Robolectric against a StubServer: each test opens it
 * through PropertyDetailActivity the way a results tap does, waits for the section list to fill,
 * then reads the shown texts or taps into the screens the page starts. One StubServer instance
 * lives in the companion; it is started before every test so its address is stored in the app, and
 * it is stopped once after the class. Pages opened through openPage and tapOpens are recorded in
 * opened so closePages can take them down after each test. List sections are bound only when
 * scrolled to, so the helpers scroll to a position and idle before they read its holder.
 */
package com.valrilix.app.pd_revamp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.activity.PropertyDetailActivity
import com.valrilix.app.activity.SummaryCoverVideoView
import com.valrilix.app.bottomSheet.YoutubePlayerDialog
import com.valrilix.app.bottomSheet.viewholders.TealBottomSheetFragment
import com.valrilix.app.db.ActivityLogPDViewsHelper
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.gallery.activity.NewGalleryActivity
import com.valrilix.app.gallery.viewmodel.GalleryViewModel
import com.valrilix.app.homepage_v2.models.TealItem
import com.valrilix.app.pd_revamp.Utils.EmiCalculatorActivity
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.adapter.PDResidentialAdaptor
import com.valrilix.app.pd_revamp.bottomsheet.PDAboutPropertyActivity
import com.valrilix.app.pd_revamp.bottomsheet.PDAllDetailsActivity
import com.valrilix.app.pd_revamp.event.OpenTealBottomSheet
import com.valrilix.app.pd_revamp.fragment.PDResidentialFragment
import com.valrilix.app.pd_revamp.model.UiModel.PdUiBasicDetails
import com.valrilix.app.pd_revamp.model.UiModel.SummaryUiCoverVideo
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDResSummaryUiModel
import com.valrilix.app.pd_revamp.viewholder.PDMediaViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDRubySummaryViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDPropertyDetailsViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDResAboutPropertyViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDResSummaryViewHolder
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StubServer

/** The property page, opened as a search result's tap opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PropertyPageTest {

    /**
     * A getter, so each read returns the application Robolectric set up for the test now running.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    /** One server for the class: the app's URLs keep the address of the first test's server. */
    companion object {
        private val server = StubServer()

        // JUnit runs @AfterClass only on static methods, and @JvmStatic makes this companion
        // function one.
        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
        }
    }

    @Before
    fun storeServer() {
        // Runs before each test on the shared instance: whatever start() returns is saved through
        // StartPhoneApp.storeRestUrl, and the request log checked in the first test shows the
        // page's calls reach this server.
        StartPhoneApp.storeRestUrl(app, server.start())
    }

    /** The pages a test opened leave the app's bus, as when the user leaves them. */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun closePages() {
        // Each controller is walked down in lifecycle order. A recreate() call hands back the
        // controller already in the list, so a recreated page is taken down once.
        opened.forEach { it.pause().stop().destroy() }
    }

    /**
     * Up to 40 rounds, each draining the main looper. It returns as soon as until() holds, or else
     * sleeps 50 ms so background work can finish, for at most about 2 s of sleep. It returns
     * silently on timeout, leaving the following assertion to report the failure. Passing { false
     * } simply runs all 40 rounds as a fixed settle time.
     */
    private fun idle(until: () -> Boolean) {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(50)
        }
    }

    /**
     * A depth-first walk in child order that adds every shown TextView with non-blank text.
     * Buttons and EditTexts count too. isShown also checks ancestors, so text under a hidden
     * parent is skipped. Results go into `into`, which lets callers gather several views into one
     * list.
     */
    private fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView && view.isShown && view.text.isNotBlank()) into.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    /** Taps a result as the results screen does and opens the page it starts. */
    private fun openPage(propertyId: String): PDActivity {
        // This bare activity only gives the context the tap intent is built from.
        val results = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Index 0 of mPostingData is always P1003. Only the entry at index 1 changes between
        // tests.
        val tap = Intent(results, PropertyDetailActivity::class.java)
            .putStringArrayListExtra("mPostingData", arrayListOf("P1003", propertyId))
            .putExtra("initialItem", "1")
        val router = Robolectric.buildActivity(PropertyDetailActivity::class.java, tap).setup().get()
        // The router is not kept. The test takes the intent it started and checks that intent
        // targets PDActivity, so the page gets exactly the extras the router set.
        val page = shadowOf(router).nextStartedActivity
        assertEquals(PDActivity::class.java.name, page.component?.className)
        // The controller is added to opened before setup(), so closePages still reaches it if
        // setup fails.
        return Robolectric.buildActivity(PDActivity::class.java, page).also { opened.add(it) }.setup().get()
    }

    /**
     * The texts of all the page's sections, scrolling the list to each in turn: once for the
     * sections to ask for their data as they come into view, then to read them.
     */
    private fun sectionTexts(page: PDActivity): List<String> {
        val list = page.findViewById<RecyclerView>(R.id.rv_propDetail)
        val shown = mutableListOf<String>()
        // On the first pass each section is only scrolled to and bound, so it can ask for its
        // data. idle { false } then lets the responses land, and the second pass reads the rebound
        // holders. itemCount is read again at the start of each pass, so sections added after the
        // first pass are read too.
        for (pass in 1..2) {
            for (position in 0 until list.adapter!!.itemCount) {
                list.scrollToPosition(position)
                idle { list.findViewHolderForAdapterPosition(position) != null }
                // A holder that never appeared within idle's rounds is skipped, so a missing
                // section shows up only as a missing text in the asserts.
                if (pass == 2) list.findViewHolderForAdapterPosition(position)?.let { texts(it.itemView, shown) }
            }
            idle { false }
        }
        return shown
    }

    /** Taps [view] on [page] and opens the screen it starts. */
    private inline fun <reified A : Activity> tapOpens(page: Activity, view: View): A {
        // performClick runs the listener at once, so the started intent is already on the page's
        // shadow. The reified A lets the caller name the activity to build from it.
        view.performClick()
        return Robolectric.buildActivity(A::class.java, shadowOf(page).nextStartedActivity).also { opened.add(it) }.setup().get()
    }

    /** The page's section of holder type [T], scrolled into view. */
    private inline fun <reified T : RecyclerView.ViewHolder> section(page: PDActivity): T {
        val list = page.findViewById<RecyclerView>(R.id.rv_propDetail)
        // firstNotNullOf stops at the first position whose holder casts to T, so only the first
        // section of that type is returned. It throws NoSuchElementException when no section
        // matches.
        return (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
            list.scrollToPosition(position)
            idle { list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position) as? T
        }
    }

    @Test
    fun aResultsTapShowsThePropertyWithItsPriceAreaAndSeller() {
        val page = openPage("P1001")
        // The null-safe chain keeps this wait from throwing before the list is inflated or has its
        // adapter.
        idle { (page.findViewById<RecyclerView?>(R.id.rv_propDetail)?.adapter?.itemCount ?: 0) > 0 }
        val shown = sectionTexts(page)
        assertTrue(shown.toString(), "\u20B9 65 Lac" in shown)
        assertTrue(shown.toString(), shown.any { "1050 sq.ft." in it })
        assertTrue(shown.toString(), "Meera Owner" in shown)
        assertTrue(shown.toString(), "Similar properties" in shown)
        // Opening the page must also log P1001 in ActivityLogPDViewsHelper's table. This and the
        // request-log check each print the full list as the failure message.
        assertTrue(ActivityLogPDViewsHelper(app).propertyIdFromTable.toList().toString(), "P1001" in ActivityLogPDViewsHelper(app).propertyIdFromTable)
        assertTrue(server.requestLog.toString(), server.requestLog.any { "property-details?propertyIds=P1001&" in it })
    }

    @Test
    fun aRecreatedPageShowsThePropertyInItsOneOnScreenFragment() {
        val first = openPage("P1001")
        idle { (first.findViewById<RecyclerView?>(R.id.rv_propDetail)?.adapter?.itemCount ?: 0) > 0 }
        // recreate() destroys the page and rebuilds it from saved state, as a configuration change
        // does. The cast holds because this controller was built for PDActivity.
        val page = opened.last().recreate().get() as PDActivity
        idle { (page.findViewById<RecyclerView?>(R.id.rv_propDetail)?.adapter?.itemCount ?: 0) > 0 }
        assertTrue("\u20B9 65 Lac" in sectionTexts(page))
        // the restored property fragment is back in the page, not left live off screen beside a new one
        assertEquals(listOf(true), page.supportFragmentManager.fragments.filterIsInstance<PDResidentialFragment>().map { it.view?.isShown })
    }

    @Test
    fun aTealCardsSheetListsItsRows() {
        val first = openPage("P1001")
        idle { (first.findViewById<RecyclerView?>(R.id.rv_propDetail)?.adapter?.itemCount ?: 0) > 0 }
        // Looks only one level down, among the child fragments of the page's fragments. It is null
        // until the sheet has a view.
        fun sheet(page: PDActivity) = page.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<TealBottomSheetFragment>().firstOrNull()?.view
        // a teal card's tap, as the page's teal banner posts it
        OpenTealBottomSheet("Property services", "From search to move-in",
            listOf(TealItem("Home loan", "", "Compare loan offers")), "", "Explore services", "").post()
        // The event is posted on the app's bus, and the open page must answer it with the sheet.
        // The wait ends once the sheet's texts include the row title.
        idle { sheet(first)?.let { "Home loan" in texts(it) } == true }
        assertTrue(sheet(first)?.let { texts(it) }.toString(), sheet(first)?.let { "Home loan" in texts(it) } == true)
    }

    @Test
    fun aPageRecreatedWithItsVideoFullScreenClosesTheFullScreenSheet() {
        val first = openPage("P1001")
        idle { (first.findViewById<RecyclerView?>(R.id.rv_propDetail)?.adapter?.itemCount ?: 0) > 0 }
        fun fullScreen(page: PDActivity) = page.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<YoutubePlayerDialog>()
        // The view is built on the page itself, not found in the list. Its toggleFullScreen is
        // expected to add a YoutubePlayerDialog as a child fragment, which the wait looks for.
        SummaryCoverVideoView(first).toggleFullScreen()
        idle { fullScreen(first).isNotEmpty() }
        val page = opened.last().recreate().get() as PDActivity
        idle { (page.findViewById<RecyclerView?>(R.id.rv_propDetail)?.adapter?.itemCount ?: 0) > 0 }
        // Comparing against an empty list makes a failure print any dialog restored with the
        // recreated page.
        assertEquals(emptyList<YoutubePlayerDialog>(), fullScreen(page))
    }

    @Test
    fun aCommercialListingShowsItsSectionsWithTheCommercialHolders() {
        val page = openPage("P1005")
        idle { (page.findViewById<RecyclerView?>(R.id.rv_propDetail)?.adapter?.itemCount ?: 0) > 0 }
        val shown = sectionTexts(page)
        assertTrue(shown.toString(), "\u20B9 95 Lac" in shown)
        assertTrue(shown.toString(), "Office floor on the main road" in shown)
        assertTrue(shown.toString(), "Urban Nest Realty" in shown)
        // the seller's contact button says what it does
        assertTrue(shown.toString(), "Request callback" in shown)
    }

    @Test
    fun thePagesEmiRowOpensTheCalculatorWithItsPriceRateAndTenure() {
        val page = openPage("P1001")
        idle { (page.findViewById<RecyclerView?>(R.id.rv_propDetail)?.adapter?.itemCount ?: 0) > 0 }
        // 80% of 65 Lac over the stand-in's 20 years at 8.5%, as the row and the calculator show it
        assertTrue(sectionTexts(page).toString(), "EMI \u20B9 45,127 for 20 years at 8.5%" in sectionTexts(page))
        val list = page.findViewById<RecyclerView>(R.id.rv_propDetail)
        // Searches each section's views for the EMI row, scrolling it into view first, because an
        // unbound position has no views to search.
        val row = (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
            list.scrollToPosition(position)
            idle { list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<View>(R.id.ll_emi_tuple)
        }
        row.performClick()
        // The calculator is checked through the intent the row started, then built from that
        // intent.
        val open = shadowOf(page).nextStartedActivity
        assertEquals(EmiCalculatorActivity::class.java.name, open.component?.className)
        val calculator = Robolectric.buildActivity(EmiCalculatorActivity::class.java, open).setup().get()
        idle { false }
        // 80% of 65 Lac is 5,200,000. At 8.5/1200 a month over 240 months, the usual EMI formula
        // P·r·(1+r)^n/((1+r)^n−1) gives about 45,127, so the row and the calculator must agree to
        // the rupee.
        assertEquals("\u20B9 45,127", calculator.findViewById<TextView>(R.id.tvEmi).text.toString())

        // The price details' row hands over the price text alone: 52 Lac of "65 Lac" at the saved rate and tenure
        val fromText = Intent(app, EmiCalculatorActivity::class.java).putExtra("Price", "65 Lac")
        val second = Robolectric.buildActivity(EmiCalculatorActivity::class.java, fromText).setup().get()
        idle { false }
        // Given the price text alone, the calculator must reach the same figure as the row's
        // intent.
        assertEquals("\u20B9 45,127", second.findViewById<TextView>(R.id.tvEmi).text.toString())
    }

    @Test
    fun theDetailsViewAllOpensEveryDetailOfTheProperty() {
        val page = openPage("P1001")
        idle { (page.findViewById<RecyclerView?>(R.id.rv_propDetail)?.adapter?.itemCount ?: 0) > 0 }
        // The view-more link in the first property-details section is the tap that opens the full
        // details screen.
        val details = tapOpens<PDAllDetailsActivity>(page, section<PDPropertyDetailsViewHolder>(page).itemView.findViewById(R.id.tv_view_more))
        val shown = texts(details.window.decorView)
        // Order follows the texts() walk: the screen title first, then the first label and its
        // value.
        assertEquals(listOf("All details", "Property type", "Apartment"), shown.take(3))
        assertTrue(shown.toString(), shown.containsAll(listOf("Super area", "1050 sq.ft.", "Price", "\u20B9 65 Lac", "Address", "Lakeside, Northfield")))
        // The link's own text must not be carried into the screen it opens.
        assertTrue(shown.toString(), "View all details" !in shown)
    }

    @Test
    fun theDescriptionOpensAboutThePropertyWithItsWholeText() {
        val page = openPage("P1003")
        idle { (page.findViewById<RecyclerView?>(R.id.rv_propDetail)?.adapter?.itemCount ?: 0) > 0 }
        // The description itself is the tap target. The opened screen must show the full text and
        // set its action bar title.
        val about = tapOpens<PDAboutPropertyActivity>(page, section<PDResAboutPropertyViewHolder>(page).itemView.findViewById(R.id.tv_description))
        assertEquals("House with a garden near the market", about.findViewById<TextView>(R.id.tv_description).text.toString())
        assertEquals("About Property", about.supportActionBar?.title)
    }

    @Test
    fun aFeaturedDealersListingShowsTheDealerAndWhenItWasPosted() {
        val page = openPage("P1008")
        idle { (page.findViewById<RecyclerView?>(R.id.rv_propDetail)?.adapter?.itemCount ?: 0) > 0 }
        // Only the summary section's texts are read, so the dealer line and the posted day must
        // both come from that one holder.
        val shown = texts(section<PDResSummaryViewHolder>(page).itemView)
        assertTrue(shown.toString(), shown.containsAll(listOf("by Urban Nest Realty", "Today")))
    }

    @Test
    fun aPhotoTileOpensTheGalleryOfThePropertysPhotos() {
        val page = openPage("P1001")
        idle { (page.findViewById<RecyclerView?>(R.id.rv_propDetail)?.adapter?.itemCount ?: 0) > 0 }
        val photos = section<PDMediaViewHolder>(page)
        val tiles = photos.itemView.findViewById<ViewGroup>(R.id.ll_tour_images_container)
        // Each room name is followed by a number that matches its photo count in the gallery: one
        // for the living room, two for the bedroom.
        assertEquals(listOf("Living room", "1", "Bedroom", "2"), texts(tiles))
        // The container's child at index 1 is the view tapped. The gallery must be asked for P1001
        // whichever photo was tapped.
        val gallery = tapOpens<NewGalleryActivity>(page, tiles.getChildAt(1))
        assertEquals("P1001", gallery.intent.getStringExtra("propertyId"))
        idle { false }
        // a header and a photo for the living room, a header and two photos for the bedroom
        val grid = gallery.findViewById<RecyclerView>(R.id.rv_gallery)
        assertEquals(5, grid.adapter!!.itemCount)
        assertEquals(listOf("Living room", "Bedroom"), texts(gallery.findViewById(R.id.tb_gallery)))

        // the bedroom's second photo (below two headers) opens the full view at the third photo
        grid.scrollToPosition(4)
        // Position 4 is the last item: header at 0, the living-room photo at 1, header at 2,
        // bedroom photos at 3 and 4. Counting photos alone, it is the third of three.
        idle { grid.findViewHolderForAdapterPosition(4) != null }
        grid.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<View>(R.id.iv_gallery_image_container).performClick()
        // The pager is added as a tagged fragment. Waiting for its view makes sure the counter has
        // been set before it is read.
        idle { gallery.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_PAGER")?.view != null }
        val pager = gallery.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_PAGER")!!.requireView()
        assertEquals("3 of 3", pager.findViewById<TextView>(R.id.tv_gallery_pager_counter).text.toString())
        // getGlobalVisibleRect returns false when no part of the view lies on screen.
        assertTrue("the photo pager lies on the screen", pager.getGlobalVisibleRect(Rect()))
    }

    @Test
    fun aGalleryHandedANewIntentReadsItsRequest() {
        val page = openPage("P1001")
        idle { (page.findViewById<RecyclerView?>(R.id.rv_propDetail)?.adapter?.itemCount ?: 0) > 0 }
        val tiles = section<PDMediaViewHolder>(page).itemView.findViewById<ViewGroup>(R.id.ll_tour_images_container)
        val gallery = tapOpens<NewGalleryActivity>(page, tiles.getChildAt(1))
        // a project's gallery asked of the running one, as the project page's intent names it
        opened.last().newIntent(Intent(app, NewGalleryActivity::class.java).putExtra("CS_TRACKING_REFERRER", "XID").putExtra("projectId", "X2001"))
        idle { false }
        // ViewModelProvider on the same activity returns the instance the gallery already holds,
        // so this reads the gallery's own state.
        val state = ViewModelProvider(gallery)[GalleryViewModel::class.java]
        // The values must come from CS_TRACKING_REFERRER and projectId of the new intent,
        // replacing what the first tap set.
        assertEquals(listOf("XID", "X2001"), listOf(state.clickSource, state.pageTitle))
    }

    @Test
    fun anUnknownPropertyShowsTheErrorPage() {
        val page = openPage("P404")
        // For P404 the page must add an ErrorFragment, and the wait lasts until that fragment has
        // a view.
        idle { page.supportFragmentManager.fragments.any { it is ErrorFragment && it.view != null } }
        // single() throws unless there is exactly one ErrorFragment.
        val error = page.supportFragmentManager.fragments.single { it is ErrorFragment }
        // Only the first and last collected texts are checked: the message and the retry button's
        // label.
        assertEquals(listOf("Something went wrong", "Retry"), texts(error.requireView()).let { listOf(it.first(), it.last()) })
    }

    @Test
    fun pausingAnInfinityListingsCslSummaryPausesItsCoverVideo() {
        // No page is used here. A bare activity hosts a RecyclerView fed one summary model through
        // the residential adaptor.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
        host.setContentView(list)
        // All positional fields are null and only the cover video URL is set. The section name and
        // order place the model as the CSL summary layer at order 1.
        val summary = PDResSummaryUiModel(null, null, null, null, null, null, null, null, null, null, null,
            coverVideo = SummaryUiCoverVideo(null, "https://video.example/tour.mp4", null, null)).apply {
            sectionName = PdSectionName.CSL_RES_SUMMARY_LAYER
            sectionOrder = 1
        }
        val adaptor = PDResidentialAdaptor(host).apply {
            // Only isInfinityListing is set, parsed from JSON as "Y". With the CSL section, the
            // adaptor must bind PDRubySummaryViewHolder, which the cast below requires.
            basicDetail = Gson().fromJson("""{"isInfinityListing":"Y"}""", PdUiBasicDetails::class.java)
            sectionOrderingMap = hashMapOf(PdSectionName.CSL_RES_SUMMARY_LAYER.name to 1)
            updateData(mutableListOf(summary))
        }
        list.adapter = adaptor
        idle { list.findViewHolderForAdapterPosition(0) != null }
        // Both casts and the !! throw if the holder is laid out another way.
        val video = (list.findViewHolderForAdapterPosition(0) as PDRubySummaryViewHolder).youtubePlayer!!.getChildAt(0) as VideoView
        // the page resumes, then pauses (or opens a sheet), as PDBaseFragment asks of its adapter
        adaptor.playYouTubeVideo()
        // Play runs first, so the pause has a started video to stop.
        adaptor.pauseYouTubeVideo()
        assertFalse(video.isPlaying)
    }
}
