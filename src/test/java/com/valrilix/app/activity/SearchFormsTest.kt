package com.valrilix.app.activity

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.fragment.BuySearchFormFragment
import com.valrilix.app.fragment.BuySearchFormFragment2
import com.valrilix.app.fragment.CommercialLeaseSearchFragment
import com.valrilix.app.fragment.SearchFormRentFragment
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

    @Test
    fun eachFormsScreenHostsItsFormsAsTabsAndASearchWithoutAPlaceIsRefused() {
        AppLogin.server(app)
        for ((screen, tabs) in listOf(
            ResidentialSearchFormsMainActivity::class.java to listOf(BuySearchFormFragment2::class.java, SearchFormRentFragment::class.java),
            CommercialSearchFormsMainActivity::class.java to listOf(BuySearchFormFragment::class.java, CommercialLeaseSearchFragment::class.java),
        )) {
            val forms: AppCompatActivity = Robolectric.buildActivity(screen).setup().get()
            AppLogin.idle()
            val texts = StartPhoneApp.texts(forms.window.decorView)
            assertTrue(texts.toString(), texts.containsAll(listOf("Buy", if (screen == ResidentialSearchFormsMainActivity::class.java) "Rent" else "Lease")))
            assertEquals(tabs, forms.supportFragmentManager.fragments.map { it.javaClass })
            forms.supportFragmentManager.fragments[0].requireView().findViewById<View>(R.id.searchProperties).performClick()
            assertEquals("Please enter a city/locality/project", ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(forms).nextStartedActivity)
        }
    }
}
