/*
 * Shows PricingDetailFragment through the posting form's NavController with
 * PricingDetailFragmentData built by hand. It checks the headings and values the screen lists,
 * then what Done hands back through PPFActivityViewModel's resultLiveData. charge builds each
 * charge as a RangeFieldUiModel ranging from 0 to 1e9, with an optional selected value.
 */
package com.valrilix.app.ppf_revamp

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.valrilix.app.AppLogin
import com.valrilix.app.Pages
import com.valrilix.app.Pages.Companion.findText
import com.valrilix.app.Pages.Companion.tap
import com.valrilix.app.R
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.model.MaintenanceChargesType
import com.valrilix.app.ppf_revamp.model.PricingDetailFragmentData
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel
import com.valrilix.app.ppf_revamp.views.PPFActivity
import com.valrilix.app.ppf_revamp.views.PhotoPricingFragmentDirections
import com.valrilix.app.ppf_revamp.views.PricingDetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PricingDetailTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val pages = Pages()

    @After
    fun close() = pages.closeAll()

    /**
     * Every charge uses FieldType.EXPECTED_PRICE, and a null value leaves the field empty.
     */
    private fun charge(heading: String, value: String?) =
        RangeFieldUiModel(heading, null, true, FieldType.EXPECTED_PRICE, null, null, minAmount = 0.0, maxAmount = 1e9)
            .apply { selectedValue = value }

    /** The photo-and-pricing step's "add pricing details" opens this screen with the expected price's sub-fields. */
    @Test
    fun thePricingDetailsShowTheChargesOfASaleAndDoneHandsThemBackToTheForm() {
        // AppLogin.server runs here with no logIn after it.
        AppLogin.server(app)
        val form = pages.openPostingForm()
        val root = form.window.decorView
        AppLogin.idleUntil { findText(root, "Apartment") != null }

        val data = PricingDetailFragmentData(
            "R", "S", null, charge("Maintenance", "2500"), charge("Booking amount", "50000"),
            charge("Annual dues payable", null), charge("Membership charge", null), charge("Expected rental", null),
            MaintenanceChargesType("1", "Monthly"), "1"
        )
        val nav = (form.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
        // The arguments are built by PhotoPricingFragmentDirections.toPricingDetail from the data
        // above.
        nav.navigate(R.id.pricing_detail, PhotoPricingFragmentDirections.toPricingDetail(data).arguments)
        AppLogin.idle()

        val host = form.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        // The pricing screen is the NavHostFragment's current child fragment.
        val screen = host.childFragmentManager.primaryNavigationFragment as PricingDetailFragment
        val page = screen.requireView()
        fun shown(text: String): View? = findText(page, text)
        // a sale of a residential apartment: rental, dues and membership beside the booking amount
        for (heading in listOf("Booking amount", "Expected rental", "Annual dues payable", "Membership charge")) {
            assertNotNull(heading, shown(heading))
        }
        assertNotNull(shown("Monthly"))
        assertNotNull(shown("50000"))
        assertNotNull(shown("2500"))

        // ViewModelProvider(form) gives the activity-scoped view model, which holds the live data
        // Done writes to.
        val results = ViewModelProvider(form)[PPFActivityViewModel::class.java].resultLiveData
        tap(shown("Done")!!)
        AppLogin.idle()
        // The result is a pair of a code and a Bundle.
        val (code, bundle: Bundle) = results.value!!
        assertEquals(100, code)
        assertEquals("50000", bundle.getString("PRICING_DETAIL_BOOKING_AMOUNT"))
        assertEquals("2500", bundle.getString("PRICING_DETAIL_MAINTENANCE_CHARGE"))
        // getSerializable's result is compared by equality with a new MaintenanceChargesType
        // holding the same values.
        assertEquals(MaintenanceChargesType("1", "Monthly"), bundle.getSerializable("PRICING_DETAIL_MAINTENANCE_CHARGE_TYPE"))
        // Done pops pricing_detail off the stack. basic_detail was under it, because the test
        // navigated from there straight to pricing_detail.
        assertEquals(R.id.basic_detail, nav.currentDestination?.id)
    }
}
