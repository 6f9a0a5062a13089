/*
 * Drives the landmark search form in Robolectric. Its buy fragment sends the user to
 * LandmarkSearchActivity for a place, takes the place name and position back through
 * onActivityResult, and on Search starts SearchResultActivityRevamp. That intent carries the place
 * and a query built from the chosen type and coordinates. The first test feeds a picked place by
 * hand. resultsAround instead runs the real picker against the StubServer's place search with the
 * geocoder turned off, then builds the results screen it leads to; the last two tests read that
 * screen.
 */
package com.valrilix.app.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.fragment.LandmarkSearchFormBuyFragment
import com.valrilix.app.fragment.LandmarkSearchFormRentLeaseFragment
import com.valrilix.app.model.LandmarkPlace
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
import org.robolectric.shadows.ShadowGeocoder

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

        // Exactly one buy fragment must be attached; single() fails the test otherwise.
        val buy = forms.supportFragmentManager.fragments.filterIsInstance<LandmarkSearchFormBuyFragment>().single()
        // no landmark yet: nothing is searched
        buy.requireView().findViewById<View>(R.id.buttonSearch).performClick()
        // No started activity means the form refused to search without a landmark.
        assertNull(shadowOf(forms).nextStartedActivity)

        buy.requireView().findViewById<View>(R.id.editTextLandmarkSearch).performClick()
        // The landmark field opens the picker for a result, which the fragment then receives.
        val picker = shadowOf(forms).nextStartedActivityForResult
        assertEquals(LandmarkSearchActivity::class.java.name, picker.intent.component?.className)
        // the picked place, as the picker hands it back to the form that asked
        buy.onActivityResult(1000,
            Activity.RESULT_OK, Intent().putExtra("place", "City Museum").putExtra("latlng", LatLng(12.5, 77.25)))
        // This drains any intents started while the result was handled, so the next read gets the
        // one that Search starts.
        while (shadowOf(forms).nextStartedActivity != null) Unit
        buy.requireView().findViewById<View>(R.id.propertyType_apartment).performClick()
        buy.requireView().findViewById<View>(R.id.buttonSearch).performClick()
        val results = shadowOf(forms).nextStartedActivity
        assertEquals(SearchResultActivityRevamp::class.java.name, results.component?.className)
        assertEquals("City Museum", results.getStringExtra("KEY_LANDMARK_PLACE_FOR_VAM"))
        val query = results.getStringExtra("REST_URL_SRP_PAGE")!!
        // 12.5 and 77.25 are the LatLng handed back above. The property type list arrives
        // URL-encoded, with %2C standing for a comma.
        assertTrue(query, "&res_com=R&Mode=S&property_type=%2C1&latitude=12.5&longitude=77.25&latlongsearchdistance=3" in query)

        val rent = forms.supportFragmentManager.fragments.filterIsInstance<LandmarkSearchFormRentLeaseFragment>().single()
        // Choosing commercial must relabel the rent tab as Lease.
        rent.requireView().findViewById<View>(R.id.sectionCommercial).performClick()
        assertTrue(StartPhoneApp.texts(forms.window.decorView).toString(), "Lease" in StartPhoneApp.texts(forms.window.decorView))
    }

    /** The buy form -> the landmark picker -> [typed] -> [picked] from the stand-in's place search -> Apartment -> Search. */
    private fun resultsAround(typed: String, picked: String): Activity {
        val forms = Robolectric.buildActivity(LandmarkSearchFormsMainActivity::class.java).setup().get()
        AppLogin.idle()
        val buy = forms.supportFragmentManager.fragments.filterIsInstance<LandmarkSearchFormBuyFragment>().single()
        buy.requireView().findViewById<View>(R.id.editTextLandmarkSearch).performClick()
        // The picker is built from the intent the form asked with, so it runs as the form started
        // it.
        val asked = shadowOf(forms).nextStartedActivityForResult
        // no geocoder on this device: the picked place's position comes from the place search's details
        ShadowGeocoder.setIsPresent(false)
        val picker = Robolectric.buildActivity(LandmarkSearchActivity::class.java, asked.intent).setup().get()
        // Typing starts the place search; the wait ends once a place named [picked] is listed.
        picker.findViewById<EditText>(R.id.editTextLandmarkSearch).setText(typed)
        val places = picker.findViewById<ListView>(R.id.listView)
        AppLogin.runUntil { (0 until places.count).any { (places.getItemAtPosition(it) as? LandmarkPlace)?.placeName == picked } }
        // The row is clicked by position, with no view, which reaches the list's item click
        // handler.
        places.performItemClick(null, (0 until places.count).first { (places.getItemAtPosition(it) as? LandmarkPlace)?.placeName == picked }, 0)
        AppLogin.idleUntil { picker.isFinishing }
        // The picker's result is passed to the fragment by hand, with the same request code 1000
        // as the first test.
        buy.onActivityResult(1000, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        while (shadowOf(forms).nextStartedActivity != null) Unit
        buy.requireView().findViewById<View>(R.id.propertyType_apartment).performClick()
        buy.requireView().findViewById<View>(R.id.buttonSearch).performClick()
        val started = shadowOf(forms).nextStartedActivity
        // The results screen is built from the intent that Search started, so it runs that query
        // itself.
        return Robolectric.buildActivity(SearchResultActivityRevamp::class.java, started).setup().get()
    }

    @Test
    fun aLandmarkSearchListsTheHomesAroundThePickedPlace() {
        val server = AppLogin.server(app)
        val results = resultsAround("Museum", "City Museum")
        AppLogin.runUntil { "2 BHK Apartment for sale in Lakeside" in StartPhoneApp.texts(results.window.decorView) }
        assertTrue(server.requestLog.toString(), server.requestLog.any { "/maps/api/place/details/json?placeid=PL1" in it })
        // 12.98 and 77.6 appear nowhere in the test; they can only come from the place details
        // answer.
        assertTrue(server.requestLog.toString(), server.requestLog.any { "srp/search?" in it && "latitude=12.98&longitude=77.6" in it })
        // the sale apartments of Lakeside, within 3 km of the museum; none of another city's
        val list = results.findViewById<RecyclerView>(R.id.searchResultsList)
        // Each position is scrolled into view and waited for, since a RecyclerView binds holders
        // only for rows on screen; a row that never binds adds nothing.
        val headings = (0 until list.adapter!!.itemCount).flatMap { position ->
            list.scrollToPosition(position)
            AppLogin.runUntil { list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position)?.let { StartPhoneApp.texts(it.itemView) } ?: emptyList()
        }.filter { " for sale in " in it }
        // Three headings in adapter order, the first and third alike.
        assertEquals(listOf("2 BHK Apartment for sale in Lakeside", "3 BHK Apartment for sale in Lakeside",
            "2 BHK Apartment for sale in Lakeside"), headings)
    }

    @Test
    fun aLandmarkWithNoHomesAroundShowsNoResult() {
        val server = AppLogin.server(app)
        val results = resultsAround("Fort", "Salt Marsh Fort")
        AppLogin.runUntil { "No result found" in StartPhoneApp.texts(results.window.decorView) }
        // The far place's coordinates must still reach the search, and the empty answer must show
        // No result found.
        assertTrue(server.requestLog.toString(), server.requestLog.any { "srp/search?" in it && "latitude=13.3&longitude=80.5" in it })
        assertTrue(StartPhoneApp.texts(results.window.decorView).toString(), "No result found" in StartPhoneApp.texts(results.window.decorView))
    }
}
