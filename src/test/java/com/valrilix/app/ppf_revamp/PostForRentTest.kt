/*
 * Opens PPFPostForRentActivity through Pages with an empty PPFRequest serialized by Gson, so no
 * city is named. Posting right away must be refused with the city's error while the screen stays
 * open.
 */
package com.valrilix.app.ppf_revamp

import android.content.Context
import com.google.gson.Gson
import com.valrilix.app.AppLogin
import com.valrilix.app.Pages
import com.valrilix.app.Pages.Companion.findText
import com.valrilix.app.Pages.Companion.tap
import com.valrilix.app.ppf_revamp.model.PPFRequest
import com.valrilix.app.ppf_revamp.views.PPFPostForRentActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PostForRentTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val pages = Pages()

    @After
    fun close() = pages.closeAll()

    /** The post-for-rent screen, started with a request that names no city, shows its post button; posting is refused with the city's error. */
    @Test
    fun postingForRentWithoutACityShowsTheCitysError() {
        AppLogin.started(app)
        AppLogin.logIn()
        val form = pages.openStarted(PPFPostForRentActivity::class.java) { PPFPostForRentActivity.start(it, Gson().toJson(PPFRequest())) }
        val root = form.window.decorView
        // The button is tapped only once it has appeared.
        AppLogin.idleUntil { findText(root, "Post property") != null }

        tap(findText(root, "Post property")!!)
        AppLogin.idleUntil { findText(root, "Please select the city") != null }
        assertNotNull(findText(root, "Please select the city"))
        // The refusal leaves the screen open instead of finishing it.
        assertFalse(form.isFinishing)
    }
}
