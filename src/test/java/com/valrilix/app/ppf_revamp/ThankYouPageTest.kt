package com.valrilix.app.ppf_revamp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.valrilix.app.AppLogin
import com.valrilix.app.Pages
import com.valrilix.app.Pages.Companion.findText
import com.valrilix.app.Pages.Companion.tap
import com.valrilix.app.R
import com.valrilix.app.model.Suggestions
import com.valrilix.app.ppf_revamp.model.uimodels.AreaDetailsField
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpectedPriceUiModel
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel
import com.valrilix.app.ppf_revamp.views.PPFActivity
import com.valrilix.app.ppf_revamp.views.PPFThankYouActivity
import com.valrilix.app.searchCityOrLocalityOrSociety.SearchCityOrLocalityOrSocietyActivity.SearchType
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThankYouPageTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val pages = Pages()

    @After
    fun close() = pages.closeAll()

    @Test
    fun aPostThroughTheFormOpensTheThankYouPageWithTheListingsCompletion() {
        AppLogin.started(app)
        AppLogin.logIn()
        val form = pages.openPostingForm()
        val root = form.window.decorView
        AppLogin.idleUntil { findText(root, "Independent House") != null }
        listOf("Sell", "Residential", "Independent House", "Next").forEach { tap(findText(root, it)!!) }
        AppLogin.idleUntil { findText(root, "STEP 2 OF 3") != null }
        pick(form, "CITY", SearchType.CITY, Suggestions().apply { name = "Northfield"; city = "1" })
        pick(form, "LOCALITY", SearchType.LOCALITY, Suggestions().apply { name = "Lakeside"; city = "1"; locality = "102" })
        val fields = ViewModelProvider(form)[PPFActivityViewModel::class.java].formDataLiveData.value?.value
        (fields?.get("PROPERTY_DETAIL")?.fields?.get("AREA") as AreaDetailsField).builtUpArea!!.updateSelectedValue("1200")
        (fields["PHOTO_PRICING"]?.fields?.get("EXPECTED_PRICE") as PPFExpectedPriceUiModel).priceField!!.updateSelectedValue("6400000")
        (form.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController.navigate(R.id.add_amenities_form)
        AppLogin.idleUntil { findText(root, "All fields on this page are optional") != null }
        tap(findText(root, "Next")!!)
        AppLogin.idleUntil { form.isFinishing }

        val thankYou = generateSequence { shadowOf(form).nextStartedActivity }
            .first { it.component?.className == PPFThankYouActivity::class.java.name }
        val page = pages.open(PPFThankYouActivity::class.java, thankYou)
        val shown = page.window.decorView
        // the owner's listing as posted (no optional detail sent): 40% complete, each detail listed as missing
        AppLogin.runUntil { findText(shown, "Complete your listing (40%)") != null }
        assertNotNull(findText(shown, "Complete your listing (40%)"))
        assertNotNull(findText(shown, "Description\nBathrooms\nBalconies\nFurnishing\nAge of property\nFloor\nFacing"))
        assertNotNull(findText(shown, "Post another property"))
    }

    /** Hands the form the city search screen's answer for its [level] box, as that screen sets it. */
    private fun pick(form: PPFActivity, level: String, type: SearchType, picked: Suggestions) {
        tap(form.window.decorView.findViewWithTag(level))
        AppLogin.idle()
        val started = shadowOf(form).nextStartedActivityForResult
        val answer = Intent().putExtras(Bundle().apply { putParcelable("intent_data", picked) }).putExtra("KEY_SEARCH_TYPE", type)
        shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, answer)
        AppLogin.idle()
    }
}
