/*
 * Drives the revamped posting form through its listing-pack steps using Pages and the form's
 * NavController, and also opens the auto-extend sheet on its own. The first test jumps straight to
 * photo_pricing, fills in ownership and price, picks a pack and posts, then reads the last
 * PostedProperties row. The second test shows AutoExtendBottomSheet with a config that has no
 * boost credits and checks what the sheet offers.
 */
package com.valrilix.app.ppf_revamp

import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.valrilix.app.AppLogin
import com.valrilix.app.Pages
import com.valrilix.app.Pages.Companion.findText
import com.valrilix.app.Pages.Companion.tap
import com.valrilix.app.R
import com.valrilix.app.ppf_revamp.views.helpBottomSheets.AutoExtendBottomSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.PostedProperties

@RunWith(RobolectricTestRunner::class)
class ListingPackTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val pages = Pages()

    @After
    fun close() = pages.closeAll()

    @Test
    fun aSellerWhoIsNoOwnerPicksOneOfThePacksBoughtAndPostsWithIt() {
        // The returned object keeps a requestLog, which is used only as a failure message below.
        val server = AppLogin.started(app)
        val form = pages.formAtItsSecondStep("Independent House", "1200", "neha@example.com")
        val nav = (form.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
        // Navigates straight to photo_pricing instead of going through the form's earlier screens.
        nav.navigate(R.id.photo_pricing)
        AppLogin.idleUntil { findText(form.window.decorView, "Freehold") != null }
        tap(findText(form.window.decorView, "Freehold")!!)
        // expectedPrice is a container, so the price goes into its inner editText.
        form.window.decorView.findViewById<View>(R.id.expectedPrice).findViewById<EditText>(R.id.editText).setText("6200000")
        val root = amenities(form)
        tap(findText(root, "Next")!!)
        // the list's cards are laid out on the next frame
        AppLogin.runUntil { findText(root, "5.0 Premium Listings") != null }
        // The message holds the last two requests, so a missing standard pack shows what was asked
        // of the server.
        assertNotNull(server.requestLog.takeLast(2).toString(), findText(root, "10.0 Standard Listings"))

        tap(findText(root, "5.0 Premium Listings")!!)
        AppLogin.runUntil { findText(root, "Post property") != null }
        // Picking a pack moves the form to selected_pack, where the credits and the post button
        // show.
        assertEquals(R.id.selected_pack, nav.currentDestination?.id)
        assertNotNull(findText(root, "2500.0\nCredits"))
        tap(findText(root, "Post property")!!)
        AppLogin.idleUntil { form.isFinishing }
        val row = PostedProperties.last()
        // Columns 5, 7 and 8 carry the type, price and area given above: "Independent House",
        // "6200000" and "1200".
        assertEquals(listOf("5002", "Independent House", "6200000", "1200"), listOf(row[9], row[5], row[7], row[8]))
    }

    /** The auto-extend offer of a listing that has no boost credits claims no boost the user never bought. */
    @Test
    fun theAutoExtendOfferOfAListingWithoutBoostCreditsClaimsNoBoost() {
        AppLogin.started(app)
        val form = pages.openPostingForm()
        AppLogin.idleUntil { findText(form.window.decorView, "Apartment") != null }
        // The static_attribute config has one auto-extend entry and no boost credits.
        val sheet = AutoExtendBottomSheet.newInstance(bundleOf("static_attribute" to """{"autoExtendConfig":[{"id":1,"months":3,"quantity":1}]}"""))
        sheet.show(form.supportFragmentManager, "AUTO_EXTEND")
        AppLogin.idle()
        assertNotNull(findText(sheet.requireView(), "Skip"))
        // The line is looked for as the app's string plus " 150 Credits", and it must be absent.
        assertNull(findText(sheet.requireView(), app.getString(R.string.you_boosted_this_listing_by_credits) + " 150 Credits"))
    }
}
