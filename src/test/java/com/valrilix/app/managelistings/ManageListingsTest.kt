/*
 * Tests ManageListings and the screens it starts for results. A property posted through
 * PostedProperties shows as a row. Refreshing, reactivating and deleting it go through
 * ManageListingsExtendDuration, RecallPropertyActivity and ManageListingsDeleteListing. follow()
 * runs each started screen in its own controller and hands its result back to ManageListings with
 * the original request intent. Rows are found by building every adapter view and matching the free
 * listing label with the id. Other tests show the verification method sheet directly, recreate the
 * recall screen, or open the list without a login.
 */
package com.valrilix.app.managelistings

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.activity.ManageListings
import com.valrilix.app.activity.ManageListingsDeleteListing
import com.valrilix.app.activity.ManageListingsExtendDuration
import com.valrilix.app.homepage_v2.bottomsheets.ChooseVerificationMethodBottomSheet
import com.valrilix.app.model.ListingTuple
import com.valrilix.app.ppf.BottomSheets.PpfSpaceTypeBottomSheet
import com.valrilix.app.ppf.CreditUsage.CreditUsageHistoryActivity
import com.valrilix.app.ppf.recall.RecallPropertyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.PostedProperties
import java.time.LocalDate

/** A seller's listings on the manage listings screen, refreshed and deleted from there. */
@RunWith(RobolectricTestRunner::class)
class ManageListingsTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    /** The logged-in owner's listings screen, once the stand-in's listings (or its message) show. */
    private fun openListings(): ManageListings {
        // The wait ends when the list has an adapter or the message view is shown, whichever the
        // server's answer leads to.
        val screen = Robolectric.buildActivity(ManageListings::class.java).setup().get()
        AppLogin.idleUntil { screen.findViewById<ListView>(R.id.manage_listings_list).adapter != null || screen.findViewById<View>(R.id.manage_listings_message).isShown }
        return screen
    }

    /** The logged-in owner's listings screen, after the owner has posted the property [row]. */
    private fun listingsWith(vararg row: String): ManageListings {
        // The server and the login come first, and the property is posted before the screen is
        // built, so the first load already holds it.
        AppLogin.server(app)
        AppLogin.logIn()
        PostedProperties.add(*row)
        return openListings()
    }

    /** The listing row showing [propId]. */
    private fun row(screen: ManageListings, propId: String): View? {
        // Returns null while the list has no adapter yet.
        val list = screen.findViewById<ListView>(R.id.manage_listings_list)
        val adapter = list.adapter ?: return null
        // Builds a new view for each adapter position instead of reading the list's children, so
        // rows outside the visible area are found too. The first row whose texts contain the label
        // wins.
        return (0 until adapter.count).map { adapter.getView(it, null, list) }
            .firstOrNull { "Free Listing (ID: $propId)" in StartPhoneApp.texts(it) }
    }

    /** Opens the screen [screen] started for a result, and hands its result back when it has finished. */
    private fun <T : Activity> follow(screen: ManageListings, type: Class<T>, run: (T) -> Unit) {
        // Takes the latest activity started for a result and checks its class before running it.
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(type.name, started.intent.component?.className)
        // The new screen gets the started intent, so it sees the extras ManageListings put in it.
        val next = Robolectric.buildActivity(type, started.intent).setup().get()
        run(next)
        AppLogin.idleUntil { next.isFinishing }
        // receiveResult matches the original intent to its request code, so ManageListings handles
        // the result as it would a real one.
        shadowOf(screen).receiveResult(started.intent, shadowOf(next).resultCode, shadowOf(next).resultIntent)
    }

    @Test
    fun aSellersListingShowsAndARefreshExtendsItWithAPackTheCreditHistoryLists() {
        val screen = listingsWith("P2101", "1", "102", "S", "R", "Independent House", "3", "12550000", "2000", "5001", "", "A house by the lake")
        val shown = StartPhoneApp.texts(row(screen, "P2101")!!)
        assertTrue(shown.toString(), "3 BHK Independent House in Lakeside, Northfield" in shown)
        // Either of two crore values is accepted, so the test does not depend on how the screen
        // rounds.
        assertTrue(shown.toString(), "\u20B9 1.25 Cr" in shown || "\u20B9 1.26 Cr" in shown)
        // A new listing is expected to expire 30 days from today. LocalDate.toString gives the
        // yyyy-MM-dd form the row shows.
        val expiry = LocalDate.now().plusDays(30)
        assertTrue(shown.toString(), "Expiry: $expiry" in shown)

        row(screen, "P2101")!!.findViewById<View>(R.id.consolidate_extend_button).performClick()
        follow(screen, ManageListingsExtendDuration::class.java) { extend ->
            AppLogin.idleUntil { extend.findViewById<View?>(R.id.listingPackTV)?.isShown == true }
            extend.findViewById<View>(R.id.listingPackTV).performClick()
            AppLogin.idle()
            val packs = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.dropDownListInfoType)
            // Picks the first pack in the dialog's list before asking for the refresh.
            packs.performItemClick(packs.adapter.getView(0, null, packs), 0, 0)
            extend.findViewById<View>(R.id.refresh).performClick()
        }
        // The refresh adds 30 days to the earlier expiry, so a listing due in 30 days becomes due
        // in 60.
        AppLogin.idleUntil { row(screen, "P2101")?.let { "Expiry: ${expiry.plusDays(30)}" in StartPhoneApp.texts(it) } == true }
        assertEquals("Listing P2101 is refreshed till ${expiry.plusDays(30)}", ShadowToast.getTextOfLatestToast())

        // The listing pack used shows in the credit usage history
        val history = Robolectric.buildActivity(CreditUsageHistoryActivity::class.java).setup().get()
        val used = history.findViewById<ListView>(R.id.list_creditUsageHistory)
        val shownUsed = { used.adapter?.let { a -> (0 until a.count).flatMap { StartPhoneApp.texts(a.getView(it, null, used)) } }.orEmpty() }
        // The history loads on its own, so the test waits for the refresh entry before checking
        // for its -1 credit.
        AppLogin.idleUntil { "Refresh listing P2101" in shownUsed() }
        assertTrue(shownUsed().toString(), "Refresh listing P2101" in shownUsed() && "-1" in shownUsed())
    }

    @Test
    fun anExpiredListingIsReactivatedWithAPack() {
        // The listing is marked as expired before it is posted and the screen opens.
        PostedProperties.expired("P2104")
        val screen = listingsWith("P2104", "1", "101", "S", "C", "Shop", "0", "4500000", "400", "5001", "", "A shop on the main road")
        assertEquals(View.VISIBLE, row(screen, "P2104")!!.findViewById<View>(R.id.re_activate_button).visibility)
        row(screen, "P2104")!!.findViewById<View>(R.id.re_activate_button).performClick()
        follow(screen, RecallPropertyActivity::class.java) { recall ->
            // The packs offered have come (the first one is taken)
            AppLogin.idleUntil { recall.findViewById<View>(R.id.line2).visibility == View.VISIBLE }
            recall.findViewById<View>(R.id.refresh).performClick()
            AppLogin.runUntil { recall.isFinishing }
        }
        // Reactivation gives a fresh 30 days from today, and the reactivate button is then hidden.
        AppLogin.idleUntil { row(screen, "P2104")?.let { "Expiry: ${LocalDate.now().plusDays(30)}" in StartPhoneApp.texts(it) } == true }
        assertEquals(View.GONE, row(screen, "P2104")!!.findViewById<View>(R.id.re_activate_button).visibility)
    }

    @Test
    fun aReactivationsOfficeSpaceSheetIsShownOnceAgainWhenItsScreenIsRecreated() {
        AppLogin.server(app)
        AppLogin.logIn()
        // an office listing (type 7) reactivated with no office space type yet
        val office = Intent(app, RecallPropertyActivity::class.java).putExtra("PROP_ID", "P2104").putExtra("Type", 7)
        val recall = Robolectric.buildActivity(RecallPropertyActivity::class.java, office).setup()
        // A lambda, not a value, so each call reads the fragments of whichever activity the
        // controller holds after recreate.
        val sheets = { recall.get().supportFragmentManager.fragments.filterIsInstance<PpfSpaceTypeBottomSheet>() }
        AppLogin.idleUntil { sheets().isNotEmpty() }
        // Recreating restores the activity's fragments. The test requires exactly one such sheet
        // afterwards, with its view built, not a second copy.
        recall.recreate()
        AppLogin.idleUntil { sheets().size == 1 && sheets()[0].view != null }
        assertEquals(1, sheets().size)
        // The recreated sheet's list holds 3 space types.
        assertEquals(3, sheets()[0].requireView().findViewById<RecyclerView>(R.id.rv_prop_type_space).adapter?.itemCount)
    }

    @Test
    fun deletingAListingRemovesIt() {
        val screen = listingsWith("P2102", "1", "103", "R", "R", "Apartment", "2", "25000", "900", "5001", "", "A flat near the station")
        // The row's menu button starts the delete screen, where the confirmation dialog's positive
        // button is clicked.
        row(screen, "P2102")!!.findViewById<View>(R.id.listing_menu_button).performClick()
        follow(screen, ManageListingsDeleteListing::class.java) {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        AppLogin.idleUntil { row(screen, "P2102") == null }
        assertEquals(null, row(screen, "P2102"))
        // The deleted listing is gone from the server's posted properties as well as from the
        // list.
        assertFalse(PostedProperties.holds("P2102"))
    }

    @Test
    fun aManualVerificationTheServerDoesNotTakeIsNotToldAsSent() {
        val server = AppLogin.server(app)
        AppLogin.logIn()
        val screen = openListings()
        // The listing is built in the test, not taken from a row, so the sheet can be shown on the
        // screen with no list entry.
        val listing = ListingTuple().apply { propId = "P2105"; setEligibleForVerification(true) }
        // as the listing's verification nudge opens it; manual verification, the only one offered, is picked
        ChooseVerificationMethodBottomSheet.newInstance(listing, 0).show(screen.supportFragmentManager, "ChooseVerificationMethodBottomSheet")
        AppLogin.idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("ChooseVerificationMethodBottomSheet")!!
        sheet.requireView().findViewById<View>(R.id.confirm_button).performClick()
        // The wait ends once the request reaches the server; the extra idle lets its answer be
        // handled before the toast is read.
        AppLogin.idleUntil { server.requestLog.any { "verification-request" in it } }
        AppLogin.idle()

        assertTrue(server.requestLog.toString(), server.requestLog.any { "verification-request" in it })
        // The server does not accept this request, so the success toast must not be the latest
        // one.
        assertNotEquals("We shall get back to you shortly", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aListingEligibleForNoVerificationSendsNoManualRequestOnConfirm() {
        val server = AppLogin.server(app)
        AppLogin.logIn()
        val screen = openListings()
        val listing = ListingTuple().apply { propId = "P2106"; selfVerificationRejectionReason = "The photos do not show the property" }
        // self verification was refused and manual verification is not offered: the sheet says why
        ChooseVerificationMethodBottomSheet.newInstance(listing, 0).show(screen.supportFragmentManager, "ChooseVerificationMethodBottomSheet")
        AppLogin.idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("ChooseVerificationMethodBottomSheet")!!
        // Only requests made after this point count.
        val earlier = server.requestLog.size
        sheet.requireView().findViewById<View>(R.id.confirm_button).performClick()
        // The same condition that ends the wait is asserted false below, so the test passes only
        // if no such request appears.
        AppLogin.idleUntil { server.requestLog.drop(earlier).any { "verification-request" in it } }

        assertFalse(server.requestLog.toString(), server.requestLog.drop(earlier).any { "verification-request" in it })
    }

    @Test
    fun withoutALoginTheListingsAreRefused() {
        AppLogin.server(app)
        // With no login the listings are refused, and the screen shows its message instead of
        // rows.
        val screen = openListings()
        assertEquals("Your listings could not be loaded. Please try again",
            screen.findViewById<TextView>(R.id.manage_listings_message).text.toString())
    }
}
