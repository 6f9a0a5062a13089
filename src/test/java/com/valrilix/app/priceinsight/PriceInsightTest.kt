/*
 * Drives the price insight screen under Robolectric. The society search button opens a search
 * field, and the typed text fills a suggestion list. A tapped suggestion brings up a
 * PropConfigFragment with a grid of configurations, and a tapped configuration brings up a
 * PriceInsightDetailFragment. Each step waits with AppLogin.idleUntil for the state the next step
 * reads. The second test goes back from the configuration fragment and checks that typing the
 * society again still yields suggestions.
 */
package com.valrilix.app.priceinsight

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.priceinsight.fragments.PriceInsightDetailFragment
import com.valrilix.app.priceinsight.fragments.PropConfigFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The price insight of a society the user searches for, from the stand-in's listings in it. */
@RunWith(RobolectricTestRunner::class)
class PriceInsightTest {

    /**
     * Depth-first search, root before children, for the first shown view of the given type. A
     * match that is not shown is passed over, but its children are still searched. Returns null
     * when nothing matches.
     */
    private fun <T : View> find(root: View, type: Class<T>): T? = when {
        type.isInstance(root) && root.isShown -> type.cast(root)
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), type) }
        else -> null
    }

    /**
     * Clicks an adapter row by building the row view from the adapter itself and passing its
     * position and item id, so the row does not have to be on screen.
     */
    private fun click(list: AdapterView<*>, position: Int) =
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))

    @Test
    fun aSearchedSocietyShowsItsConfigurationsAndTheirPrices() {
        val server = AppLogin.server(RuntimeEnvironment.getApplication())
        val screen = Robolectric.buildActivity(PriceInsightActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.society_searchBtn).performClick()
        AppLogin.idle()
        screen.findViewById<EditText>(R.id.inputSearch).setText("Lakeside Gr")
        val suggestions = screen.findViewById<ListView>(R.id.listView1)
        // The click needs at least one suggestion row, so this waits until the list has one.
        AppLogin.idleUntil { suggestions.count > 0 }
        click(suggestions, 0)

        var configs: GridView? = null
        AppLogin.idleUntil {
            // Rereads the top fragment's grid on every pass, because neither the fragment nor its
            // grid exists until the suggestion click has been handled.
            configs = (screen.supportFragmentManager.fragments.lastOrNull() as? PropConfigFragment)?.view?.let { find(it, GridView::class.java) }
            (configs?.count ?: 0) > 0
        }
        // The configurations must be requested with the picked society's Building_Id, 9001 here.
        // The whole request log is the failure message.
        assertTrue(server.requestLog.toString(), server.requestLog.any { "/priceinsights/" in it && "Building_Id=9001" in it })
        assertEquals("2 BHK", (configs!!.adapter.getItem(0) as PriceInsightResponse.PriceConfiguration).configuration.bhkLabel)
        assertTrue("the configurations lie on the screen", configs!!.getGlobalVisibleRect(Rect()))
        click(configs!!, 0)

        // Waits until the detail fragment is last in the fragment manager's list.
        AppLogin.idleUntil { screen.supportFragmentManager.fragments.lastOrNull() is PriceInsightDetailFragment }
        val detail = screen.supportFragmentManager.fragments.last().requireView()
        // the two 2 BHK listings of Lakeside Greens in the stand-in's data, from two sellers
        assertEquals("₹ 65 Lac - 69 Lac", detail.findViewById<TextView>(R.id.labelPriceRange).text.toString())
        assertEquals("Based on 2 advertisers", detail.findViewById<TextView>(R.id.dataInfoLabel).text.toString())
    }

    @Test
    fun aSocietySearchedAgainAfterGoingBackListsItsSuggestions() {
        AppLogin.server(RuntimeEnvironment.getApplication())
        val screen = Robolectric.buildActivity(PriceInsightActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.society_searchBtn).performClick()
        AppLogin.idle()
        screen.findViewById<EditText>(R.id.inputSearch).setText("Lakeside Gr")
        AppLogin.idleUntil { screen.findViewById<ListView>(R.id.listView1).count > 0 }
        click(screen.findViewById(R.id.listView1), 0)
        AppLogin.idleUntil { screen.supportFragmentManager.fragments.lastOrNull() is PropConfigFragment }

        // back on the search, the user types the society again
        screen.onBackPressed()
        AppLogin.idle()
        screen.findViewById<EditText>(R.id.inputSearch).setText("Lakeside")
        val suggestions = screen.findViewById<ListView>(R.id.listView1)
        AppLogin.idleUntil { suggestions.count > 0 }
        assertTrue(suggestions.count > 0)
    }
}
