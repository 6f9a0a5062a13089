/*
 * Opens property P1001's page through AppLogin.propertyPageSection and checks its price-insights
 * row. It reads the row's texts and clicks the year range to open PriceTrendsBottomSheet, which is
 * found by walking the fragment tree. It then taps thumbs-up, waits for the thanks toast, and
 * reads the stored feedback from the Room DAO by the trend view's contentId.
 */
package com.valrilix.app.pd_revamp

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.application.AppRoomDatabase
import com.valrilix.app.pd_revamp.viewholder.residential.PDPriceInsightsViewHolder
import com.valrilix.app.pricetrends.views.PriceTrendsBottomSheet
import com.valrilix.app.pricetrends.views.PriceTrendsView
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The price insight section of a property page: its locality's trend, the trends sheet and the feedback, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PriceTrendsTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Flattens fragments depth-first, each parent before its children, so a sheet added from a
     * nested fragment's manager is still found.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun aPropertyPageShowsItsLocalityTrendOpensTheTrendsSheetAndStoresTheFeedback() {
        AppLogin.started(app)
        val (page, section) = AppLogin.propertyPageSection<PDPriceInsightsViewHolder>("P1001")
        val shown = StartPhoneApp.texts(section.itemView)
        // the listing's price per sq ft (65 Lac on 1,050 sq.ft) beside Lakeside's trend
        assertTrue(shown.toString(), shown.containsAll(listOf("₹6,190/sq.ft", "Price trends of Lakeside")))

        section.itemView.findViewById<View>(R.id.tv_year_range).performClick()
        AppLogin.idle()
        // single() throws if there is no sheet or more than one.
        val sheet = fragments(page.supportFragmentManager).filterIsInstance<PriceTrendsBottomSheet>().single()
        // The sheet's own texts must include the one-year range label.
        assertTrue(StartPhoneApp.texts(sheet.requireView()).toString(), "Last 1 year" in StartPhoneApp.texts(sheet.requireView()))

        section.itemView.findViewById<View>(R.id.trend_feed_back_thumb_up).performClick()
        AppLogin.runUntil { ShadowToast.getTextOfLatestToast() == "Thanks for your feedback" }
        val content = section.itemView.findViewById<PriceTrendsView>(R.id.xid_pricetrends_view).contentId
        val dao = AppRoomDatabase.getDatabase(app).getPriceTrendsFeedbackDao()
        // Room reads off the main thread
        assertEquals(1, Executors.newSingleThreadExecutor().submit<Int?> { dao.findById(content)?.feedbackType }.get())
    }
}
