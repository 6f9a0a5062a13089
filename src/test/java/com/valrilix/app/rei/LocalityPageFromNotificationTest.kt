/*
 * Opens a locality page the way a notification does. NotificationLandingActivity receives a
 * LOCALITY_ZONE_PAGE type and a JSON payload naming the page's seoUrl, and the REIActivity it
 * starts is built from the recorded intent. The page counts as ready once a React root with
 * componentId PRICE_TRENDS carries data and Old Market appears among the popular localities. The
 * tests tap a popular locality and the footer link, retry from an unknown locality's error page,
 * and compare a picked locality so that its trend reaches the price trends data.
 */
package com.valrilix.app.rei

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.ReactRootView
import com.valrilix.app.AppLogin
import com.valrilix.app.Pages
import com.valrilix.app.R
import com.valrilix.app.activity.NotificationLandingActivity
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.ReactNativeActivity
import com.valrilix.app.rei.localityzone.OpenChooserBottomSheetEvent
import com.valrilix.app.rei.localityzone.REIActivity
import com.valrilix.app.rei.localityzone.adapters.LocalityAdapter
import com.valrilix.app.rei.localityzone.views.LocalityChooserFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What a user does on Lakeside's locality page, opened from a locality notification, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LocalityPageFromNotificationTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Keeps every activity opened in a test so that close can close them all afterwards.
     */
    private val pages = Pages()

    @After
    fun close() = pages.closeAll()

    /** The data the page hands its React price trends section. */
    private fun trends(view: View): String? = when (view) {
        is ReactRootView -> view.appProperties?.takeIf { it.getString("componentId") == "PRICE_TRENDS" }?.getString("stringData")
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { trends(view.getChildAt(it)) }
        else -> null
    }

    /** The locality page that the notification of the page with [seoUrl] opens. */
    private fun fromNotification(seoUrl: String): REIActivity {
        // The seoUrl travels inside the payload's notificationPageData value in the form
        // seoUrl=<url>, for example seoUrl=lakeside-northfield.
        val landing = pages.open(NotificationLandingActivity::class.java, Intent(app, NotificationLandingActivity::class.java)
            .putExtra("KEY_NEW_NOTIFICATION_TYPE", "LOCALITY_ZONE_PAGE")
            .putExtra("FCM_NOTIFICATION_PAYLOAD ", """{"notificationPageData":{"val":"seoUrl=$seoUrl"}}"""))
        // The landing page only starts the locality page. The test builds REIActivity itself from
        // the intent the landing page recorded.
        return pages.open(REIActivity::class.java, shadowOf(landing).nextStartedActivity)
    }

    /** The page the notification of Lakeside's locality page opens, once its price trends section shows. */
    private fun lakeside(): REIActivity {
        val page = fromNotification("lakeside-northfield")
        // Waits for both the trends data and the popular localities, because the tests read both.
        AppLogin.runUntil { trends(page.window.decorView) != null && Pages.findText(page.window.decorView, "Old Market") != null }
        return page
    }

    @Test
    fun aTappedPopularLocalityOpensItsOwnPageAndTheFooterTheWholeList() {
        AppLogin.started(app)
        val page = lakeside()
        Pages.tap(Pages.findText(page.window.decorView, "Old Market")!!)
        val next = shadowOf(page).nextStartedActivity
        assertEquals(REIActivity::class.java.name, next?.component?.className)
        // Old Market's own page is requested by its location id, 101_LOCALITY, passed in
        // launchOptions.
        assertEquals("101_LOCALITY", next.getBundleExtra("launchOptions")?.getString("locationId"))

        Pages.tap(Pages.findText(page.window.decorView, "View all localities in Northfield")!!)
        val list = shadowOf(page).nextStartedActivity
        assertEquals(ReactNativeActivity::class.java.name, list?.component?.className)
        // The footer opens the React locality results screen, identified by the LOCALITY_SRP
        // component id.
        assertEquals(ReactNativeScreen.LOCALITY_SRP.identifier, list.getBundleExtra("launchOptions")?.getString("componentId"))
    }

    @Test
    fun anUnknownLocalityShowsTheErrorPageWhoseRetryAsksAgain() {
        val server = AppLogin.started(app)
        val page = fromNotification("nowhere-x")
        // The error page is recognised by its Retry text, and its message is checked on the next
        // line.
        AppLogin.runUntil { Pages.findText(page.window.decorView, "Retry") != null }
        assertTrue(Pages.findText(page.window.decorView, "Something went wrong") != null)
        // Counts every logged request that names the unknown seoUrl, so the counts before and
        // after the retry can be compared.
        fun asked() = server.requestLog.count { "nowhere-x" in it }
        val before = asked()
        Pages.tap(Pages.findText(page.window.decorView, "Retry")!!)
        // Waits both for the new request and for the error page to return, since the retry fails
        // again.
        AppLogin.runUntil { asked() > before && Pages.findText(page.window.decorView, "Retry") != null }
        // Exactly one more request: the retry asks once and does not repeat the call.
        assertEquals(before + 1, asked())
    }

    @Test
    fun comparingAPickedLocalityHandsItsTrendToThePriceTrendsSection() {
        val server = AppLogin.started(app)
        val page = lakeside()
        // Before any comparison the trends data holds no Old Market. The data itself serves as the
        // failure message.
        assertTrue(trends(page.window.decorView)!!, "Old Market" !in trends(page.window.decorView)!!)

        // the section asks for the compare sheet; the user picks Old Market and taps "Compare now"
        OpenChooserBottomSheetEvent().post()
        // Written as a lambda so that each call looks the sheet up afresh as the fragment manager
        // changes.
        val sheet = { page.supportFragmentManager.findFragmentByTag("COMPARE_BOTTOM_SHEET") as? BottomSheetBaseFragment }
        // Waits until the sheet's chooser fragment has a view, because the selection tracker is
        // reached through that view's recycler adapter.
        AppLogin.runUntil { sheet()?.childFragmentManager?.fragments?.any { it is LocalityChooserFragment && it.view != null } == true }
        val chooser = sheet()!!.childFragmentManager.fragments.filterIsInstance<LocalityChooserFragment>().single()
        (chooser.requireView().findViewById<RecyclerView>(R.id.chooserRecycler).adapter as LocalityAdapter).selectionTracker!!.select("101_LOCALITY")
        // Lets the selection settle before the footer's Done button is tapped.
        AppLogin.idle()
        sheet()!!.footerView!!.findViewById<Button>(R.id.buttonDone).performClick()

        // The compared locality's trend is handed to the same React section, next to Lakeside's.
        AppLogin.runUntil { trends(page.window.decorView)?.contains("Old Market") == true }
        val shown = trends(page.window.decorView) ?: error("no price trends section: ${server.requestLog}")
        assertTrue(shown, "\"localityName\":\"Old Market\"" in shown && "\"localityName\":\"Lakeside\"" in shown)
        // The page's own data point must still be there, in the xVal/yVal form handed to the React
        // view.
        assertTrue(shown, "{\"xVal\":\"2026-09-30\",\"yVal\":\"6200\"" in shown)
    }
}
