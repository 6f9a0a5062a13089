/*
 * Exercises a project's webinar. WebinarDetailActivity is reached either from the project page's
 * section or from an id alone, its "Register Now" leads to EOIWebinarActivity, and the question
 * screen posts the answers. A fresh StubServer starts before each test, and pages.closeAll()
 * closes every activity opened through pages after it. The qualifiers give a tall 400x2400 dp
 * window. Requests are checked by HTTP method and path prefix in requestLog.
 */
package com.valrilix.app.webinar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.valrilix.app.AppLogin
import com.valrilix.app.Pages
import com.valrilix.app.Pages.Companion.findText
import com.valrilix.app.Pages.Companion.tap
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.activity.EOIWebinarActivity
import com.valrilix.app.webinar.model.Webinar
import com.valrilix.app.webinar.view.WebinarDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer

/** A project's webinar (the project page's webinar section, the webinar's page), against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ProjectWebinarTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Opens activities through its open and openProject calls, which is what lets closeAll close
     * them after each test.
     */
    private val pages = Pages()
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = AppLogin.server(app)
    }

    @After
    fun closePages() = pages.closeAll()

    private fun texts(activity: Activity): List<String> {
        // Drains the main looper before reading, so posted UI updates appear in the collected
        // texts.
        shadowOf(Looper.getMainLooper()).idle()
        return StartPhoneApp.texts(activity.window.decorView)
    }

    /** Taps the webinar page's "Register Now" and returns the screen it starts. */
    private fun register(webinar: Activity): Intent {
        tap(findText(webinar.window.decorView, "Register Now")!!)
        var next: Intent? = null
        // nextStartedActivity consumes the intent, so it is captured inside the polling lambda.
        // The !! below fails the test if nothing was started.
        AppLogin.runUntil { shadowOf(webinar).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** A project's webinar section opens the webinar's page, loaded from the stand-in, where a logged-in user registers. */
    @Test
    fun aProjectsWebinarOpensItsPageAndRegisters() {
        AppLogin.logIn()
        // Returns once the webinar card's title can be found on the project page.
        val project = pages.openProject("9001") { findText(it.window.decorView, "Live with Northfield Builders") != null }
        assertTrue(texts(project).toString(), "Webinars on Lakeside Greens" in texts(project))
        // A first full load opens the disclaimer layer (a React Native screen) over the page
        shadowOf(project).clearNextStartedActivities()
        tap(findText(project.window.decorView, "Live with Northfield Builders")!!)
        // The started-activity queue was cleared just before the tap, so this is the intent the
        // tap started and not the disclaimer layer's.
        val intent = shadowOf(project).nextStartedActivity
        assertEquals(WebinarDetailActivity::class.java.name, intent.component?.className)
        val webinar = pages.open(WebinarDetailActivity::class.java, intent)
        AppLogin.runUntil { "Register Now" in texts(webinar) }
        val shown = texts(webinar)
        // Each text is checked separately, so a failure names the missing one together with
        // everything that was shown.
        listOf("Inside Lakeside Greens: towers, amenities and prices", "Lakeside Greens", "Sat, 09 Jan 2027", "Ravi Menon")
            .forEach { assertTrue("$it in $shown", it in shown) }

        // Register now: the logged-in user's registration, then the host's questions, answered
        val next = register(webinar)
        // For a logged-in user, doEoi is posted by the Register Now tap itself, before the
        // question screen opens and without a form.
        assertTrue(server.requestLog.toString(), server.requestLog.any { it.startsWith("POST /api-aggregator/eoi/doEoi") })
        assertEquals(EOIWebinarActivity::class.java.name, next?.component?.className)
        val questions = pages.open(EOIWebinarActivity::class.java, next)
        AppLogin.runUntil { "What would you like to hear about?" in texts(questions) }
        assertFalse("the questions' screen closed", questions.isFinishing)
        // The wait that follows polls for the Submit button after an answer is chosen, and only
        // then taps it.
        tap(findText(questions.window.decorView, "Prices")!!)
        AppLogin.runUntil { findText(questions.window.decorView, "Submit") != null }
        tap(findText(questions.window.decorView, "Submit")!!)
        AppLogin.runUntil { "Thank you! The host has your answers." in texts(questions) }
        assertTrue(texts(questions).toString(), "Thank you! The host has your answers." in texts(questions))
        // updateResponse carries the answers, separately from the registration's doEoi.
        assertTrue(server.requestLog.toString(), server.requestLog.any { it.startsWith("POST /api-aggregator/eoi/updateResponse") })
    }

    /** A visitor who is not logged in registers with the form's name, email and mobile, and is asked the host's questions. */
    @Test
    fun aVisitorRegistersWithTheForm() {
        // as a webinar's notification opens it: by id only
        val intent = Intent(app, WebinarDetailActivity::class.java).putExtra("WEBINAR_DATA", Webinar("W501"))
        val webinar = pages.open(WebinarDetailActivity::class.java, intent)
        AppLogin.runUntil { "Register Now" in texts(webinar) }
        val form = pages.open(EOIWebinarActivity::class.java, register(webinar))
        AppLogin.runUntil { form.findViewById<View>(R.id.eoi_button_done) != null }
        // Each field is a container view whose inner EditText has the shared id editText, so the
        // container is found by its own id first.
        fun fill(field: Int, text: String) = form.findViewById<View>(field).findViewById<EditText>(R.id.editText).setText(text)
        fill(R.id.eoi_UserName, "Asha Verma")
        fill(R.id.eoi_UserEmail, "asha@example.com")
        // The mobile number is entered into the view with id eoi_countryCode.
        fill(R.id.eoi_countryCode, "9876500099")
        form.findViewById<View>(R.id.eoi_owner).performClick()
        form.findViewById<View>(R.id.eoi_button_done).performClick()
        AppLogin.runUntil { "What would you like to hear about?" in texts(form) }
        assertTrue(texts(form).toString(), "What would you like to hear about?" in texts(form))
        // Without a login, doEoi is still posted, this time after the form's done button is
        // clicked.
        assertTrue(server.requestLog.toString(), server.requestLog.any { it.startsWith("POST /api-aggregator/eoi/doEoi") })
    }

    @Test
    fun anUnknownWebinarShowsTheErrorPage() {
        // as a webinar's notification opens it: by id only
        val intent = Intent(app, WebinarDetailActivity::class.java).putExtra("WEBINAR_DATA", Webinar("W999"))
        val webinar = pages.open(WebinarDetailActivity::class.java, intent)
        AppLogin.runUntil { "Something went wrong" in texts(webinar) }
        // Both the message and the Retry control must be on screen.
        assertTrue(texts(webinar).toString(), listOf("Something went wrong", "Retry").all { it in texts(webinar) })
    }
}
