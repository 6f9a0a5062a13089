/*
 * Robolectric tests of the revamped posting form's three steps, together with helpers that other
 * tests in this package use. openPostingForm starts the form the way the post-property entry
 * starts it. formAtItsSecondStep builds on it: it logs in, passes step 1, picks city and locality
 * through pick, and types the built-up area. amenities then jumps to the amenities step, whose
 * Next posts the listing. The tests check each step's fields and validation messages, the row
 * stored in PostedProperties and the toast after posting. One test also checks the food details
 * view on its own, bound to hand-built models.
 */
package com.valrilix.app.ppf_revamp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import com.valrilix.app.ViewIds
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.customViewHolders.FoodDetailView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFAreaFieldView
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel.PPFChipUIModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsGroupUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.AreaDetailsField
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel
import androidx.navigation.fragment.NavHostFragment
import com.valrilix.app.R
import com.valrilix.app.model.Suggestions
import com.valrilix.app.searchCityOrLocalityOrSociety.SearchCityOrLocalityOrSocietyActivity
import com.valrilix.app.searchCityOrLocalityOrSociety.SearchCityOrLocalityOrSocietyActivity.SearchType
import android.widget.EditText
import com.valrilix.app.AppLogin
import com.valrilix.app.Pages
import com.valrilix.app.Pages.Companion.findText
import com.valrilix.app.Pages.Companion.tap
import com.valrilix.app.ppf_revamp.views.PPFActivity
import com.valrilix.app.ppf_revamp.views.PPFActivityData
import com.valrilix.app.utils.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.PostedProperties

@RunWith(RobolectricTestRunner::class)
class RevampedPostingFormTest {
    /**
     * A getter, so each test reads the application Robolectric created for it.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Owns the screens opened in a test; close releases them after each one.
     */
    private val pages = Pages()

    @After
    fun close() = pages.closeAll()

