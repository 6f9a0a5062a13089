/*
 * Tests shortlisting from project and property pages, the shortlist tab's list and removal, the
 * React recent-activity bridge, the sync timestamp and a failed request. Each test starts the
 * server and logs in first. openProject starts a project page through AppUtils.openXidScreen from
 * a blank activity and waits for its heart. shortlistTab opens home on its SHORTLIST tab and
 * clicks the properties or projects button once it exists. Most assertions check both the screen
 * and the server's requestLog for "/seller/performshortlist".
 */
package com.valrilix.app.shortlist

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.reactnative.modules.NativeHelperModule
import com.valrilix.app.shortlist.mvvm.ShortlistDataStore
import com.valrilix.app.shortlist.mvvm.ShortlistManager
import com.valrilix.app.srp.SearchResultAdapter
import com.valrilix.app.utils.AppHelper
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import com.valrilix.app.xid_revamp.view.XidActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Executors

/** The heart on a project page shortlists the project through the stand-in, and the shortlist tab lists it. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the refused shortlist stops the class's server: it runs last
class ShortlistTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    /** Opens project [id] as a tapped result does and waits for its heart. */
    private fun openProject(id: String): XidActivity {
        // The blank activity acts as the caller; openXidScreen starts the project page from it, so
        // the intent is read back from its shadow.
        val results = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppUtils.openXidScreen(XidInitParams(results, id, "R", "SRP", null))
        val page = Robolectric.buildActivity(XidActivity::class.java, shadowOf(results).nextStartedActivity).setup().get()
        // The heart view is polled for, because findViewById returns null until it has been added.
        AppLogin.runUntil { page.findViewById<View?>(R.id.iv_ic_shortlist) != null }
        return page
    }

    /** Home opened on its Shortlist tab, with the page of [button] (properties or projects) picked. */
    private fun shortlistTab(button: Int): HomePageActivity {
        val home = Robolectric.buildActivity(HomePageActivity::class.java,
            Intent(app, HomePageActivity::class.java).putExtra("KEY_TAB_ID", "SHORTLIST")).setup().get()
        // The tab's buttons appear asynchronously after setup, and clicking before they exist
        // would throw on the null view.
        AppLogin.runUntil { home.findViewById<View?>(button) != null }
        home.findViewById<View>(button).performClick()
        return home
    }

    @Test
    fun aHeartTapOnAProjectPageShortlistsItAndTheShortlistTabListsIt() {
        val server = AppLogin.server(app)
        AppLogin.logIn("neha@example.com")
        val page = openProject("9001")
        page.findViewById<View>(R.id.iv_ic_shortlist).performClick()
        // The toast is awaited as the visible outcome, then the request log confirms the call
        // reached the shortlist endpoint.
        AppLogin.runUntil { ShadowToast.getTextOfLatestToast() == "Added to shortlist" }
        assertEquals("Added to shortlist", ShadowToast.getTextOfLatestToast())
        assertTrue(server.requestLog.toString(), server.requestLog.any { "/seller/performshortlist" in it })

        val home = shortlistTab(R.id.projectButton)
        val list = home.findViewById<RecyclerView>(R.id.rvPropertyProject)
        AppLogin.runUntil { "Lakeside Greens" in StartPhoneApp.texts(list) }
        // The row must show both the project's name and its configuration text.
        assertTrue(StartPhoneApp.texts(list).toString(), StartPhoneApp.texts(list).containsAll(listOf("Lakeside Greens", "2 BHK Apartment")))
        // the tab lies over home's feed: its page hides the feed
        assertEquals(Color.WHITE, (home.findViewById<View>(R.id.shortlistRootView).background as ColorDrawable).color)
    }

    @Test
    fun aHeartTapOnAPropertyPageShortlistsItAndTheShortlistTabListsIt() {
        val server = AppLogin.server(app)
        AppLogin.logIn("neha@example.com")
        // The first element of the returned pair is the property page; the section is not needed
        // here.
        val (page, _) = AppLogin.propertyPageSection<RecyclerView.ViewHolder>("P1001")
        // The shortlist action is a toolbar menu item, so it is triggered through the shadow's
        // clickMenuItem rather than a view click.
        shadowOf(page).clickMenuItem(R.id.pd_shortlist)
        AppLogin.runUntil { server.requestLog.any { "/seller/performshortlist" in it } }
        // the heart turns on
        val heart = page.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.pd_shortlist)
        // The icon changes only after the response, so it is polled; createdFromResId tells which
        // drawable the item now shows.
        AppLogin.runUntil { shadowOf(heart.icon).createdFromResId == R.drawable.ic_pd_shortlist_active }
        assertEquals(R.drawable.ic_pd_shortlist_active, shadowOf(heart.icon).createdFromResId)

        val home = shortlistTab(R.id.propertyButton)
        val list = home.findViewById<RecyclerView>(R.id.rvPropertyProject)
        AppLogin.runUntil { StartPhoneApp.texts(list).isNotEmpty() }
        // The property row must show its price and its locality.
        assertTrue(StartPhoneApp.texts(list).toString(), StartPhoneApp.texts(list).containsAll(listOf("₹ 65 Lac", "Lakeside")))
    }

    @Test
    fun aHeartOnAShortlistTabRowAsksThenTakesThePropertyOff() {
        val server = AppLogin.server(app)
        AppLogin.logIn("neha@example.com")
        // Comparing the count with a snapshot, rather than using any(), proves that a given step
        // sent a new request, since the add below sends one too.
        val sends = { server.requestLog.count { "/seller/performshortlist" in it } }
        var sent = sends()
        // P1009 is shortlisted first so the tab has a row to take off.
        shadowOf(AppLogin.propertyPageSection<RecyclerView.ViewHolder>("P1009").first).clickMenuItem(R.id.pd_shortlist)
        AppLogin.runUntil { sends() > sent }
        val home = shortlistTab(R.id.propertyButton)
        val list = home.findViewById<RecyclerView>(R.id.rvPropertyProject)
        AppLogin.runUntil { "₹ 69 Lac" in StartPhoneApp.texts(list) }
        // Only laid-out rows have a view holder, so the search covers positions the RecyclerView
        // has bound; firstNotNullOf fails if no PropertyViewHolder shows "₹ 69 Lac".
        val row = (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
            (list.findViewHolderForAdapterPosition(position) as? SearchResultAdapter.PropertyViewHolder)?.takeIf { "₹ 69 Lac" in StartPhoneApp.texts(it.itemView) }
        }

        sent = sends()
        // The heart on a tab row does not remove the property at once: it shows a confirmation
        // dialog, and only its positive button goes on to the removal.
        row.tupleView.shortlistButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Remove this property from your shortlist?", dialog.findViewById<TextView>(R.id.remove_from_shortlist_msg)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val ids = { (list.adapter as SearchResultAdapter).propertyIds }
        // Both conditions are awaited, since the request and the adapter dropping P1009 happen
        // separately.
        AppLogin.runUntil { sends() > sent && "P1009" !in ids() }
        assertTrue(sends() > sent)
        assertTrue(ids().toString(), "P1009" !in ids())
    }

    @Test
    fun aHeartTapOnTheRecentActivityTabSettlesTheJsPromiseWithTheNewState() {
        val server = AppLogin.server(app)
        AppLogin.logIn("neha@example.com")
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        val module = NativeHelperModule(ReactApplicationContext(app).apply { onHostResume(home) })
        // settled receives the resolved value, or the rejection's arguments as a list, so the
        // assertion tells the two outcomes apart.
        var settled: Any? = null
        // the tab's JS sends the property and whether it is shortlisted now (not yet: an add)
        module.performPropShortlistOnRA("""{"PROP_ID":"P1002","RES_COM":"R","PREFERENCE":"S"}""", "P1002", false,
            PromiseImpl({ settled = it.single() }, { settled = it.toList() }))
        AppLogin.runUntil { settled != null }
        assertEquals(true, settled)
        assertTrue(server.requestLog.toString(), server.requestLog.any { "/seller/performshortlist" in it })

        // a screen that does not handle shortlists: the call is refused and the JS side told so
        val other = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        settled = null
        NativeHelperModule(ReactApplicationContext(app).apply { onHostResume(other) }).performPropShortlistOnRA(
            """{"PROP_ID":"P1002"}""", "P1002", false, PromiseImpl({ settled = it.single() }, { settled = it.single() }))
        AppLogin.runUntil { settled != null }
        assertEquals("Something went wrong, Please Retry!", (settled as com.facebook.react.bridge.ReadableMap).getString("message"))
    }

    @Test
    fun aLoggedInUsersLastSyncTimeIsWhenTheLoginSyncedTheShortlist() {
        AppLogin.server(app)
        AppLogin.logIn("neha@example.com")
        // The setting stays zero until the login's shortlist sync stores its time.
        val synced = { AppHelper.getLongSetting(app, "SHORTLIST_SYNC_TIMESTAMP") }
        AppLogin.runUntil { synced() > 0 }
        assertTrue(synced() > 0)
        // ShortlistManager is read on a worker thread, and its syncTimestamp must equal the stored
        // setting.
        val read = Executors.newSingleThreadExecutor().submit<Long> { ShortlistManager.getInstance(app).syncTimestamp }
        assertEquals(synced(), read.get())
    }

    @Test
    fun aShortlistTheServerDoesNotTakeLeavesTheHeartOffAndSaysSo() {
        val server = AppLogin.server(app)
        AppLogin.logIn("neha@example.com")
        val page = openProject("9002")
        // The server is stopped after the page has loaded, so only the shortlist request fails.
        server.stop()
        page.findViewById<View>(R.id.iv_ic_shortlist).performClick()
        // Any toast is awaited, and its text must then be the error rather than "Added to
        // shortlist".
        AppLogin.runUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Something went wrong, Please Retry!", ShadowToast.getTextOfLatestToast())
        // the local shortlist (read off the main thread, as Room asks) holds nothing
        val stored = Executors.newSingleThreadExecutor().submit<List<Any>> { ShortlistDataStore.getInstance(app).shortlists.orEmpty() }
        assertTrue(stored.get().isEmpty())
    }
}
