package com.valrilix.app.ppf_revamp

import android.content.Context
import android.widget.EditText
import com.google.gson.Gson
import com.valrilix.app.AppLogin
import com.valrilix.app.Pages
import com.valrilix.app.Pages.Companion.findText
import com.valrilix.app.Pages.Companion.tap
import com.valrilix.app.R
import com.valrilix.app.ppf_revamp.model.PPFRequest
import com.valrilix.app.ppf_revamp.views.PPFBridgeFormActivity
import org.junit.After
import org.junit.Assert.assertNotNull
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

    /** The sale form, started with a request that names no city, shows its fields; posting them is refused with the city's error. */
    @Test
    fun postingABridgeFormWithoutACityShowsTheCitysError() {
        AppLogin.started(app)
        AppLogin.logIn()
        val form = pages.openStarted(PPFBridgeFormActivity::class.java) {
            PPFBridgeFormActivity.start(it, Gson().toJson(PPFRequest()), "POST_FOR_SELL")
        }
        val root = form.window.decorView
        AppLogin.idleUntil { findText(root, "Freehold") != null }
        // the sell form's own fields filled (ownership and price), so the post reaches the server
        tap(findText(root, "Freehold")!!)
        (viewOf(root.findViewById(R.id.expectedPrice), EditText::class.java) as EditText).setText("6400000")

        tap(findText(root, "Post property")!!)
        AppLogin.idleUntil { findText(root, "Please select the city") != null }
        assertNotNull(findText(root, "Please select the city"))
    }
}
