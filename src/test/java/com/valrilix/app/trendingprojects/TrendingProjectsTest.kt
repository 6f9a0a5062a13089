/*
 * Starts TrendingProjectsActivity from a URL extra and waits for the pager and the project cards
 * to load from the server. It checks the first page title and the card count, then clicks a card
 * and expects another activity to start.
 */
package com.valrilix.app.trendingprojects

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A trending push's screen: a page a prop type with the city's trending projects; a card opens the project. */
@RunWith(RobolectricTestRunner::class)
class TrendingProjectsTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun theCitysTrendingProjectsShowAndACardOpensItsProject() {
        val server = AppLogin.server(app)
        val intent = Intent(app, TrendingProjectsActivity::class.java).putExtra("KEY_URL", "https://www.example.com/trending?city=1")
        val screen = Robolectric.buildActivity(TrendingProjectsActivity::class.java, intent).setup().get()
        val pager = screen.findViewById<ViewPager>(R.id.pager)
        // The lookups are null-safe and count a missing list as 0 items, so the wait keeps polling
        // instead of throwing.
        AppLogin.idleUntil { pager.adapter != null && screen.findViewById<RecyclerView>(R.id.trending_projects_recyclerview)?.adapter?.itemCount ?: 0 > 0 }

        assertEquals("Apartment", pager.adapter!!.getPageTitle(0))
        val cards = screen.findViewById<RecyclerView>(R.id.trending_projects_recyclerview)
        // Northfield's two projects of the data set
        assertEquals(2, cards.adapter!!.itemCount)
        assertTrue(server.requestLog.any { "trendingprojects" in it })

        // The list is measured and laid out at 1000x2000 so that it creates its child views;
        // without this, getChildAt(0) has nothing to return.
        cards.measure(0, 0); cards.layout(0, 0, 1000, 2000)
        cards.getChildAt(0).performClick()
        // Lets the main looper run the work the click posted before the started activity is read.
        AppLogin.idle()
        assertNotNull(shadowOf(screen).nextStartedActivity)
    }
}
