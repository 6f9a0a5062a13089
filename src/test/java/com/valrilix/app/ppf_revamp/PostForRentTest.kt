package com.valrilix.app.ppf_revamp

import android.app.Activity
import android.content.Context
import com.google.gson.Gson
import com.valrilix.app.AppLogin
import com.valrilix.app.Pages
import com.valrilix.app.Pages.Companion.findText
import com.valrilix.app.Pages.Companion.tap
import com.valrilix.app.ppf_revamp.model.PPFRequest
import com.valrilix.app.ppf_revamp.views.PPFPostForRentActivity
import com.valrilix.app.ppf_revamp.views.PPFThankYouActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.PostedProperties

@RunWith(RobolectricTestRunner::class)
class PostForRentTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val pages = Pages()

    @After
    fun close() = pages.closeAll()

    /** The post-for-rent screen, started with a property's request, posts it for rent: it is stored and the thank-you page opens. */
    @Test
    fun postingForRentStoresThePropertyAndOpensTheThankYouPage() {
        AppLogin.started(app)
        AppLogin.logIn()
        val request = PPFRequest().apply {
            setCityId("1")
            setLocalityId("103")
            setPropertyType("2")
            setPreference("R")
            setValue2("31500")
            setSuperBuiltup2("980")
        }
        val caller = pages.open(Activity::class.java, null)
        PPFPostForRentActivity.start(caller, Gson().toJson(request))
        val form = pages.open(PPFPostForRentActivity::class.java, shadowOf(caller).nextStartedActivity)
        val root = form.window.decorView
        AppLogin.idleUntil { findText(root, "Post property") != null }

        tap(findText(root, "Post property")!!)
        AppLogin.idleUntil { form.isFinishing }
        assertEquals(PPFThankYouActivity::class.java.name, shadowOf(form).nextStartedActivity.component?.className)
        val row = PostedProperties.last()
        assertEquals(listOf("1", "103", "R", "Independent House", "31500", "980"), listOf(row[1], row[2], row[3], row[5], row[7], row[8]))
    }
}