    @Test
    fun thePhotoAndPricingStepShowsItsFieldsAndWithAPriceGoesOnToTheAmenities() {
        // Only the server is started and nobody logs in, so this form is opened without a login.
        AppLogin.server(app)
        val form = pages.openPostingForm()
        val root = form.window.decorView
        AppLogin.idleUntil { findText(root, "Apartment") != null }
        // The chips are tapped in order, then Next; findText followed by !! fails the test if any
        // label is missing.
        listOf("Sell", "Residential", "Apartment", "Next").forEach { tap(findText(root, it)!!) }
        AppLogin.idleUntil { findText(root, "STEP 2 OF 3") != null }
        // the step the second one's Next leads to (its city is picked on a screen of its own)
        val nav = (form.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
        nav.navigate(R.id.photo_pricing)
        AppLogin.idleUntil { findText(root, "STEP 3 OF 3") != null }
        // The label is passed as the assertion message, so a failure names the label that was not
        // found.
        listOf("Add photos of your property", "Ownership", "Freehold", "Price details").forEach { assertNotNull(it, findText(root, it)) }

        tap(findText(root, "Freehold")!!)
        tap(findText(root, "Next")!!) // no price: stays on the step
        AppLogin.idle()
        assertEquals(R.id.photo_pricing, nav.currentDestination?.id)
        // The price box is the editText nested under expectedPrice; setText goes through the box's
        // own input handling.
        root.findViewById<View>(R.id.expectedPrice).findViewById<EditText>(R.id.editText).setText("8500000")
        tap(findText(root, "Next")!!)
        AppLogin.idleUntil { nav.currentDestination?.id == R.id.add_amenities_form }
        assertEquals(R.id.add_amenities_form, nav.currentDestination?.id)
    }

    @Test
    fun theFirstStepShowsTheConfiguredFieldsAndItsNextChecksThemBeforeTheSecondStep() {
        // The server is kept so that its request log can show the form's config was fetched.
        val server = AppLogin.server(app)
        val form = pages.openPostingForm()
        val root = form.window.decorView
        // A local shorthand for findText on the form's decor view.
        fun shown(text: String): View? = findText(root, text)
        AppLogin.idleUntil { shown("Apartment") != null }
        // The step's fields come from a request whose path contains /ppfconfig/; waiting for
        // "Apartment" first ensures that request has been made.
        assertTrue(server.requestLog.any { "/ppfconfig/" in it })
        assertNotNull(shown("STEP 1 OF 3"))
        assertNotNull(shown("Property type"))

        // no kind of property nor type picked: Next stays on the step
        tap(shown("Next")!!)
        // Idling lets any navigation that Next may have triggered run before the step 1 header is
        // checked again.
        AppLogin.idle()
        assertNotNull(shown("STEP 1 OF 3"))

        tap(shown("Residential")!!)
        tap(shown("Apartment")!!)
        tap(shown("Next")!!)
        AppLogin.idleUntil { shown("STEP 2 OF 3") != null }
        assertNotNull(shown("Availability status"))
        assertNotNull(shown("Where is your property located?"))
        // the location's boxes stack, each as wide as the screen (side by side, the city's showed "L...")
        assertEquals(root.width, root.findViewWithTag<View>("CITY").width)
        // the area box names the area it takes, and is as wide as the step (in a row, it was as narrow as its unit)
        val areaBox = viewOf(viewOf(root, PPFAreaFieldView::class.java)!!.findViewById(R.id.subFields), TextInputLayout::class.java) as TextInputLayout
        assertEquals("Built-up area", areaBox.hint.toString())
        // More than half the root's width separates a full-width box from one only as wide as its
        // unit.
        assertTrue(areaBox.width > root.width / 2)

        // nothing filled: Next stays, and each field says what it needs
        tap(shown("Next")!!)
        AppLogin.idle()
        // All three messages must show at once, so one tap of Next reports every empty field.
        listOf("Please select the city", "Please enter the area", "Please select the availability").forEach { assertNotNull(it, shown(it)) }
    }

    @Test
    fun anOwnersFormReachesTheAmenitiesStepAndItsPostIsStored() {
        // started returns the server, whose request log is read at the end.
        val server = AppLogin.started(app)
        // An independent house with area 1450, which should come back as column 8 of the posted
        // row.
        val form = pages.formAtItsSecondStep("Independent House", "1450")
        (form.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController.navigate(R.id.photo_pricing)
        AppLogin.idleUntil { findText(form.window.decorView, "Freehold") != null }
        tap(findText(form.window.decorView, "Freehold")!!)
        // The price is typed before leaving the step; the post made from amenities reads it.
        form.window.decorView.findViewById<View>(R.id.expectedPrice).findViewById<EditText>(R.id.editText).setText("7500000")
        val root = amenities(form)
        assertNotNull(findText(root, "Power backup"))
        tap(findText(root, "Park/Garden")!!)
        tap(findText(root, "Next")!!)
        AppLogin.idleUntil { form.isFinishing }
        // On failure, the message carries the last 12 requests and the latest toast text.
        assertTrue(server.requestLog.takeLast(12).toString() + ShadowToast.getTextOfLatestToast(), server.requestLog.any { "/post-property" in it })
        val row = PostedProperties.last()
        // Columns 1 and 2 are the city "1" and locality "102" picked in formAtItsSecondStep, 5 is
        // the type, 7 is the price typed above and 8 is the area.
        assertEquals(listOf("1", "102", "S", "Independent House", "7500000", "1450"), listOf(row[1], row[2], row[3], row[5], row[7], row[8]))
        // the ownership (Freehold) and the overlooking (Park/Garden) chosen
        assertEquals(listOf("1", "1"), PostedProperties.details(row[0]).let { listOf(it["Owntype"], it["Overlooking"]) })
        assertEquals("Your property has been posted", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSuperBuiltUpAreaIsCheckedToBeMoreThanTheBuiltUpArea() {
        AppLogin.started(app)
        // The area 1000 becomes the built-up area that the super built-up area is compared with.
        val form = pages.formAtItsSecondStep("Apartment", "1000")
        val root = form.window.decorView
        // The extra area button is what reveals the box tagged superBuiltUpArea.
        tap(root.findViewById(R.id.addAreaButton))
        AppLogin.idle()
        // The tag marks a container, so viewOf picks the first EditText inside it.
        val superBuiltUp = viewOf(root.findViewWithTag("superBuiltUpArea"), EditText::class.java) as EditText
        val message = "Super built-up area must be more than built-up area"
        // 900 is below the built-up 1000, so Next must show the message.
        superBuiltUp.setText("900")
        tap(findText(root, "Next")!!)
        AppLogin.idle()
        assertNotNull(message, findText(root, message))
        // 1200 is above 1000, so after the second Next the message is gone.
        superBuiltUp.setText("1200")
        tap(findText(root, "Next")!!)
        AppLogin.idle()
        assertNull(message, findText(root, message))
    }

    @Test
    fun aPostWithoutItsPriceIsRefusedWithItsMessage() {
        AppLogin.started(app)
        val form = pages.formAtItsSecondStep("Independent House", "900")
        // amenities is reached straight from step 2, so no price has been set.
        val root = amenities(form)
        // The last stored row is kept to show that no new row was added by the refused post.
        val before = PostedProperties.last()
        tap(findText(root, "Next")!!)
        AppLogin.idleUntil { ShadowToast.getTextOfLatestToast() == "Please enter the price" }
        assertEquals("Please enter the price", ShadowToast.getTextOfLatestToast())
        assertEquals(before, PostedProperties.last())
        assertTrue(!form.isFinishing)
    }

    /** A PG's saved food charges, per meal (as the mapper builds the field): tapping the chosen "Per meal basis" again keeps the amount its box shows. */
    @Test
    fun mealChargesStayWhenTheirChosenOptionIsTappedAgain() {
        // Every model built here shares the FOOD_DETAILS field type.
        val type = FieldType.FOOD_DETAILS
        val food = PPFChipsGroupUiModel("Food", null, false, type, null, "", listOf(PPFChipUIModel("AVAILABLE", "Available", true), PPFChipUIModel("NOT_AVAILABLE", "Not Available")))
        // The charges chips have "Per meal basis" preselected (its flag is true), as in a saved
        // listing.
        food.fourthChips = PPFChipsFieldUiModel("Charges for Food", "", true, "", false, 0, type, listOf(PPFChipUIModel("INCLUDED", "Included in rent"),
            PPFChipUIModel("ADDITIONAL_MEAL", "Per meal basis", true), PPFChipUIModel("ADDITIONAL_MONTH", "Fixed monthly amount")), null, null).apply { fieldName = "FOOD_CHARGES" }
        // The breakfast input starts with 150 set on its model, which binding should then show in
        // the box.
        food.firstInput = RangeFieldUiModel(null, null, false, type, null, "Breakfast", "", 0.0, 9999999.0).apply { fieldName = "FOOD_BREAKFAST"; updateSelectedValue("150") }
        // A plain Activity from pages is enough to host the view.
        val view = FoodDetailView(pages.open(Activity::class.java, null))
        view.bind(food, emptyMap())
        val breakfast = viewOf(view.findViewById(ViewIds.breakfast), EditText::class.java) as EditText
        assertEquals("150", breakfast.text.toString())
        // Taps the chip that is already chosen.
        tap(findText(view, "Per meal basis")!!)
        // Both the box text and the model's raw value must still read 150.
        assertEquals(listOf("150", "150"), listOf(breakfast.text.toString(), food.firstInput!!.selectedValueRaw))
    }
}

/** Opens the revamped form as the post-property entry starts it (`AppUtils.openPostPropertyFlow`). */
internal fun Pages.openPostingForm(): PPFActivity {
    // A bare Activity acts as the caller, so the activity it starts can be captured.
    val caller = open(Activity::class.java, null)
    AppUtils.openPostPropertyFlow(caller, PPFActivityData(null, false, "", "R"), false, false)
    // The intent the entry point started is taken off the queue and opened through pages, so its
    // screen is closed after the test.
    val intent = shadowOf(caller).nextStartedActivity
    assertEquals(PPFActivity::class.java.name, intent.component?.className)
    return open(PPFActivity::class.java, intent)
}

/** A logged-in user's form (the owner's unless [email]), through its first two steps (sell, residential, the type; the city, locality and area). */
internal fun Pages.formAtItsSecondStep(type: String, area: String, email: String = AppLogin.EMAIL): PPFActivity {
    // Logging in before the form opens lets the form start as that user.
    AppLogin.logIn(email)
    val form = openPostingForm()
    val root = form.window.decorView
    // Step 1's fields arrive from the config, so the type's chip is awaited before any tap.
    AppLogin.idleUntil { findText(root, type) != null }
    tap(findText(root, "Sell")!!)
    tap(findText(root, "Residential")!!)
    tap(findText(root, type)!!)
    tap(findText(root, "Next")!!)
    AppLogin.idleUntil { findText(root, "STEP 2 OF 3") != null }
    // The city is picked before the locality; the locality's suggestion carries the same city "1".
    pick(form, "CITY", SearchType.CITY, Suggestions().apply { name = "Northfield"; city = "1" })
    pick(form, "LOCALITY", SearchType.LOCALITY, Suggestions().apply { name = "Lakeside"; city = "1"; locality = "102" })
    // the area box the step shows (the built-up area), typed into
    (viewOf(viewOf(root, PPFAreaFieldView::class.java)!!.findViewById(R.id.subFields), EditText::class.java) as EditText).setText(area)
    AppLogin.idle()
    // Reads the AREA field from the model to confirm the typed text reached builtUpArea, not only
    // the box.
    val areaField = ViewModelProvider(form)[PPFActivityViewModel::class.java].formDataLiveData.value?.value
        ?.get("PROPERTY_DETAIL")?.fields?.get("AREA") as AreaDetailsField
    assertEquals(area, areaField.builtUpArea!!.selectedValueRaw)
    return form
}

/**
 * Taps the location's [level] box, which opens the city search screen, and hands the form that screen's answer
 * as it sets it (the picked suggestion and the search type).
 */
private fun pick(form: PPFActivity, level: String, type: SearchType, picked: Suggestions) {
    // level is the tag on the location box, "CITY" or "LOCALITY".
    tap(form.window.decorView.findViewWithTag(level))
    AppLogin.idle()
    // Fails unless the tap started the city, locality or society search screen for a result.
    val started = shadowOf(form).nextStartedActivityForResult
    assertEquals(SearchCityOrLocalityOrSocietyActivity::class.java.name, started.intent.component?.className)
    // The answer carries the suggestion under "intent_data" and the search type under
    // "KEY_SEARCH_TYPE".
    val answer = Intent().putExtras(Bundle().apply { putParcelable("intent_data", picked) }).putExtra("KEY_SEARCH_TYPE", type)
    shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, answer)
    AppLogin.idle()
}

/** The amenities step, reached as the photo and pricing step's Next navigates to it. */
internal fun amenities(form: PPFActivity): View {
    (form.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController.navigate(R.id.add_amenities_form)
    // The amenities header line marks the step as shown.
    AppLogin.idleUntil { findText(form.window.decorView, "All fields on this page are optional") != null }
    // On failure, the message lists every visible text on the screen.
    assertNotNull(texts(form.window.decorView).toString(), findText(form.window.decorView, "All fields on this page are optional"))
    return form.window.decorView
}

/**
 * A depth-first, pre-order search: it returns the view itself if it has the type, otherwise the
 * first match among the children in child order, or null. Hidden views are searched too.
 */
internal fun viewOf(view: View, type: Class<out View>): View? = when {
    type.isInstance(view) -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewOf(view.getChildAt(it), type) }
    else -> null
}

/**
 * Collects the texts of visible TextViews in child order, EditTexts and Buttons included. A
 * ViewGroup that is not VISIBLE hides its whole subtree.
 */
private fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is android.widget.TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
