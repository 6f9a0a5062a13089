/*
 * Opens search results for a locality in SRPActivity, using a request built by
 * LocalityZoneHelper.buildSearchRequest. It scrolls to the locality card at the end of the results
 * and taps it by its rate text. The REIActivity that tap starts is built from its intent. The test
 * then checks the request for the page's seoUrl, the order and rates of the popular localities,
 * and the trends data handed to the React root whose componentId is PRICE_TRENDS. Pages closes
 * every opened activity after the test.
 */
package com.valrilix.app.rei

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.ReactRootView
import com.valrilix.app.AppLogin
import com.valrilix.app.Pages
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.rei.localityzone.REIActivity
import com.valrilix.app.srp.listing.SRPActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The native locality page, opened from the locality card of a search's results, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LocalityPageTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val pages = Pages()

    @After
    fun close() = pages.closeAll()

    private fun texts(activity: Activity) = StartPhoneApp.texts(activity.window.decorView)

    /**
     * Collects the ReactRootViews in the tree depth first. It stops at a ReactRootView and does
     * not look inside it.
     */
    private fun reactRoots(view: View): List<ReactRootView> = when (view) {
        is ReactRootView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { reactRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theLocalityCardOfASearchOpensTheLocalityPageWithItsPriceTrendAndPopularLocalities() {
        val server = AppLogin.started(app)
        // The intent extras repeat the request's res_com and preference values.
        val request = LocalityZoneHelper.buildSearchRequest(mapOf("city" to "1", "locality_array" to "102", "res_com" to "R", "preference" to "S"))
        val results = pages.open(SRPActivity::class.java, Intent(app, SRPActivity::class.java).putExtra("KEY_INTENT_REQUEST", request)
            .putExtra("KEY_INTENT_RES_COM", "R").putExtra("KEY_INTENT_PREFERENCE", "S"))
        // the card of the searched locality, with its latest rate, below the results
        AppLogin.runUntil {
            // Scrolls on every pass because results may still be arriving. With no adapter yet,
            // the target is (1 - 1) = 0.
            results.findViewById<RecyclerView>(R.id.rvSrpResult)?.let { it.scrollToPosition((it.adapter?.itemCount ?: 1) - 1) }
            Pages.findText(results.window.decorView, "₹6,200/sq.ft") != null
        }
        // Drains the intents started while the results loaded, so the next read returns only the
        // one from the tap.
        while (shadowOf(results).nextStartedActivity != null) Unit
        // If the card is missing, the error lists the shown texts and the requests made.
        Pages.tap(Pages.findText(results.window.decorView, "₹6,200/sq.ft") ?: error("no locality card in ${texts(results)} ${server.requestLog}"))

        val intent = shadowOf(results).nextStartedActivity
        assertEquals(REIActivity::class.java.name, intent.component?.className)
        val page = pages.open(REIActivity::class.java, intent)
        AppLogin.runUntil { "Popular localities in Northfield" in texts(page) }
        // The page loads its content by the seoUrl lakeside-northfield.
        assertTrue(server.requestLog.toString(), server.requestLog.any { "content/locations/rei?seoUrl=lakeside-northfield" in it })
        // Northfield's other localities, most listed first, with their latest rate and its change
        val shown = texts(page)
        // Old Market must be present and come before Station Road.
        assertTrue(shown.toString(), shown.indexOf("Old Market") in 0 until shown.indexOf("Station Road"))
        // A single row carries both a locality's rate and its change, for example ₹5,950/sq.ft
        // with 6.3%.
        assertTrue(shown.toString(), shown.any { it.startsWith("₹5,950/sq.ft") && it.endsWith("6.3%") })
        // the price trend section hands Lakeside's quarterly rates to its React view
        val trend = reactRoots(page.window.decorView).mapNotNull { it.appProperties }.single { it.getString("componentId") == "PRICE_TRENDS" }
        // single fails unless exactly one React root is the PRICE_TRENDS section.
        assertTrue(trend.getString("stringData"), trend.getString("stringData")!!.contains("{\"xVal\":\"2026-09-30\",\"yVal\":\"6200\""))
    }
}
