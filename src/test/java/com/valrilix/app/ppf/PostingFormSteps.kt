package com.valrilix.app.ppf

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.ListView
import android.widget.RadioGroup
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.model.City
import com.valrilix.app.model.Suggestions
import net.simonvt.numberpicker.NumberPicker
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What a user does on the pages of the older posting form (residential or commercial), for the posting tests. */
object PostingFormSteps {

    private val application get() = shadowOf(RuntimeEnvironment.getApplication())

    /** Sell, the property type [type] and the city Northfield (its picker answered), until the listing pack shows. */
    fun sellInNorthfield(page: Activity, type: String) {
        page.findViewById<View>(R.id.ppf_sell).performClick()
        page.findViewById<RadioGroup>(R.id.ppf_property_type).findViewWithTag<View>(type).performClick()
        page.findViewById<View>(R.id.ppf_city).performClick()
        shadowOf(page).receiveResult(application.nextStartedActivity, Activity.RESULT_OK,
            Intent().putExtra("KEY_SELECTED_CITY", City().apply { id = "1"; name = "Northfield" }))
        AppLogin.idleUntil { page.findViewById<View>(R.id.ppf_listing_pack).visibility == View.VISIBLE }
    }

    /** The locality Lakeside (its picker answered) and the first listing pack offered. */
    fun lakesideWithFirstPack(page: Activity) {
        page.findViewById<View>(R.id.ppf_locality).performClick()
        val locality = Suggestions().apply { name = "Lakeside"; this.locality = "102"; city = "1" }
        shadowOf(page).receiveResult(application.nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("intent_data", locality as Parcelable))
        AppLogin.idleUntil { "Lakeside" in StartPhoneApp.texts(page.window.decorView) }
        page.findViewById<View>(R.id.ppf_listing_pack).performClick()
        val packs = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        packs.performItemClick(packs.adapter.getView(0, null, packs), 0, 0)
    }

    /** Picks the item at [index] from the list a field of a details page opens. */
    fun pick(screen: Activity, field: Int, index: Int) {
        screen.findViewById<View>(field).performClick()
        AppLogin.idle()
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.dropDownListInfoType)
        list.performItemClick(list.adapter.getView(index, null, list), index, 0)
    }

    /** The expected price, in crores, lacs and thousands, through the price picker of a details page. */
    fun price(screen: Activity, crores: Int, lacs: Int, thousands: Int) {
        screen.findViewById<View>(R.id.askingPriceSelect).performClick()
        AppLogin.idle()
        val picker = screen.fragmentManager.findFragmentByTag("test1").view!!
        picker.findViewById<NumberPicker>(R.id.crores).value = crores
        picker.findViewById<NumberPicker>(R.id.lacs).value = lacs
        picker.findViewById<NumberPicker>(R.id.thousands).value = thousands
        picker.findViewById<View>(R.id.ok).performClick()
    }

    /** Lets the app run until it has started [screen], and returns the intent that started it. */
    fun started(screen: Class<out Activity>): Intent {
        var next: Intent? = null
        AppLogin.idleUntil {
            next = application.nextStartedActivity?.takeIf { it.component?.className == screen.name }
            next != null
        }
        return next ?: throw AssertionError("${screen.simpleName} not started")
    }
}
