/*
 * Runs the older edit form on the owner's own listing under Robolectric. editPage logs in, adds a
 * listing owned by the current profile to PostedProperties along with what its posting sent, has
 * VerifiedListingEditor fetch it from the home page, and opens the edit screen that fetch starts
 * once its title shows. Each test then changes fields and saves, checking the toast and what
 * PostedProperties stored under the listing's id, or that nothing was stored when the form
 * refuses.
 */
package com.valrilix.app.ppf

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.activity.ResidentialPropertyPosting
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.homepage_v2.VerifiedListingEditor
import com.valrilix.app.ppf.EditCommercialPage1.EditCommercialPage1Activity
import com.valrilix.app.ppf.EditResidentialPage1.EditResidentialPage1Activity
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
 * Editing a listing with the older form, as its owner: the edit that manage listings starts loads the listing and
 * opens its first edit page, filled from what the stand-in holds; saving posts the edit, which the stand-in stores.
 */
@RunWith(RobolectricTestRunner::class)
class EditListingTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    /**
     * The owner's listing ([row]: the stand-in's row without its id; [details]: what the posting form sent), opened
     * for editing as manage listings opens it.
     */
    private fun <T : AppCompatActivity> editPage(screen: Class<T>, title: String, vararg row: String,
                                                details: Map<String, String> = emptyMap()): Pair<String, T> {
        AppLogin.server(app)
        AppLogin.logIn()
        // The counter in the companion rises on every call, so each listing in the class gets a
        // new id (P3001, P3002, …) even though rows outlive a test.
        val id = "P" + ++listings
        // The row ends with the logged-in profile id, an empty field and a description, which
        // makes the current user the listing's owner.
        PostedProperties.add(id, *row, ValriLix.getProfileId(), "", "A bright listing to edit, close to the lake")
        PostedProperties.posted(id, details)
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        // The fetch must start the edit screen named by screen.
        VerifiedListingEditor(home, id).fetchListing()
        var next: Intent? = null
        AppLogin.idleUntil {
            // `?: next` keeps a match once found, so later intents consumed by the loop cannot
            // reset it.
            next = shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == screen.name } ?: next
            next != null
        }
        val page = Robolectric.buildActivity(screen, next).setup().get()
        // Returns once the action bar shows the expected title, or when idleUntil stops waiting.
        AppLogin.idleUntil { page.supportActionBar?.title == title }
        return id to page
    }

    /** The owner's 2 BHK for rent in Lakeside. */
    private fun editPage(details: Map<String, String> = emptyMap()) = editPage(EditResidentialPage1Activity::class.java,
        "Rent Apartment", "1", "102", "R", "R", "Apartment", "2", "25000", "1000", details = details)

    @Test
    fun ownerChangesTheAddressAndTenantsAndTheStandInStoresThem() {
        val (id, page) = editPage()
        assertTrue(StartPhoneApp.texts(page.window.decorView).toString(),
            "Locality: Lakeside" in StartPhoneApp.texts(page.window.decorView))
        page.findViewById<EditText>(R.id.ppf_address).setText("12 Lake Road")
        page.findViewById<CheckBox>(R.id.ppf_family).isChecked = true
        // action2 saves, and success finishes the page.
        page.findViewById<View>(R.id.action2).performClick()
        AppLogin.idleUntil { page.isFinishing }
        assertEquals("Listing has been successfully updated!", ShadowToast.getTextOfLatestToast())
        val details = PostedProperties.details(id)
        assertEquals("12 Lake Road", details["Address"])
        // The checked family box is stored as occ_r "FA". isEdit "1" marks the stored post as an
        // edit.
        assertEquals("FA", details["occ_r"])
        assertEquals("1", details["isEdit"])
    }

    @Test
    fun ownerEditsARentListingOnItsDetailsPageAndSavesIt() {
        // posted with what the form asks for and none of the optional details (it sends those empty)
        val (id, page) = editPage(mapOf("Bathroom_Num" to "2", "Balcony_Num" to "1", "Superbuiltuparea_Unit" to "1",
            "Floor_Num" to "2", "Total_Floor" to "5", "Availability" to "I", "Availability_Date" to "2027-01-01",
            "Age" to "1", "Furnish" to "2", "occ_r" to "FA", "Reserved_Parking" to "{\"C\":1}", "Additional_Rooms" to "",
            "Deposit" to "", "Maintanance_Charges" to "", "Maintanance_Charges_Criteria" to ""))
        // The posted details must refill the form: occ_r "FA" checks the family box.
        assertTrue(page.findViewById<CheckBox>(R.id.ppf_family).isChecked)
        page.findViewById<View>(R.id.action1).performClick()
        // action1 starts the residential details page, which is built from that intent.
        val details = Robolectric.buildActivity(ResidentialPropertyPosting::class.java,
            PostingFormSteps.started(ResidentialPropertyPosting::class.java)).setup().get()
        // Age "1" must be shown as "1-5 Years". Waiting on that text means the details page has
        // been filled from the listing.
        AppLogin.idleUntil { "1-5 Years" in StartPhoneApp.texts(details.window.decorView) }
        assertEquals("Rent Apartment", details.supportActionBar?.title)
        details.findViewById<EditText>(R.id.deposit).setText("50000")
        details.findViewById<View>(R.id.action2).performClick()
        AppLogin.idleUntil { details.isFinishing }
        assertEquals("Listing has been successfully updated!", ShadowToast.getTextOfLatestToast())
        // Only the deposit was typed, and it must be saved under Deposit as an edit.
        assertEquals("50000", PostedProperties.details(id)["Deposit"])
        assertEquals("1", PostedProperties.details(id)["isEdit"])
    }

    @Test
    fun ownerMovesAnOfficeForSaleToAnotherAddress() {
        val (id, page) = editPage(EditCommercialPage1Activity::class.java, "Sell Office/Space",
            "1", "101", "S", "C", "Office Space", "0", "9500000", "1200")
        assertTrue(StartPhoneApp.texts(page.window.decorView).toString(),
            "Locality: Old Market" in StartPhoneApp.texts(page.window.decorView))
        page.findViewById<EditText>(R.id.ppf_address).setText("3 Market Street")
        page.findViewById<View>(R.id.action2).performClick()
        AppLogin.idleUntil { page.isFinishing }
        assertEquals("3 Market Street", PostedProperties.details(id)["Address"])
        // The saved edit must keep the listing commercial.
        assertEquals("C", PostedProperties.details(id)["Res_Com"])
    }

    @Test
    fun aRentListingWithNoTenantsChosenIsNotSaved() {
        val (id, page) = editPage()
        // No tenant box is checked and no details were posted, so saving must be refused.
        page.findViewById<View>(R.id.action2).performClick()
        repeat(5) { AppLogin.idle() }
        assertFalse(page.isFinishing)
        assertTrue(StartPhoneApp.texts(page.window.decorView).toString(),
            "Please choose whom the property is for" in StartPhoneApp.texts(page.window.decorView))
        // Nothing must be stored for this id after the refused save.
        assertTrue(PostedProperties.details(id).isEmpty())
    }

    /**
     * Private, and a single counter shared by every test in the class.
     */
    private companion object {
        /** The last id given to a listing of these tests (the stand-in keeps its rows for the whole class). */
        var listings = 3000
    }
}
