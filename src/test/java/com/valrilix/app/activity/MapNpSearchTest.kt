/*
 * Hands MapNpSearchActivity's pager two markers parsed with Gson, one with a mappedProject and one
 * with only a displayTag. Only the first is expected to produce a project card's text.
 */
package com.valrilix.app.activity

import android.content.Context
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.adapter.MapProjectPagerAdapter
import com.valrilix.app.model.MapNpSearchResponse.NpMarkerData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The map search's project cards, under the map. */
@RunWith(RobolectricTestRunner::class)
class MapNpSearchTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun aMarkerWithoutItsProjectGetsNoCardWhileTheOthersKeepTheirs() {
        AppLogin.server(app)
        val map = Robolectric.buildActivity(MapNpSearchActivity::class.java).setup().get()
        val pager = map.findViewById<ViewPager>(R.id.map_viewPager)
        // a load's markers, as the screen hands them to its pager and shows it
        val markers = Gson().fromJson("""[{"mappedProject":{"id":"9001","name":"Lakeside Greens"}},{"displayTag":"45 L"}]""", Array<NpMarkerData>::class.java)
        (pager.adapter as MapProjectPagerAdapter).run { setProjects(ArrayList(markers.toList())); notifyDataSetChanged() }
        // Set as the screen sets it when showing a load, after the adapter was given the markers
        // and told the data changed.
        pager.visibility = View.VISIBLE
        AppLogin.idle()
        // The marker without mappedProject adds no text at all, so the list holds exactly one
        // project name and nothing from the displayTag.
        assertEquals(listOf("Lakeside Greens"), StartPhoneApp.texts(pager))
    }
}
