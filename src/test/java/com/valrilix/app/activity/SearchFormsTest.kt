/*
 * Builds the residential and commercial search-form screens and checks each one's two tabs. The
 * checks cover the fragment classes behind the tabs, the place field and Search on screen, and the
 * property-type texts each tab shows. Search must be refused with a toast and no started activity
 * while no place, or no valid price range, is set. assertFormShown switches the pager's tab,
 * advances the main looper, then reads the fragment at the same index, so fragment order must
 * match tab order.
 */
package com.valrilix.app.activity

import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.fragment.BuySearchFormFragment
import com.valrilix.app.fragment.BuySearchFormFragment2
import com.valrilix.app.fragment.CommercialLeaseSearchFragment
import com.valrilix.app.fragment.SearchFormRentFragment
import com.valrilix.app.ui.RangeSeekBar
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The residential and commercial search forms, as the side menu opens them: a tab for each form. */
@RunWith(RobolectricTestRunner::class)
class SearchFormsTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    /** The view is shown and lies wholly within the window. */
    private fun onScreen(view: View) = Rect().let { view.isShown && view.getGlobalVisibleRect(it) && it.height() == view.height }

    /** Tab [tab]'s form shows its place field and a worded Search on screen, and [words] (its property types). */
    private fun assertFormShown(forms: AppCompatActivity, tab: Int, vararg words: String) {
        // smoothScroll false jumps straight to the tab, and running the looper 500 ms ahead lets
        // its layout settle before positions are measured.
        forms.findViewById<ViewPager>(R.id.viewpager).setCurrentItem(tab, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Relies on the fragment list's index matching the pager position.
        val form = forms.supportFragmentManager.fragments[tab].requireView()
        val place = form.findViewById<TextView>(R.id.selectKeyword)
        val search = form.findViewById<TextView>(R.id.searchProperties)
        assertEquals("Search city, locality, project", place.hint.toString())
        assertEquals("Search", search.text.toString())
        // Both views must lie wholly inside the window, not merely be visible.
        assertTrue(onScreen(place) && onScreen(search))
        assertTrue(StartPhoneApp.texts(form).toString(), StartPhoneApp.texts(form).containsAll(words.toList()))
    }

    @Test
    fun eachFormsScreenHostsItsFormsAsTabsAndASearchWithoutAPlaceIsRefused() {
        AppLogin.server(app)
        // Each screen is paired with its two tab fragments in order, and the loop runs the same
        // checks on both.
        for ((screen, tabs) in listOf(
            ResidentialSearchFormsMainActivity::class.java to listOf(BuySearchFormFragment2::class.java, SearchFormRentFragment::class.java),
            CommercialSearchFormsMainActivity::class.java to listOf(BuySearchFormFragment::class.java, CommercialLeaseSearchFragment::class.java),
        )) {
            val forms: AppCompatActivity = Robolectric.buildActivity(screen).setup().get()
            AppLogin.idle()
            val texts = StartPhoneApp.texts(forms.window.decorView)
            // The second tab's label differs: Rent for residential, Lease for commercial.
            assertTrue(texts.toString(), texts.containsAll(listOf("Buy", if (screen == ResidentialSearchFormsMainActivity::class.java) "Rent" else "Lease")))
            // Comparing class lists means the screen must hold exactly these two fragments, in
            // this order, with no other fragment added.
            assertEquals(tabs, forms.supportFragmentManager.fragments.map { it.javaClass })
            // Search on the first tab with no place chosen must only toast; the next assertion
            // checks that no activity started.
            forms.supportFragmentManager.fragments[0].requireView().findViewById<View>(R.id.searchProperties).performClick()
            assertEquals("Please enter a city/locality/project", ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(forms).nextStartedActivity)
            // each tab shows its place field, its Search and its worded property types
            val commercial = screen == CommercialSearchFormsMainActivity::class.java
            // Spread into the vararg: residential tabs are checked for apartment texts, commercial
            // ones for office space plus a type that differs per tab.
            assertFormShown(forms, 0, *if (commercial) arrayOf("Office/Space", "Ready to move") else arrayOf("Apartment", "1 BHK"))
            assertFormShown(forms, 1, *if (commercial) arrayOf("Office/Space", "Factory") else arrayOf("Apartment", "Owner", "Budget"))
        }
    }

    @Test
    fun aBuySearchForATypedPlaceWithBothPriceEndsAtZeroIsRefusedWithThePriceMessage() {
        AppLogin.server(app)
        val forms = Robolectric.buildActivity(ResidentialSearchFormsMainActivity::class.java).setup().get()
        AppLogin.idle()
        val form = forms.supportFragmentManager.fragments[0].requireView()
        // the place box opens the suggestion screen; a typed place, Done, handed back to the form
        form.findViewById<View>(R.id.selectKeyword).performClick()
        // The place box starts AutoSuggestorDialog; its intent is reused both to build that screen
        // and to route the result back.
        val picker = shadowOf(forms).nextStartedActivity
        val suggestions = Robolectric.buildActivity(AutoSuggestorDialog::class.java, picker).setup().get()
        suggestions.findViewById<TextView>(R.id.inputSearch).setText("Lakeside")
        suggestions.findViewById<View>(R.id.textViewDone).performClick()
        // Hands the suggestion screen's result code and intent back to the form as an activity
        // result.
        shadowOf(forms).receiveResult(picker, shadowOf(suggestions).resultCode, shadowOf(suggestions).resultIntent)
        AppLogin.idle()
        // the price bar's top end dragged down to the bottom, 0 to 0
        val bar = form.findViewById<ViewGroup>(R.id.RangeSeekBar).getChildAt(0) as RangeSeekBar<*>
        // Pressing at the top thumb's x grabs that thumb, and releasing at x 0 drags it to the
        // bottom, leaving both ends at 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.maxThumbX.toFloat(), 0f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        form.findViewById<View>(R.id.searchProperties).performClick()
        // A 0-to-0 range is refused even with a place set, and no results screen starts.
        assertEquals("Please select valid price range", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(forms).nextStartedActivity)
    }
}
