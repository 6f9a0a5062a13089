package com.valrilix.app.budgetCalculator

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.srp.listing.SRPActivity
import org.junit.Assert.assertEquals
import java.time.Duration
import java.util.Locale
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The budget calculator, opened as the home budget card opens it, with the app's search form config. */
@RunWith(RobolectricTestRunner::class)
class BudgetCalculatorTest {

    private fun idle(until: () -> Boolean) {
        repeat(40) {
            // the sliders hand on their values after a short delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (until()) return
            Thread.sleep(50)
        }
    }

    /** The calculator as the home budget card opens it. */
    private fun calculator(): BudgetCalculator {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        BudgetCalculator.Launcher.start(home, null, "Calculate your budget", 8.5f, 10f, null)
        return Robolectric.buildActivity(BudgetCalculator::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    @Test
    fun theCardsCalculatorShowsABudgetFromTheConfigsBucketsAndDoneSearchesIt() {
        val calculator = calculator()
        val budget = calculator.findViewById<TextView>(R.id.tvBudget)
        idle { budget.text.isNotEmpty() }
        // 20 Lacs saved and 20,000 a month over 20 years at 8.5% are about 43 Lac, give or take 10% of the savings
        assertEquals("\u20B9 40.0Lac(s) - 60.0Lac(s)", budget.text.toString())
        assertEquals("20 Lacs", calculator.findViewById<View>(R.id.budgetSlider).findViewById<TextView>(R.id.tvSelectedValue).text.toString())

        // 1 Lac a month over the shortest tenure, 2 years (not 1): 40 to 44 Lac, the lower bound one bucket down
        calculator.findViewById<View>(R.id.emiSlider).findViewById<SeekBar>(R.id.seekBar).progress = 100
        idle { budget.text.contains("Cr") }
        calculator.findViewById<View>(R.id.tenureSlider).findViewById<SeekBar>(R.id.seekBar).progress = 0
        idle { !budget.text.contains("Cr") }
        assertEquals("\u20B9 20.0Lac(s) - 60.0Lac(s)", budget.text.toString())

        calculator.findViewById<TextView>(R.id.buttonDone).performClick()
        idle { shadowOf(calculator).peekNextStartedActivity() != null }
        val search = shadowOf(calculator).nextStartedActivity
        assertEquals(SRPActivity::class.java.name, search.component?.className)
        val request = search.getSerializableExtra("KEY_INTENT_REQUEST") as SearchRequest
        assertEquals(listOf("2000000", "6000000"), listOf(request.map["budget_min"], request.map["budget_max"]))
    }

    @Test
    fun aBudgetInCroresShowsOnADeviceWhoseDecimalIsAComma() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            val calculator = calculator()
            val budget = calculator.findViewById<TextView>(R.id.tvBudget)
            idle { budget.text.isNotEmpty() }
            // 1 Lac a month over 20 years: a budget in crores, with a fraction
            calculator.findViewById<View>(R.id.emiSlider).findViewById<SeekBar>(R.id.seekBar).progress = 100
            idle { budget.text.contains("Cr") }
            assertEquals("\u20B9 1.0Cr(s) - 1.5Cr(s)", budget.text.toString())
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun aTenureSliderNudgedBelowOneStepTakesTheShortestTenure() {
        val calculator = calculator()
        val budget = calculator.findViewById<TextView>(R.id.tvBudget)
        val tenure = calculator.findViewById<View>(R.id.tenureSlider)
        // 1 Lac a month, so the tenure shows in the budget
        calculator.findViewById<View>(R.id.emiSlider).findViewById<SeekBar>(R.id.seekBar).progress = 100
        idle { budget.text.contains("Cr") }
        // 2 of 100 is under one of the 29 steps: the first key, 2 years, as at 0
        tenure.findViewById<SeekBar>(R.id.seekBar).progress = 2
        idle { !budget.text.contains("Cr") }
        assertEquals("2 years", tenure.findViewById<TextView>(R.id.tvSelectedValue).text.toString())
        assertEquals("\u20B9 20.0Lac(s) - 60.0Lac(s)", budget.text.toString())
    }
}
