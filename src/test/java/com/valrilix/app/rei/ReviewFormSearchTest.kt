/*
 * Drives the review form's locality search by typing a prefix and waiting for the matching
 * suggestion, then tapping it. It checks that the picked locality comes back as the activity's
 * result. Pages opens the activity, and closeAll runs after each test to close what was opened.
 */
package com.valrilix.app.rei

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.valrilix.app.AppLogin
import com.valrilix.app.Pages
import com.valrilix.app.R
import com.valrilix.app.fillterform.views.FilterFormSuggestionView
import com.valrilix.app.rei.reviewform.suggestor.ReviewFormSearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The review form's locality search, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReviewFormSearchTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val pages = Pages()

    @After
    fun close() = pages.closeAll()

    @Test
    fun theTypedLocalityIsSuggestedAndHandedBackToTheForm() {
        // The server handle is kept for its requestLog, which goes into the failure message if no
        // suggestion appears.
        val server = AppLogin.server(app)
        val search = pages.open(ReviewFormSearchActivity::class.java, Intent(app, ReviewFormSearchActivity::class.java))
        search.findViewById<FilterFormSuggestionView>(R.id.searchCity).getEditText()!!.setText("Lake")
        // Suggestions arrive asynchronously, so the test waits for "Lakeside" to be shown before
        // looking it up again to tap it.
        AppLogin.runUntil { Pages.findText(search.window.decorView, "Lakeside") != null }
        Pages.tap(Pages.findText(search.window.decorView, "Lakeside") ?: error("no suggestion: ${server.requestLog}"))

        // A tapped suggestion finishes the screen with RESULT_OK, and its extras carry the shown
        // name and the locality id "102".
        assertTrue(search.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        val picked = shadowOf(search).resultIntent
        assertEquals("Lakeside", picked.getStringExtra("name"))
        assertEquals("102", picked.getStringExtra("locality"))
    }
}
