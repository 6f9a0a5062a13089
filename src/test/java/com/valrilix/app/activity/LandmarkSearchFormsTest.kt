package com.valrilix.app.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.fragment.LandmarkSearchFormBuyFragment
import com.valrilix.app.fragment.LandmarkSearchFormRentLeaseFragment
import com.valrilix.app.srp.SearchResultActivityRevamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The landmark search form, as the side menu's "Landmark search" opens it. */
@RunWith(RobolectricTestRunner::class)
class LandmarkSearchFormsTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun aPickedLandmarkIsSearchedAroundAndTheRentTabTurnsToLeaseForCommercial() {
        AppLogin.server(app)
        val forms = Robolectric.buildActivity(LandmarkSearchFormsMainActivity::class.java).setup().get()
        AppLogin.idle()
        val texts = StartPhoneApp.texts(forms.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Buy", "Rent", "Projects", "Apartment", "Search")))

        val buy = forms.supportFragmentManager.fragments.filterIsInstance<LandmarkSearchFormBuyFragment>().single()
        // no landmark yet: nothing is searched
        buy.requireView().findViewById<View>(R.id.buttonSearch).performClick()
        assertNull(shadowOf(forms).nextStartedActivity)

        buy.requireView().findViewById<View>(R.id.editTextLandmarkSearch).performClick()
        val picker = shadowOf(forms).nextStartedActivityForResult
        assertEquals(LandmarkSearchActivity::class.java.name, picker.intent.component?.className)
        // the picked place, as the picker hands it back to the form that asked
        buy.onActivityResult(1000,
            Activity.RESULT_OK, Intent().putExtra("place", "City Museum").putExtra("latlng", LatLng(12.5, 77.25)))
        while (shadowOf(forms).nextStartedActivity != null) Unit
        buy.requireView().findViewById<View>(R.id.propertyType_apartment).performClick()
        buy.requireView().findViewById<View>(R.id.buttonSearch).performClick()
        val results = shadowOf(forms).nextStartedActivity
        assertEquals(SearchResultActivityRevamp::class.java.name, results.component?.className)
        assertEquals("City Museum", results.getStringExtra("KEY_LANDMARK_PLACE_FOR_VAM"))
        val query = results.getStringExtra("REST_URL_SRP_PAGE")!!
        assertTrue(query, "&res_com=R&Mode=S&property_type=%2C1&latitude=12.5&longitude=77.25&latlongsearchdistance=3" in query)

        val rent = forms.supportFragmentManager.fragments.filterIsInstance<LandmarkSearchFormRentLeaseFragment>().single()
        rent.requireView().findViewById<View>(R.id.sectionCommercial).performClick()
        assertTrue(StartPhoneApp.texts(forms.window.decorView).toString(), "Lease" in StartPhoneApp.texts(forms.window.decorView))
    }
}
