/*
 * Runs journeys that leave recent activity behind: a search on the results screen, or a property
 * or project opened. Each test then opens home's recent activity tab to check the Searches and
 * Viewed pages, or a seller call from a viewed project, or reads what RecentActivityModule
 * resolves its promise with. Each test starts the server and logs in the same user first. views
 * walks the view tree depth-first, findText picks the first shown TextView with exactly the given
 * text, and recentActivityPage chains tab selection, a tap on the page and a wait for its list.
 */
package com.valrilix.app.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valrilix.app.AppLogin
import com.valrilix.app.Pages
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.pd_revamp.PDActivity
import com.valrilix.app.reactnative.modules.RecentActivityModule
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.srp.listing.SRPActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A search the user ran and a property the user viewed show on the Searches and Viewed pages of home's recent activity tab. */
@RunWith(RobolectricTestRunner::class)
class RecentActivityTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Activities opened through this helper are closed by closeAll after each test.
     */
    private val pages = Pages()

    @After
    fun close() = pages.closeAll()

    /** The view and all views inside it. */
    private fun views(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { views(group.getChildAt(it)) } } ?: emptySequence())

    /**
     * Matches whole text on shown TextViews only, in depth-first order, so a hidden view with the
     * same text is skipped and the first visible match wins.
     */
    private fun findText(root: View, text: String): View? = views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    /** Opens the property page as a result's tap does and waits for its sections. */
    private fun viewProperty(id: String) {
        // A bare Activity plays the results list; it is needed only as the context for the tap's
        // intent.
        val results = Robolectric.buildActivity(Activity::class.java).setup().get()
        val tap = Intent(results, PropertyDetailActivity::class.java)
            .putStringArrayListExtra("mPostingData", arrayListOf(id))
            .putExtra("initialItem", "0")
        // PropertyDetailActivity only routes: the intent it starts next, read from its shadow,
        // builds the actual PDActivity page.
        val router = Robolectric.buildActivity(PropertyDetailActivity::class.java, tap).setup().get()
        val page = Robolectric.buildActivity(PDActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()
        // The page counts as loaded once its details list has an item; a missing view or adapter
        // counts as zero.
        AppLogin.runUntil { (page.findViewById<RecyclerView?>(R.id.rv_propDetail)?.adapter?.itemCount ?: 0) > 0 }
    }

    /** Home's recent activity tab, on its page [name] once that page's list [listId] shows something. */
    private fun recentActivityPage(name: String, listId: Int): HomePageActivity {
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        // Setting selectedItemId selects the tab as a user tap would, firing the bottom bar's
        // listener.
        home.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = R.id.bottom_nav_recent_activity
        // The page's label appears only after the tab loads, so the wait comes before the tap.
        AppLogin.runUntil { findText(home.window.decorView, name) != null }
        findText(home.window.decorView, name)!!.performClick()
        // The list may not exist until the page is built, hence the null check before its texts
        // are read.
        AppLogin.runUntil { home.findViewById<View?>(listId) != null && StartPhoneApp.texts(home.findViewById(listId)).isNotEmpty() }
        return home
    }

    @Test
    fun aSearchFromTheFormShowsOnTheRecentActivitySearchesPage() {
        AppLogin.server(app)
        AppLogin.logIn("neha@example.com")
        // the results screen as the form's Search opens it: homes to buy in Lakeside, Northfield
        val request = LocalityZoneHelper.buildSearchRequest(mapOf("city" to "1", "res_com" to "R", "preference" to "S", "locality_array" to "102"))
        // Extras mirror what the form sends: the built request plus residential R and preference
        // S.
        val results = Robolectric.buildActivity(SRPActivity::class.java, Intent(app, SRPActivity::class.java)
            .putExtra("KEY_INTENT_REQUEST", request).putExtra("KEY_INTENT_RES_COM", "R").putExtra("KEY_INTENT_PREFERENCE", "S")).setup().get()
        // An area text from the results marks the search as finished, so it is recorded before
        // home is opened.
        AppLogin.runUntil { "1,050 sq.ft" in StartPhoneApp.texts(results.window.decorView) }

        val shown = StartPhoneApp.texts(recentActivityPage("Searches", R.id.lv_recentsearches).findViewById(R.id.lv_recentsearches))
        // containsAll ignores order and extra texts; the searches list must include each of these
        // three strings.
        assertTrue(shown.toString(), shown.containsAll(listOf("Buy in Lakeside", "3", "Properties")))
    }

    @Test
    fun aViewedPropertyShowsOnTheRecentActivityViewedPage() {
        AppLogin.server(app)
        AppLogin.logIn("neha@example.com")
        // Two properties are viewed so the Viewed page has two rows to lay out.
        viewProperty("P1001")
        viewProperty("P1002")

        val home = recentActivityPage("Viewed", R.id.lv_views)
        // both rows, under the day's header, lie on the screen
        val rows = views(home.findViewById(R.id.lv_views)).filter { it is TextView && "Lac" in it.text }.toList()
        // Pages.onScreen is applied to each row whose text contains Lac, and both must count, so
        // neither row may be pushed off the window.
        assertEquals(rows.map { (it as TextView).text }.toString(), 2, rows.count { Pages.onScreen(it) })
        // the tab lies over home's feed: its page hides the feed
        val page = home.supportFragmentManager.fragments.first { it is FragmentHost }.requireView()
        // The hosting fragment's background must be an opaque white ColorDrawable; any other
        // drawable type fails the cast.
        assertEquals(Color.WHITE, (page.background as ColorDrawable).color)
    }

    @Test
    fun aViewedPropertysRowNamesItsBedroomsAndType() {
        AppLogin.server(app)
        AppLogin.logIn("neha@example.com")
        // This property's row is expected to read its bedrooms and type as the single string 3 BHK
        // Apartment.
        viewProperty("P1006")

        val shown = StartPhoneApp.texts(recentActivityPage("Viewed", R.id.lv_views).findViewById(R.id.lv_views))
        assertTrue(shown.toString(), "3 BHK Apartment" in shown)
    }

    /** A logged-in buyer calls a viewed project's seller from the Viewed page: the toast tells where the project is kept. */
    @Test
    fun aBuyersCallToAViewedProjectSaysWhereTheProjectIsKept() {
        AppLogin.server(app)
        AppLogin.logIn("neha@example.com")
        // The block is openProject's readiness check: the project page counts as open once its
        // name shows.
        pages.openProject("9001") { findText(it.window.decorView, "Lakeside Greens") != null }
        val home = pages.open(HomePageActivity::class.java, null)
        home.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = R.id.bottom_nav_recent_activity
        AppLogin.runUntil { findText(home.window.decorView, "Viewed") != null }
        findText(home.window.decorView, "Viewed")!!.performClick()
        AppLogin.runUntil { findText(home.window.decorView, "Projects") != null }
        findText(home.window.decorView, "Projects")!!.performClick()
        // npCall appears only once the Projects page lists the viewed project.
        AppLogin.runUntil { home.findViewById<View?>(R.id.npCall)?.isShown == true }

        // the project's call: its advertisers, one picked, then the call
        home.findViewById<View>(R.id.npCall).performClick()
        // A var, so the wait's block can keep the intent it found.
        var started: Intent? = null
        // Each pass drains every started intent and keeps the first for EOINPActivity; intents for
        // other screens are dropped.
        AppLogin.runUntil { started = generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.component?.className == EOINPActivity::class.java.name }; started != null }
        // The captured intent builds the advertiser form, so the form gets the same extras the
        // call produced.
        val form = pages.open(EOINPActivity::class.java, started)
        AppLogin.runUntil { findText(form.window.decorView, "Meera Owner") != null }
        Pages.tap(findText(form.window.decorView, "Meera Owner")!!)
        Pages.tap(findText(form.window.decorView, "Continue")!!)
        // Waits for any toast, then checks its exact text.
        AppLogin.runUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This project is saved under Contacted in Recent activity", ShadowToast.getTextOfLatestToast())
    }

    /** A viewed project reaches the recent-activity JS (RecentActivity.fetchAllView) as a list it can read. */
    @Test
    fun aViewedProjectReachesTheRecentActivityJsAsAList() {
        AppLogin.server(app)
        AppLogin.logIn("neha@example.com")
        pages.openProject("9001") { findText(it.window.decorView, "Lakeside Greens") != null }

        // Holds the promise's outcome: resolve stores its single argument and reject stores all
        // its arguments as a list, so a rejection fails the later cast to String.
        var sent: Any? = null
        // The module is created and asked again on each pass, until the project's id shows up in
        // what it sent.
        AppLogin.runUntil {
            RecentActivityModule(ReactApplicationContext(app)).fetchAllView(PromiseImpl({ sent = it.single() }, { sent = it.toList() }))
            "9001" in sent.toString()
        }
        // The resolved value is a JSON string with a PROJECT array; the first entry's details.xid
        // must be the viewed project's id.
        val projects = JSONObject(sent as String).getJSONArray("PROJECT")
        assertEquals(sent.toString(), "9001", projects.getJSONObject(0).getJSONObject("details").getString("xid"))
    }
}
