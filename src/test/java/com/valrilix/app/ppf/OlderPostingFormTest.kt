/*
 * Drives the older posting form in Robolectric as a logged-in user, and checks what each page
 * shows and what PostedProperties records. firstPage takes the sell path from HomePageActivity to
 * the first page and fills in sale, type and city. Each later page is built by open from the
 * intent the app itself started, so the test follows only transitions the app makes. The rotation
 * test is the exception: it builds the optional details page from an intent it writes itself.
 */
package com.valrilix.app.ppf

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.activity.ResidentialLandPropertyPostingActivity
import com.valrilix.app.activity.ResidentialPropertyPosting
import com.valrilix.app.activity.ResidentialPropertyPostingPage4Activity
import com.valrilix.app.activity.ResidentialPropertyPostingPage5Activity
import com.valrilix.app.homepage_v2.BaseHomePageFragment
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.homepage_v2.default_hp.event.ExploreCardSellingEvent
import com.valrilix.app.ppf.ResidentialPPFPage1.ResidentialPPFPage1Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Posting a property with the older form, as a logged-in owner: from home's "sell" card through the form's
 * first page (city, locality, listing pack), the details page and the optional details page to the last page.
 */
@RunWith(RobolectricTestRunner::class)
class OlderPostingFormTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    /**
     * The application's shadow, used only by the locality test to look at the queue of started
     * activities.
     */
    private val application get() = shadowOf(app as android.app.Application)

    /**
     * PostingFormSteps.started waits until the app starts screen and throws AssertionError if it
     * never does. The page is built from that same intent, so it sees the extras the app put in.
     * Ten rounds of AppLogin.idle then let work queued while the page starts run before the caller
     * reads the page.
     */
    private fun <T : Activity> open(screen: Class<T>): T {
        val activity = Robolectric.buildActivity(screen, PostingFormSteps.started(screen)).setup().get()
        repeat(10) { AppLogin.idle() }
        return activity
    }

    /**
     * All texts shown under the window's decor view. The tests use them both as the subject of a
     * check and as its failure message, so a failed check prints what was on screen.
     */
    private fun texts(screen: Activity) = StartPhoneApp.texts(screen.window.decorView)

    /** Home's sell card, as a logged-in owner: the first page of the older form, filled with property [type]. */
    private fun firstPage(type: String = "2"): ResidentialPPFPage1Activity {
        AppLogin.server(app)
        AppLogin.logIn()
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup()
        // Waits until a BaseHomePageFragment is attached before the sell event is posted, so the
        // home page is in place when the event is handled.
        AppLogin.idleUntil { home.get().supportFragmentManager.fragments.any { it is BaseHomePageFragment } }
        ExploreCardSellingEvent().post()
        val page = open(ResidentialPPFPage1Activity::class.java)
        // Home is paused and stopped only after the first page exists, as a covered screen would
        // be.
        home.pause().stop()
        // The form is filled in only once ppf_form is visible.
        AppLogin.idleUntil { page.findViewById<View>(R.id.ppf_form).visibility == View.VISIBLE }
        PostingFormSteps.sellInNorthfield(page, type)
        return page
    }

    @Test
    fun ownerPostsAHouseForSaleAndTheStandInStoresIt() {
        val page = firstPage()
        PostingFormSteps.lakesideWithFirstPack(page)
        // Once the first pack is picked, the page offers the free listing with its count of three.
        assertTrue(texts(page).toString(), "Free listing (3 of 3 left)" in texts(page))
        page.findViewById<View>(R.id.ppf_continue).performClick()

        val details = open(ResidentialPropertyPosting::class.java)
        // Type "2" with sell gives the details page the title "Sell House/Villa".
        assertEquals("Sell House/Villa", details.supportActionBar?.title)
        PostingFormSteps.pick(details, R.id.bed_default, 2)
        PostingFormSteps.pick(details, R.id.bath_default, 1)
        PostingFormSteps.pick(details, R.id.balconySelect, 1)
        details.findViewById<EditText>(R.id.plotArea).setText("2000")
        PostingFormSteps.pick(details, R.id.plotAreaUnit, 0)
        // 1 crore, 25 lacs and 50 thousand is 1×10,000,000 + 25×100,000 + 50×1,000 = 12,550,000,
        // the "12550000" checked in the posted row.
        PostingFormSteps.price(details, 1, 25, 50)
        details.findViewById<View>(R.id.readyToMove).performClick()
        PostingFormSteps.pick(details, R.id.propAge, 1)
        PostingFormSteps.pick(details, R.id.ownership, 0)
        PostingFormSteps.pick(details, R.id.totalFloors, 1)
        details.findViewById<View>(R.id.reservedParkingNone).performClick()
        details.findViewById<EditText>(R.id.propertyDescription).setText("A bright house with a garden, close to the lake and the market.")
        details.findViewById<TextView>(R.id.next).performClick()

        val extra = open(ResidentialPropertyPostingPage4Activity::class.java)
        val posted = PostedProperties.last()
        // Column 0 holds the property code. Columns 1 to 8 hold city "1" and locality "102", as
        // handed to the pickers in PostingFormSteps, then "S", "R", the type name, a field set by
        // the picks, the price traced above and the plot area "2000".
        assertEquals(listOf("1", "102", "S", "R", "Independent House", "3", "12550000", "2000"), posted.slice(1..8))
        // Clicking reservedParkingNone is stored in the row's details under Reserved_Parking as
        // {"N":1}.
        assertEquals("{\"N\":1}", PostedProperties.details(posted[0])["Reserved_Parking"])
        // The optional details page shows the same code that column 0 of the posted row holds.
        assertTrue(texts(extra).toString(), "Property code: ${posted[0]}" in texts(extra))
        // action2 leads from the optional page to the last page.
        extra.findViewById<View>(R.id.action2).performClick()
        val last = open(ResidentialPropertyPostingPage5Activity::class.java)
        assertTrue(texts(last).toString(), "Your property has been posted" in texts(last))
    }

    @Test
    fun theOptionalDetailsPageComesBackAfterARotation() {
        AppLogin.server(app)
        AppLogin.logIn()
        // These are the extras the page reads, built by hand instead of through the first pages.
        // PAGE_TITLE supplies the title checked below.
        val params = hashMapOf("Type" to "2", "Mode" to "S", "COMING_FROM" to "PPF", "Transact_Type" to "1", "Age" to "3", "PAGE_TITLE" to "Sell House/Villa")
        val intent = Intent(app, ResidentialPropertyPostingPage4Activity::class.java).putExtra("postParams", params).putExtra("resOrCom", "R")
        val page = Robolectric.buildActivity(ResidentialPropertyPostingPage4Activity::class.java, intent).setup()
        // recreate destroys the activity and rebuilds it with the same intent, as a rotation
        // would. The checks read the new instance from page.get().
        page.recreate()
        val extra = page.get()
        assertFalse(extra.isFinishing)
        // The title comes back from PAGE_TITLE with seven leading spaces.
        assertEquals("       Sell House/Villa", extra.supportActionBar?.title)
        assertEquals(View.VISIBLE, extra.findViewById<View>(R.id.action2).visibility)
    }

    @Test
    fun ownerPostingAPlotGetsTheLandDetailsPage() {
        // Type "3" sends continue to ResidentialLandPropertyPostingActivity instead of
        // ResidentialPropertyPosting.
        val page = firstPage("3")
        PostingFormSteps.lakesideWithFirstPack(page)
        page.findViewById<View>(R.id.ppf_continue).performClick()

        val details = open(ResidentialLandPropertyPostingActivity::class.java)
        assertTrue(texts(details).toString(), "Property Area (Required)" in texts(details))
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.amenitiesSelect).visibility)
        // the page's Post property lies on the screen, under the form's scroll view (not squeezed to nothing at its bottom)
        val post = details.findViewById<View>(R.id.next)
        // getLocationInWindow fills [x, y]. The button's height must be above zero, and its top y
        // plus its height must not pass the decor view's height. Together these mean the button is
        // laid out and lies within the window.
        assertTrue(post.height > 0 && IntArray(2).also(post::getLocationInWindow)[1] + post.height <= details.window.decorView.height)
    }

    @Test
    fun aFirstPageWithoutLocalityStopsWithItsMessage() {
        val page = firstPage()
        // Continue is clicked while no locality has been picked.
        page.findViewById<View>(R.id.ppf_continue).performClick()
        assertEquals("Please select a locality", ShadowToast.getTextOfLatestToast())
        AppLogin.idle()
        // peekNextStartedActivity leaves the queue as it is. Only the details page is ruled out,
        // so a null, meaning nothing was started, also passes.
        assertTrue(application.peekNextStartedActivity()?.component?.className != ResidentialPropertyPosting::class.java.name)
    }
}
