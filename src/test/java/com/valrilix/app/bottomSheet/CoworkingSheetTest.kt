package com.valrilix.app.bottomSheet

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.fillterform.views.FilterFormActivity
import com.valrilix.app.srp.listing.SRPActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The search form's coworking sheet: its Yes and No reach the form, which searches with or without coworking. */
@RunWith(RobolectricTestRunner::class)
class CoworkingSheetTest {

    /** Shows the sheet as the form does for an office lease, taps [button]; the coworking flag the search got. */
    private fun answer(button: Int): String? {
        AppLogin.server(RuntimeEnvironment.getApplication())
        val office = Intent(RuntimeEnvironment.getApplication(), FilterFormActivity::class.java)
            .putExtra("RES_COM", "C").putExtra("PREFERENCE", "L").putExtra("FORM_TYPE", "C_L_SF")
        val form = Robolectric.buildActivity(FilterFormActivity::class.java, office).setup().get()
        AppLogin.idle()
        val footer = BottomSheetUiData.FooterButtonsData(R.layout.coworking_bottomsheet_buttons,
            listOf(BottomSheetUiData.FooterClickId(R.id.YesButton), BottomSheetUiData.FooterClickId(R.id.NoButton)))
        val sheet = CoworkingSuggestionSheet.newInstance(footer)
        sheet.show(form.supportFragmentManager, "COWORKING")
        AppLogin.idle()
        // no suggestion picked: the sheet still reads
        assertTrue(sheet.requireView().findViewById<TextView>(R.id.tvSubtitle).text.contains("coworking"))
        sheet.dialog!!.findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val search = shadowOf(form).nextStartedActivity
        assertEquals(SRPActivity::class.java.name, search?.component?.className)
        return search.getStringExtra("KEY_FILTER_FORM_INCLUDE_COWORKING_TOGGLE")
    }

    @Test
    fun yesSearchesWithCoworkingAndNoWithout() {
        assertEquals("true", answer(R.id.YesButton))
        assertEquals("false", answer(R.id.NoButton))
    }
}
