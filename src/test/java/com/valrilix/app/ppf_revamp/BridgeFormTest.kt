package com.valrilix.app.ppf_revamp

import android.content.Context
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.Gson
import com.valrilix.app.AppLogin
import com.valrilix.app.Pages
import com.valrilix.app.Pages.Companion.findText
import com.valrilix.app.Pages.Companion.tap
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.ppf_revamp.model.LocationItem
import com.valrilix.app.ppf_revamp.model.PPFRequest
import com.valrilix.app.ppf_revamp.views.PPFBridgeFormActivity
import com.valrilix.app.ppf_revamp.views.PPFBridgeFormFragment
import com.valrilix.app.xid_revamp.event.ConfigurationEvent
import com.valrilix.app.xid_revamp.view.XidSheetFactories
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BridgeFormTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val pages = Pages()

    @After
    fun close() = pages.closeAll()

    /** Logs in and opens the sale form, started with a request that names no city, once its fields show. */
    private fun openSaleForm(): PPFBridgeFormActivity {
        AppLogin.started(app)
        AppLogin.logIn()
        val form = pages.openStarted(PPFBridgeFormActivity::class.java) {
            PPFBridgeFormActivity.start(it, Gson().toJson(PPFRequest()), "POST_FOR_SELL")
        }
        AppLogin.idleUntil { findText(form.window.decorView, "Freehold") != null }
        return form
    }

    /** The sale form, started with a request that names no city, shows its fields; posting them is refused with the city's error. */
    @Test
    fun postingABridgeFormWithoutACityShowsTheCitysError() {
        val form = openSaleForm()
        val root = form.window.decorView
        // the sell form's own fields filled (ownership and price), so the post reaches the server
        tap(findText(root, "Freehold")!!)
        (viewOf(root.findViewById(R.id.expectedPrice), EditText::class.java) as EditText).setText("6400000")

        tap(findText(root, "Post property")!!)
        AppLogin.idleUntil { findText(root, "Please select the city") != null }
        assertNotNull(findText(root, "Please select the city"))
    }

    /** A state picked in the location's state sheet closes the sheet, as a zone type or a located-inside pick does. */
    @Test
    fun pickingAStateClosesTheStateSheet() {
        val form = openSaleForm()
        val fragment = form.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
            .childFragmentManager.fragments.filterIsInstance<PPFBridgeFormFragment>().first()
        val state = Gson().fromJson("""{"locationId":"29_LOCATION","label":"Karnataka"}""", LocationItem::class.java)
        // the sheet the state dropdown opens, and the pick its row posts
        XidSheetFactories.newInstance(0, arrayListOf(state.toXidModel()), "State", SectionType.INVALID)
            .show(fragment.childFragmentManager, "TAG_STATE_BOTTOMSHEET")
        AppLogin.idle()
        assertNotNull(fragment.childFragmentManager.findFragmentByTag("TAG_STATE_BOTTOMSHEET"))
        ConfigurationEvent(null, null, null).apply { selectedId = "Karnataka"; propertyConfig = state }.post()
        AppLogin.idle()
        assertNull(fragment.childFragmentManager.findFragmentByTag("TAG_STATE_BOTTOMSHEET"))
    }
}
