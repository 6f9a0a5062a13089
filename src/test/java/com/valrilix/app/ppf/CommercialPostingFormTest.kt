package com.valrilix.app.ppf

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.activity.CommercialPPFPage2
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.ppf.CommercialPPFPage1.CommercialPPFPage1Activity
import com.valrilix.app.utils.BaseLoginManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Posting a commercial property with the older form (J10), as a logged-in owner: the post-property entry for
 * commercial (as the side menu starts it) opens the form's first page, whose params go on to the details page.
 */
@RunWith(RobolectricTestRunner::class)
class CommercialPostingFormTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    private val application get() = shadowOf(app as android.app.Application)

    /** The commercial first page, opened as the side menu's "post commercial" does, with sell, [type] and a city picked. */
    private fun firstPage(type: String): CommercialPPFPage1Activity {
        AppLogin.server(app)
        AppLogin.logIn()
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        BaseLoginManager.startLoginFlow(home, Bundle().apply {
            putString("Res_Com", "C"); putInt("TargetActivity", 1); putString("ppfSource", "PPF")
        })
        var next: Intent? = null
        AppLogin.idleUntil {
            next = application.nextStartedActivity?.takeIf { it.component?.className == CommercialPPFPage1Activity::class.java.name }
            next != null
        }
        val page = Robolectric.buildActivity(CommercialPPFPage1Activity::class.java, next).setup().get()
        AppLogin.idleUntil { page.findViewById<View>(R.id.ppf_form).visibility == View.VISIBLE }
        FirstPageSteps.sellInNorthfield(page, type)
        return page
    }

    @Test
    fun ownerSellsAShopAndTheFirstPageHandsItsParamsOn() {
        val page = firstPage("6")
        FirstPageSteps.lakesideWithFirstPack(page)
        page.findViewById<View>(R.id.ppf_continue).performClick()
        AppLogin.idle()

        val details = application.nextStartedActivity
        assertEquals(CommercialPPFPage2::class.java.name, details?.component?.className)
        @Suppress("UNCHECKED_CAST")
        val params = details.getSerializableExtra("postParams") as HashMap<String, String>
        assertEquals(listOf("6", "Shop", "1", "102", "S"), listOf("Type", "Name", "City", "Locality", "Mode").map { params[it] })
    }

    @Test
    fun severalOfficesNeedACountAboveOne() {
        val page = firstPage("7")
        page.findViewById<View>(R.id.ppf_multi_property).performClick()
        page.findViewById<EditText>(R.id.ppf_property_count).setText("1")
        page.findViewById<View>(R.id.ppf_continue).performClick()
        assertEquals("Number of properties should be greater than 1", ShadowToast.getTextOfLatestToast())
        assertTrue(application.nextStartedActivity?.component?.className != CommercialPPFPage2::class.java.name)
    }
}
