package com.valrilix.app.bottomSheet

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.chip.Chip
import com.valrilix.app.AppLogin
import com.valrilix.app.Pages
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.fillterform.views.FilterFormActivity
import com.valrilix.app.homepage_v2.bottomsheets.SelfVerificationBottomSheet
import com.valrilix.app.homepage_v2.default_hp.event.VerificationOptionEvent
import com.valrilix.app.reactnative.activities.CoworkingRNActivity
import com.valrilix.app.srp.listing.SRPActivity
import com.valrilix.app.suggestion.view.SuggestionDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The search form's coworking sheet: its Yes and No reach the form, which searches with or without coworking. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CoworkingSheetTest {

    /** An office lease form (its office space types offered), as the search form opens after the app's start. */
    private fun officeForm(): FilterFormActivity {
        // the app's start registers the device and stores the config the form reads
        AppLogin.started(RuntimeEnvironment.getApplication())
        val office = Intent(RuntimeEnvironment.getApplication(), FilterFormActivity::class.java)
            .putExtra("RES_COM", "C").putExtra("PREFERENCE", "L").putExtra("FORM_TYPE", "SF").putExtra("page", "SEARCH_FORM")
        val form = Robolectric.buildActivity(FilterFormActivity::class.java, office).setup().get()
        AppLogin.idle()
        // an office lease form offers the office space types, the ready-to-move one among them
        val texts = StartPhoneApp.texts(form.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Office space type", "Ready to move office space")))
        return form
    }

    /** The sheet shown as the form shows it, [button] tapped; the coworking flag the search got. */
    private fun answer(button: Int): String? {
        val form = officeForm()
        val footer = BottomSheetUiData.FooterButtonsData(R.layout.coworking_bottomsheet_buttons,
            listOf(BottomSheetUiData.FooterClickId(R.id.YesButton), BottomSheetUiData.FooterClickId(R.id.NoButton)))
        val sheet = CoworkingSuggestionSheet.newInstance(footer)
        sheet.show(form.supportFragmentManager, "COWORKING")
        AppLogin.idle()
        // no suggestion picked: the sheet still reads, with no place named
        val subtitle = sheet.requireView().findViewById<TextView>(R.id.tvSubtitle).text.toString()
        assertTrue(subtitle, subtitle.contains("coworking") && !subtitle.contains("null"))
        sheet.dialog!!.findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val search = shadowOf(form).nextStartedActivity
        assertEquals(SRPActivity::class.java.name, search?.component?.className)
        return search.getStringExtra("KEY_FILTER_FORM_INCLUDE_COWORKING_TOGGLE")
    }

    @Test
    fun aReadyToMoveOfficeChipMakesTheSearchAskAboutCoworking() {
        val form = officeForm()
        // a place picked on the suggestion screen the place box opens, handed back to the form
        Pages.tap(form.findViewById(R.id.suggestionText))
        val place = shadowOf(form).nextStartedActivityForResult
        val suggestions = Robolectric.buildActivity(SuggestionDetailActivity::class.java, place.intent).setup().get()
        suggestions.findViewById<EditText>(R.id.editText).setText("Lake")
        AppLogin.runUntil { Pages.findText(suggestions.window.decorView, "Lakeside") != null }
        Pages.tap(Pages.findText(suggestions.window.decorView, "Lakeside")!!)
        Pages.tap(Pages.findText(suggestions.window.decorView, "Done")!!)
        shadowOf(form).receiveResult(place.intent, shadowOf(suggestions).resultCode, shadowOf(suggestions).resultIntent)
        AppLogin.idle()
        Pages.tap(Pages.findText(form.window.decorView, "Ready to move office space")!!)
        AppLogin.idle()
        form.findViewById<View>(R.id.buttonSearch).performClick()
        AppLogin.idle()
        val sheet = form.supportFragmentManager.findFragmentByTag("COWORKING")
        assertTrue(StartPhoneApp.texts(form.window.decorView).toString(), sheet is CoworkingSuggestionSheet)
    }

    @Test
    @Config(qualifiers = "w600dp-h1000dp") // all three types on the chips' two lines
    fun anotherOfficeTypeTakesThePlaceOfTheFirst() {
        val form = officeForm()
        // each type rebuilds the form as that type's form, which holds the type chosen
        Pages.tap(Pages.findText(form.window.decorView, "Ready to move office space")!!)
        AppLogin.idle()
        Pages.tap(Pages.findText(form.window.decorView, "Bare shell office space")!!)
        AppLogin.idle()
        val chosen = listOf("Ready to move office space", "Bare shell office space")
            .map { (Pages.findText(form.window.decorView, it) as Chip).isChecked }
        assertEquals(listOf(false, true), chosen)
    }

    @Test
    fun yesSearchesWithCoworkingAndNoWithout() {
        assertEquals("true", answer(R.id.YesButton))
        assertEquals("false", answer(R.id.NoButton))
    }

    @Test
    fun aVerificationOptionPickedOnTheCoworkingPageOpensThatFlow() {
        AppLogin.started(RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(CoworkingRNActivity::class.java).setup().get()
        VerificationOptionEvent("VIDEO_CALL", "COWORKING").post()
        AppLogin.idle()
        val sheet = page.supportFragmentManager.fragments.filterIsInstance<SelfVerificationBottomSheet>().single()
        sheet.requireView().findViewById<View>(R.id.selfVerifyButton).performClick()
        val flow = shadowOf(page).nextStartedActivity
        assertEquals(listOf("VIDEO_CALL", "COWORKING"), listOf(flow.getStringExtra("option"), flow.getStringExtra("screenName")))
    }
}
