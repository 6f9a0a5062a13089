package com.valrilix.app.ppf_revamp

import android.content.Context
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.valrilix.app.AppLogin
import com.valrilix.app.Pages
import com.valrilix.app.Pages.Companion.findText
import com.valrilix.app.Pages.Companion.tap
import com.valrilix.app.R
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpectedPriceUiModel
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel
import com.valrilix.app.ppf_revamp.views.PPFBridgeFormActivity
import com.valrilix.app.ppf_revamp.views.PPFThankYouActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.PostedProperties

@RunWith(RobolectricTestRunner::class)
class ThankYouPageTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val pages = Pages()

    @After
    fun close() = pages.closeAll()

    @Test
    fun aPostThroughTheFormOpensTheThankYouPageWithTheListingsCompletion() {
        val shown = thankYouPageOfAHouseForSale("6400000").window.decorView
        // the owner's listing as posted (no optional detail sent): 40% complete, each detail listed as missing
        AppLogin.runUntil { findText(shown, "Complete your listing (40%)") != null }
        val complete = findText(shown, "Complete your listing (40%)")!!
        assertTrue(complete.height > 0) // laid out in the page's scroll view, not squeezed to nothing under the screen
        assertNotNull(findText(shown, "Description\nBathrooms\nBalconies\nFurnishing\nAge of property\nFloor\nFacing"))
        assertNotNull(findText(shown, "Post another property"))
        // the page's own requests (its listing log among them) are all answered: no error shows
        assertNull(findText(shown, "Something went wrong. Please try again"))
    }

    /** The thank-you page's post-for-rent section opens the rent form; the rent entered there posts the house for rent. */
    @Test
    fun postingTheSamePropertyForRentFromTheThankYouPageStoresARentListing() {
        val page = thankYouPageOfAHouseForSale("7200000")
        AppLogin.runUntil { findText(page.window.decorView, "Post the same property for rent") != null }
        tap(findText(page.window.decorView, "Post now")!!)

        val form = pages.open(PPFBridgeFormActivity::class.java, shadowOf(page).nextStartedActivity)
        val root = form.window.decorView
        AppLogin.idleUntil { findText(root, "Available for") != null }
        assertNotNull(findText(root, "Do you want responses from brokers?"))
        (viewOf(root.findViewById(R.id.expectedPrice), EditText::class.java) as EditText).setText("25000")
        tap(findText(root, "Post property")!!)
        AppLogin.idleUntil { form.isFinishing }

        // the stored listing: the house's city and locality, for rent ("R") at the rent entered
        assertEquals(listOf("1", "102", "R", "Independent House", "25000"), PostedProperties.last().let { listOf(it[1], it[2], it[3], it[5], it[7]) })
    }

    /** Posts an independent house for sale at [price] through the form and opens the thank-you page the form opens. */
    private fun thankYouPageOfAHouseForSale(price: String): PPFThankYouActivity {
        AppLogin.started(app)
        val form = pages.formAtItsSecondStep("Independent House", "1200")
        val expectedPrice = ViewModelProvider(form)[PPFActivityViewModel::class.java].formDataLiveData.value?.value
            ?.get("PHOTO_PRICING")?.fields?.get("EXPECTED_PRICE") as PPFExpectedPriceUiModel
        expectedPrice.priceField!!.updateSelectedValue(price)
        val root = amenities(form)
        tap(findText(root, "Next")!!)
        AppLogin.idleUntil { form.isFinishing }

        val thankYou = generateSequence { shadowOf(form).nextStartedActivity }
            .first { it.component?.className == PPFThankYouActivity::class.java.name }
        return pages.open(PPFThankYouActivity::class.java, thankYou)
    }
}
