package com.valrilix.app.ppf_revamp

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.valrilix.app.AppLogin
import com.valrilix.app.Pages
import com.valrilix.app.Pages.Companion.findText
import com.valrilix.app.Pages.Companion.tap
import com.valrilix.app.R
import com.valrilix.app.ppf_revamp.views.PPFActivity
import com.valrilix.app.ppf_revamp.views.PPFActivityData
import com.valrilix.app.utils.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RevampedPostingFormTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val pages = Pages()

    @After
    fun close() = pages.closeAll()

    @Test
    fun thePhotoAndPricingStepShowsItsFieldsAndWithAPriceGoesOnToTheAmenities() {
        AppLogin.server(app)
        val caller = pages.open(Activity::class.java, null)
        AppUtils.showFragmentScreen(caller, PPFActivityData(null, false, "", "R"), false, false)
        val form = pages.open(PPFActivity::class.java, shadowOf(caller).nextStartedActivity)
        val root = form.window.decorView
        AppLogin.idleUntil { findText(root, "Apartment") != null }
        listOf("Sell", "Residential", "Apartment", "Next").forEach { tap(findText(root, it)!!) }
        AppLogin.idleUntil { findText(root, "STEP 2 OF 3") != null }
        // the step the second one's Next leads to (its city is picked on a screen of its own)
        val nav = (form.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
        nav.navigate(R.id.photo_pricing)
        AppLogin.idleUntil { findText(root, "STEP 3 OF 3") != null }
        listOf("Add photos of your property", "Ownership", "Freehold", "Price details").forEach { assertNotNull(it, findText(root, it)) }

        tap(findText(root, "Freehold")!!)
        tap(findText(root, "Next")!!) // no price: stays on the step
        AppLogin.idle()
        assertEquals(R.id.photo_pricing, nav.currentDestination?.id)
        root.findViewById<View>(R.id.expectedPrice).findViewById<EditText>(R.id.editText).setText("8500000")
        tap(findText(root, "Next")!!)
        AppLogin.idleUntil { nav.currentDestination?.id == R.id.add_amenities_form }
    }

    @Test
    fun theFirstStepShowsTheConfiguredFieldsAndItsNextChecksThemBeforeTheSecondStep() {
        val server = AppLogin.server(app)
        // started as the post-property entry starts the revamped form
        val caller = pages.open(Activity::class.java, null)
        AppUtils.showFragmentScreen(caller, PPFActivityData(null, false, "", "R"), false, false)
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(PPFActivity::class.java.name, intent.component?.className)
        val form = pages.open(PPFActivity::class.java, intent)
        val root = form.window.decorView
        fun shown(text: String): View? = findText(root, text)
        AppLogin.idleUntil { shown("Apartment") != null }
        assertTrue(server.requestLog.any { "/ppfconfig/" in it })
        assertNotNull(shown("STEP 1 OF 3"))
        assertNotNull(shown("Property type"))

        // no kind of property nor type picked: Next stays on the step
        tap(shown("Next")!!)
        AppLogin.idle()
        assertNotNull(shown("STEP 1 OF 3"))

        tap(shown("Residential")!!)
        tap(shown("Apartment")!!)
        tap(shown("Next")!!)
        AppLogin.idleUntil { shown("STEP 2 OF 3") != null }
        assertNotNull(shown("Availability status"))
        assertNotNull(shown("Where is your property located?"))
    }
}
