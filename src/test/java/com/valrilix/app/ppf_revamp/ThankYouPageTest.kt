package com.valrilix.app.ppf_revamp

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.valrilix.app.AppLogin
import com.valrilix.app.Pages
import com.valrilix.app.Pages.Companion.findText
import com.valrilix.app.Pages.Companion.tap
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpectedPriceUiModel
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel
import com.valrilix.app.ppf_revamp.views.PPFThankYouActivity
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
        val form = pages.formAtItsSecondStep("Independent House", "1200")
        val price = ViewModelProvider(form)[PPFActivityViewModel::class.java].formDataLiveData.value?.value
            ?.get("PHOTO_PRICING")?.fields?.get("EXPECTED_PRICE") as PPFExpectedPriceUiModel
        price.priceField!!.updateSelectedValue("6400000")
        val root = amenities(form)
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
}
