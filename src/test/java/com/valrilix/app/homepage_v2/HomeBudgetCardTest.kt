/*
 * Checks the budget card on the default home. The test finds the card by its visible title, clicks
 * its nearest clickable ancestor, follows the started intent into BudgetCalculator and reads the
 * calculator's footnote. A second test checks that copying a CollapsedBudgetSectionModel keeps
 * what was set on it after construction.
 */
package com.valrilix.app.homepage_v2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.budgetCalculator.BudgetCalculator
import com.valrilix.app.homepage_v2.models.CollapsedBudgetSectionModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The default home's budget card (from the stand-in's home config) opens the budget calculator at the card's rate. */
@RunWith(RobolectricTestRunner::class)
class HomeBudgetCardTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Depth-first search for a shown TextView whose text matches exactly. isShown is false for a
     * hidden view and for everything below it, so hidden branches drop out. It returns the first
     * match in child order, or null.
     */
    private fun viewWithText(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theBudgetCardOpensTheCalculatorAtItsInterestRate() {
        AppLogin.server(app)
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        val root = home.window.decorView
        AppLogin.idleUntil { viewWithText(root, "Calculate your budget") != null }

        var card = viewWithText(root, "Calculate your budget")!!
        // The title may not take clicks itself, so the loop climbs to the first clickable
        // ancestor. The cast throws if the climb reaches a parent that is not a View.
        while (!card.isClickable) card = card.parent as View
        card.performClick()
        // peek only checks for a started intent; nextStartedActivity below then takes it.
        AppLogin.idleUntil { shadowOf(home).peekNextStartedActivity() != null }
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(BudgetCalculator::class.java.name, opened.component?.className)
        val calculator = Robolectric.buildActivity(BudgetCalculator::class.java, opened).setup().get()
        AppLogin.idle()
        // The double space is part of the expected text, so the footnote must match it character
        // for character.
        assertTrue(viewWithText(calculator.window.decorView, "*Calculated at an average interest rate  of 8.5%") != null)
    }

    @Test
    fun aCollapsedBudgetCardCopiedForAnUpdateKeepsWhatItShowsAndOpens() {
        val card = CollapsedBudgetSectionModel("EXPLORE_CARD_BUY_COLLAPSED", "Calculate your budget", "Homes that fit your savings").apply {
            image = R.drawable.no_image_placeholder
            imageUrl = "https://img.example/budget.png"
            resCom = "R"
            preference = "S"
            budgetCalculationVariable = 0.4f
            interestRate = 8.5f
            disclaimer = "Budgets are estimates; the loan you get is the bank's decision."
        }
        // as the home copies its sections each time one of them is updated
        val copy = card.copy() as CollapsedBudgetSectionModel
        // The copy must equal the original, and the properties set in apply, not passed to the
        // constructor, must survive copy().
        assertEquals(card, copy)
        assertEquals(listOf("R", "S"), listOf(copy.resCom, copy.preference))
        assertEquals(card.disclaimer, copy.disclaimer)
    }
}
