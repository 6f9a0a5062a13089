/*
 * Walks OnBoardingActivity's ViewFlipper step by step, clicking next after filling each step's
 * controls and checking displayedChild as it goes. The city step goes through AutoSuggestorDialog,
 * whose result is fed back with receiveResult carrying serialized Suggestions. The first test
 * waits for both the updateappuserprofile request and the next activity. It then checks the city
 * id and bedroom count in that request and that the results activity opens. The second test starts
 * with COMING_FROM set to PREFERENCES_LIST and checks that the bedrooms step still follows the
 * type step, with nothing started yet.
 */
package com.valrilix.app.onBoarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import android.widget.ViewFlipper
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.activity.AutoSuggestorDialog
import com.valrilix.app.model.Suggestions
import com.valrilix.app.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A new user's first-run preference flow, as the splash opens it: buy, a city, budget, type, bedrooms, status. */
@RunWith(RobolectricTestRunner::class)
class OnBoardingTest {

    /**
     * A getter, so each read returns the current test's application.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun aBuyerWalksThroughTheStepsAndTheRequirementIsSavedAndSearched() {
        // started returns the server whose requestLog is checked at the end.
        val server = AppLogin.started(app)
        val screen = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        val flipper = screen.findViewById<ViewFlipper>(R.id.flipper)
        val next = screen.findViewById<View>(R.id.next)
        // Local helper that reads a TextView's text as a String by id.
        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()

        screen.findViewById<View>(R.id.buttonResBuy).performClick()
        // Choosing buy moves the flipper to child 2, which carries the label Step 2 of 6.
        assertEquals(2, flipper.displayedChild)
        assertEquals("Step 2 of 6", text(R.id.steps))

        // No city yet: the step is refused and says why.
        next.performClick()
        // The flipper has not moved; the error text below gives the reason.
        assertEquals(2, flipper.displayedChild)
        assertEquals(screen.getString(R.string.text_onboard_city_validation_error), text(R.id.errorText))

        screen.findViewById<View>(R.id.cities).performClick()
        // The click started the picker. Its intent is popped here and passed back to
        // receiveResult, so the result answers that request.
        val picker = shadowOf(screen).nextStartedActivity
        assertEquals(AutoSuggestorDialog::class.java.name, picker.component?.className)
        // The "1" given here is the value the saved request is later expected to carry as city=1.
        val city = arrayListOf(Suggestions("Northfield", "1", null, null, false))
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("suggestions", AppUtils.serializeSuggestions(city)))
        assertEquals("Northfield", text(R.id.cities))

        next.performClick()
        assertEquals(3, flipper.displayedChild)
        assertEquals("Northfield", text(R.id.selection))
        // Only the " - " separator is checked, so the default bounds of the range can change
        // without breaking the test.
        assertTrue(text(R.id.labelPriceRange), text(R.id.labelPriceRange).contains(" - "))
        next.performClick()
        assertEquals(4, flipper.displayedChild)
        // The radio button is checked directly rather than clicked; the next click reads its
        // state.
        screen.findViewById<RadioButton>(R.id.radioButtonApartment).isChecked = true
        next.performClick()
        assertEquals(5, flipper.displayedChild)
        // This 2 BHK choice is what the saved request must carry as bedroom_num=2.
        screen.findViewById<CheckBox>(R.id.checkBox2bhk).isChecked = true
        next.performClick()
        assertEquals(6, flipper.displayedChild)
        assertTrue(screen.findViewById<View>(R.id.constructionForm).isShown)
        // On the last step, the next button's text changes to the show-properties string.
        assertEquals(screen.getString(R.string.text_show_properties), (next as TextView).text.toString())
        screen.findViewById<CheckBox>(R.id.availabilityReadyToMove).isChecked = true
        next.performClick()

        // The wait covers both the save request and the started activity, since either may come
        // last.
        AppLogin.idleUntil { server.requestLog.any { "updateappuserprofile" in it } && shadowOf(screen).peekNextStartedActivity() != null }
        val saved = server.requestLog.first { "updateappuserprofile" in it }
        assertTrue(saved, "city=1" in saved && "bedroom_num=2" in saved)
        // The target is compared by class name as a string.
        assertEquals("com.valrilix.app.srp.listing.SRPActivity", shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun editingPreferencesFromTheListAsksForTheBedroomsOfAResidentialType() {
        AppLogin.started(app)
        // With COMING_FROM set to PREFERENCES_LIST, the test asserts that reaching the type step
        // starts no activity.
        val intent = Intent(app, OnBoardingActivity::class.java).putExtra("COMING_FROM", "PREFERENCES_LIST")
        val screen = Robolectric.buildActivity(OnBoardingActivity::class.java, intent).setup().get()
        val next = screen.findViewById<View>(R.id.next)
        screen.findViewById<View>(R.id.buttonResBuy).performClick()
        screen.findViewById<View>(R.id.cities).performClick()
        val city = arrayListOf(Suggestions("Northfield", "1", null, null, false))
        // The picker's intent is popped and answered in one step.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivity, Activity.RESULT_OK,
            Intent().putExtra("suggestions", AppUtils.serializeSuggestions(city)))
        // Two clicks: one from the city step to the budget step, then one from the budget step to
        // the type step.
        next.performClick()
        next.performClick()
        screen.findViewById<RadioButton>(R.id.radioButtonApartment).isChecked = true
        next.performClick()

        // the bedrooms step follows, and nothing is handed to the preferences screen yet
        assertEquals(5, screen.findViewById<ViewFlipper>(R.id.flipper).displayedChild)
        // nextStartedActivity returns null when nothing was started.
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }
}
