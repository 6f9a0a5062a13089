package com.valrilix.app.budgetCalculator

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.srp.listing.SRPActivity
import com.valrilix.app.utils.AppUtils
import org.junit.Assert.assertEquals
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J14: the budget calculator, opened as the home budget card opens it, with the search form config the splash stored. */
@RunWith(RobolectricTestRunner::class)
class BudgetCalculatorTest {

    private fun bucket(rupees: Int, label: String) = """{"rawValue": $rupees, "label": "$label", "serverId": "$rupees"}"""

    /** The search form config's budget filters, as the splash stores the server's answer. */
    private val searchForm = """{"filters": {
        "BUDGET_BUY": {"title": "Budget", "type": "RANGE", "rangeValues": {"buckets": {
            "1": ${bucket(1000000, "10 Lac")}, "2": ${bucket(2000000, "20 Lac")}, "3": ${bucket(4000000, "40 Lac")},
            "4": ${bucket(6000000, "60 Lac")}, "5": ${bucket(10000000, "1 Cr")}, "6": ${bucket(1000000000, "100 Cr")}}}},
        "BUDGET_RENT": {"title": "Budget", "type": "RANGE", "rangeValues": {"buckets": {
            "1": ${bucket(0, "0")}, "2": ${bucket(10000, "10,000")}, "3": ${bucket(20000, "20,000")},
            "4": ${bucket(50000, "50,000")}, "5": ${bucket(100000, "1 Lac")}}}}}}"""

    private fun idle(until: () -> Boolean) {
        repeat(40) {
            // the sliders hand on their values after a short delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (until()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun theCardsCalculatorShowsABudgetFromTheStoredBucketsAndDoneSearchesIt() {
        AppUtils.helper.putStringPref("SEARCH_FORM_UI_JSON", searchForm)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        BudgetCalculator.Launcher.start(home, null, "Calculate your budget", 8.5f, 10f, null)
        val calculator = Robolectric.buildActivity(BudgetCalculator::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val budget = calculator.findViewById<TextView>(R.id.tvBudget)
        idle { budget.text.isNotEmpty() }
        // 20 Lac saved and 20,000 a month over 20 years at 8.5% are about 43 Lac, give or take 10% of the savings
        assertEquals("\u20B9 40.0Lac(s) - 60.0Lac(s)", budget.text.toString())
        assertEquals("20 Lac", calculator.findViewById<android.view.View>(R.id.budgetSlider).findViewById<TextView>(R.id.tvSelectedValue).text.toString())

        calculator.findViewById<TextView>(R.id.buttonDone).performClick()
        idle { shadowOf(calculator).peekNextStartedActivity() != null }
        val search = shadowOf(calculator).nextStartedActivity
        assertEquals(SRPActivity::class.java.name, search.component?.className)
        val request = search.getSerializableExtra("KEY_INTENT_REQUEST") as SearchRequest
        assertEquals(listOf("4000000", "6000000"), listOf(request.map["budget_min"], request.map["budget_max"]))
    }
}
