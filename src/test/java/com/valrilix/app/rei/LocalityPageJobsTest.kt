/*
 * Opens Lakeside's locality page the way the app opens one from a map:
 * LocalityZoneHelper.launchReiFromMap is called on a bare activity, and the test waits for the
 * city's popular localities heading. compareSheet posts OpenChooserBottomSheetEvent and waits for
 * the LocalityChooserFragment inside the COMPARE_BOTTOM_SHEET fragment. pick then selects locality
 * ids through that fragment's adapter selection tracker. The tests cover the comparison and its
 * two-locality limit, the popular builders React data, shortlisting through the React native
 * module, the rent view and the popular locality chips.
 */
package com.valrilix.app.rei

import android.app.Activity
import android.content.Context
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.ReactApplicationContext
import com.valrilix.app.reactnative.modules.REIPageNativeModule
import com.valrilix.app.AppLogin
import com.valrilix.app.Pages
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.rei.localityzone.OpenChooserBottomSheetEvent
import com.valrilix.app.rei.localityzone.REIActivity
import com.valrilix.app.rei.localityzone.adapters.LocalityAdapter
import com.valrilix.app.rei.localityzone.views.LocalityChooserFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer

/** What a user does on Lakeside's locality page, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LocalityPageJobsTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val pages = Pages()
    /**
     * Set from AppLogin.started at the start of each test, either directly or through
     * compareSheet. Reading it before that throws, since it is lateinit.
     */
    private lateinit var server: StubServer

    @After
    fun close() = pages.closeAll()

    /** A locality's page, opened as the app opens a locality page, once its city's popular localities show. */
    private fun lakeside(seoUrl: String = "lakeside-northfield", city: String = "Northfield"): REIActivity {
        // A plain Activity only serves as the page that starts the locality page. Its recorded
        // intent is then built into REIActivity.
        val from = pages.open(Activity::class.java, null)
        LocalityZoneHelper.launchReiFromMap(from, mapOf("seoUrl" to seoUrl), "SRP")
        val page = pages.open(REIActivity::class.java, shadowOf(from).nextStartedActivity)
        // The heading names the city, so the city argument must match the city of the given
        // seoUrl.
        AppLogin.runUntil { "Popular localities in $city" in StartPhoneApp.texts(page.window.decorView) }
        return page
    }

    /** Switches the page's popular localities to rent, as a user does from their "Showing for". */
    private fun showForRent(page: REIActivity) {
        // Tapping the subtitle opens a dialog whose positive button must read Rent. The assertion
        // fails if that label changes.
        Pages.tap(page.findViewById(R.id.tvSubTitle))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val rent = dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
        assertEquals("Rent", rent.text.toString())
        rent.performClick()
    }

    /**
     * Returns null until the compare sheet is shown and its chooser fragment has been added.
     * Callers therefore poll it.
     */
    private fun chooser(page: REIActivity): LocalityChooserFragment? =
        (page.supportFragmentManager.findFragmentByTag("COMPARE_BOTTOM_SHEET") as? BottomSheetBaseFragment)
            ?.childFragmentManager?.fragments?.filterIsInstance<LocalityChooserFragment>()?.firstOrNull()

    private fun compareSheet(): Pair<REIActivity, LocalityChooserFragment> {
        server = AppLogin.started(app)
        val page = lakeside()
        OpenChooserBottomSheetEvent().post()
        // Waits for the chooser's view, which pick needs in order to reach the recycler.
        AppLogin.runUntil { chooser(page)?.view != null }
        // If the chooser is gone again by now, the failure message carries the request log.
        return page to (chooser(page) ?: error("no compare sheet: ${server.requestLog}"))
    }

    private fun pick(chooser: LocalityChooserFragment, vararg ids: String) {
        // Selects by locality id through the adapter's tracker. The !! fails the test if the
        // adapter has no tracker.
        val tracker = (chooser.requireView().findViewById<RecyclerView>(R.id.chooserRecycler).adapter as LocalityAdapter).selectionTracker!!
        ids.forEach { tracker.select(it) }
        // Lets the effects of the selection, such as a toast or the button label, settle before
        // the test reads them.
        AppLogin.idle()
    }

    @Test
    fun theCompareSheetListsTheCityLocalitiesAndComparesThePickedOnesPriceTrends() {
        val (page, chooser) = compareSheet()
        val shown = StartPhoneApp.texts(chooser.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Compare Lakeside with", "Northfield", "Old Market", "Station Road", "Easthaven", "Harbour View")))
        // The last Easthaven must come after the first Station Road in the sheet's texts.
        assertTrue(shown.toString(), shown.indexOf("Station Road") < shown.lastIndexOf("Easthaven"))

        pick(chooser, "101_LOCALITY")
        val button = (page.supportFragmentManager.findFragmentByTag("COMPARE_BOTTOM_SHEET") as BottomSheetBaseFragment).footerView!!.findViewById<Button>(R.id.buttonDone)
        // The label counts the picked localities, so one pick gives Compare now (1).
        assertEquals("Compare now (1)", button.text.toString())
        button.performClick()
        AppLogin.runUntil { server.requestLog.any { "rei/price-trends?" in it } }
        val trends = server.requestLog.lastOrNull { "rei/price-trends?" in it } ?: error("no trends: ${server.requestLog}")
        // The trends request must name both the picked 101_LOCALITY and 102_LOCALITY, which the
        // shortlist test shows is the page's own locality.
        assertTrue(trends, "locationId=101_LOCALITY" in trends && "locationId=102_LOCALITY" in trends)
        // The sheet closes once the comparison has been asked for.
        AppLogin.runUntil { chooser(page) == null }
    }

    @Test
    fun theCompareSheetTakesNoMoreThanTwoLocalities() {
        val (_, chooser) = compareSheet()
        // Three picks against a limit of two, so the third pick is refused with a toast.
        pick(chooser, "101_LOCALITY", "103_LOCALITY", "201_LOCALITY")
        assertEquals("Only 2 localities can be selected", ShadowToast.getTextOfLatestToast())
        // The first two picks stay selected, in the order they were picked.
        assertEquals(listOf("101_LOCALITY", "103_LOCALITY"), chooser.getChooserData()!!.selection!!.toList())
    }

    @Test
    fun thePageHandsItsPopularBuildersToTheirReactSection() {
        server = AppLogin.started(app)
        val page = lakeside()
        val list = page.findViewById<RecyclerView>(R.id.reiRecycler)
        // Scrolls to the last item so that the sections at the end of the list get bound.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        AppLogin.runUntil { reactData(page, "POPULAR_BUILDERS") != null }
        val builders = reactData(page, "POPULAR_BUILDERS") ?: error("no builders section")
        // Northfield Builders must come before Crest Homes and both must be present. A missing
        // name gives -1 from indexOf, which falls outside the range.
        assertTrue(builders, builders.indexOf("Northfield Builders") in 0 until builders.indexOf("Crest Homes"))
    }

    /**
     * Walks the view tree level by level: each level is the children of the one before, and an
     * empty level ends the sequence. Returns the stringData of the first ReactRootView whose
     * appProperties name the component.
     */
    private fun reactData(page: Activity, component: String): String? =
        generateSequence(listOf(page.window.decorView)) { views -> views.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<ReactRootView>().mapNotNull { it.appProperties }
            .firstOrNull { it.getString("componentId") == component }?.getString("stringData")

    @Test
    fun aLoggedInUserShortlistsTheLocalityOfThePage() {
        server = AppLogin.started(app)
        AppLogin.logIn()
        val page = lakeside()
        // The React context is resumed with the page as its host, so the native module sees the
        // page as the current activity.
        val react = ReactApplicationContext(app).apply { onHostResume(page) }
        REIPageNativeModule(react).shortlistREIPage(true)
        // The shortlist is recorded in the feature flag map under the page's locality id,
        // 102_LOCALITY.
        AppLogin.runUntil { ValriLix.getDataFactory().featureFlagMap.getFlags()["102_LOCALITY"] == true }
        assertTrue(server.requestLog.toString(), server.requestLog.any { "rei/entity?locationId=102_LOCALITY" in it })
        // The failure message carries both the request log and the latest toast text.
        assertTrue(server.requestLog.toString() + ShadowToast.getTextOfLatestToast(), ValriLix.getDataFactory().featureFlagMap.getFlags()["102_LOCALITY"] == true)
        assertTrue(page.isShortlistedLocality)
    }

    @Test
    fun showingTheSectionForRentListsTheLocalitiesWithHomesForRent() {
        server = AppLogin.started(app)
        val page = lakeside()
        showForRent(page)
        // The rent list must hold Station Road and no longer hold Old Market.
        AppLogin.runUntil { Pages.findText(page.window.decorView, "Station Road") != null && Pages.findText(page.window.decorView, "Old Market") == null }
        val shown = StartPhoneApp.texts(page.window.decorView)
        // Rent rows lead with a monthly rent, for example ₹22,000/month.
        assertTrue(shown.toString(), shown.any { it.startsWith("₹22,000/month") })
    }

    @Test
    fun aTappedChipOfThePopularLocalitiesShowsItsList() {
        server = AppLogin.started(app)
        val page = lakeside()
        // The chip reorders the popular localities; the wait and the check below compare the
        // positions of two of them.
        Pages.tap(Pages.findText(page.window.decorView, "Most affordable")!!)
        // Station Road's ₹4,950/sq.ft before Old Market's ₹5,950/sq.ft, where the most listed list has them the other way
        AppLogin.runUntil { StartPhoneApp.texts(page.window.decorView).let { it.indexOf("Station Road") in 0 until it.indexOf("Old Market") } }
        assertTrue(StartPhoneApp.texts(page.window.decorView).let { it.indexOf("Station Road") in 0 until it.indexOf("Old Market") })
    }

    @Test
    fun theRentViewOfACityWithoutHomesForRentLeavesOutItsPopularLocalities() {
        server = AppLogin.started(app)
        val page = lakeside("riverside-southbridge", "Southbridge")
        showForRent(page)
        // Waits for the heading to disappear, since this city's rent view leaves out its popular
        // localities.
        AppLogin.runUntil { "Popular localities in Southbridge" !in StartPhoneApp.texts(page.window.decorView) }
        assertTrue("Popular localities in Southbridge" !in StartPhoneApp.texts(page.window.decorView))
    }
}
