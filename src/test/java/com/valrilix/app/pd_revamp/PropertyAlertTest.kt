/*
 * Sets a property alert from a property page and follows it onto MyPropertyAlertsActivity. The
 * @Before start runs AppLogin.started. tapCreateAlert opens a page's alert section and captures
 * its for-result intent, and fill types name, email and mobile into the form, then submits. The
 * main test checks the empty placeholder, creates an alert and checks the setPropAlert request and
 * the listed row. It then opens the alert's day and turns the menu switch off, checking that a
 * fresh screen lists the alert off. The other tests check that ensureNotificationsOn stores "true"
 * for this client and that a malformed email keeps the form open with no request sent.
 */
package com.valrilix.app.pd_revamp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Switch
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.StartWatchApp
import com.valrilix.app.activity.MyPropertyAlertsActivity
import com.valrilix.app.activity.ShowNotificationResultsActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.pd_revamp.viewholder.residential.PdPropAlertViewHolder
import com.valrilix.app.utils.AppUtils2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A property alert set from a property page, listed on the alerts screen against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PropertyAlertTest {

    /**
     * A getter, so each read returns the current test's application.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    /** The app's start: the splash registers this device, whose client id the alerts belong to. */
    @Before
    fun start() {
        // Runs before every test; each test then calls AppLogin.server for its own server.
        AppLogin.started(app)
    }

    /** Opens property [id] as a tapped result does and taps its alert section's "Create alert". */
    private fun tapCreateAlert(id: String): Pair<PDActivity, Intent> {
        val (page, section) = AppLogin.propertyPageSection<PdPropAlertViewHolder>(id)
        section.itemView.findViewById<View>(R.id.tv_action).performClick()
        // The for-result record keeps the request intent so that receiveResult can later hand the
        // form's result back to the page.
        return page to shadowOf(page).nextStartedActivityForResult.intent
    }

    private fun fill(form: Activity, name: String, email: String, mobile: String) {
        // Each field is an included layout whose inner view has the id editText, so the field is
        // looked up through its container.
        form.findViewById<View>(R.id.eoi_UserName).findViewById<EditText>(R.id.editText).setText(name)
        form.findViewById<View>(R.id.eoi_UserEmail).findViewById<EditText>(R.id.editText).setText(email)
        form.findViewById<View>(R.id.eoi_countryCode).findViewById<EditText>(R.id.editText).setText(mobile)
        // Clicks eoi_owner before submitting with the done button.
        form.findViewById<View>(R.id.eoi_owner).performClick()
        form.findViewById<View>(R.id.prop_alert_button_done).performClick()
    }

    @Test
    fun anAlertSetFromAPropertyPageIsListedOnTheAlertsScreen() {
        val server = AppLogin.server(app)
        // before any alert, the alerts screen says how to set one
        val none = Robolectric.buildActivity(MyPropertyAlertsActivity::class.java).setup().get()
        // Before any alert exists, the placeholder is visible and the list is gone.
        AppLogin.runUntil { none.findViewById<View>(R.id.no_alert_placeholder).visibility == View.VISIBLE }
        assertEquals(View.GONE, none.findViewById<View>(R.id.lv_my_alerts).visibility)
        assertTrue(StartPhoneApp.texts(none.window.decorView).any { it.startsWith("You can set property alerts") })

        val (page, asked) = tapCreateAlert("P1001")
        val form = Robolectric.buildActivity(PdPropAlertActivity::class.java, asked).setup().get()
        fill(form, "Asha Menon", "asha@example.com", "9876543210")
        // A finishing form means the input was accepted. Robolectric does not pass results between
        // separately built activities, so the form's result intent is handed to the page by hand.
        assertTrue(form.isFinishing)
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, shadowOf(form).resultIntent)
        // View? allows findViewById to return null while the snack bar is not yet in the layout.
        AppLogin.runUntil { page.findViewById<View?>(R.id.snackBar)?.visibility == View.VISIBLE }
        assertTrue(server.requestLog.toString(), server.requestLog.any { "/userprofile/setPropAlert" in it })

        val alerts = Robolectric.buildActivity(MyPropertyAlertsActivity::class.java).setup().get()
        val title = "2 BHK Apartment for sale in Lakeside, Northfield"
        AppLogin.runUntil { title in StartPhoneApp.texts(alerts.window.decorView) }
        // The first two texts of the list are the alert's title, then its status.
        assertEquals(listOf(title, "Alert on"), StartPhoneApp.texts(alerts.findViewById(R.id.lv_my_alerts)).take(2))

        // the alert's row opens its day: the three matching apartments, whose results the day opens
        val list = alerts.findViewById<android.widget.ListView>(R.id.lv_my_alerts)
        // Clicks the first row at position 0 with id 0.
        list.performItemClick(list.getChildAt(0), 0, 0)
        AppLogin.runUntil { StartPhoneApp.texts(list).any { it.startsWith("3 properties on ") } }
        // Clicks the view that shows the day's "3 properties on " text.
        StartWatchApp.find(list, StartPhoneApp.texts(list).first { it.startsWith("3 properties on ") })!!.performClick()
        val results = shadowOf(alerts).nextStartedActivity
        assertEquals(ShowNotificationResultsActivity::class.java.name, results.component?.className)
        // The count arrives as the string "3", matching the row's text.
        assertEquals("3", results.getStringExtra("alert_count"))

        // the menu switch turns every alert off on the server: the screen opened again lists it off
        toggle(alerts).isChecked = false
        // The wait reads the current list until its row shows the off status.
        AppLogin.runUntil { "Alert off" in StartPhoneApp.texts(list) }
        val again = Robolectric.buildActivity(MyPropertyAlertsActivity::class.java).setup().get()
        AppLogin.runUntil { "Alert off" in StartPhoneApp.texts(again.window.decorView) }
        assertEquals(listOf(title, "Alert off"), StartPhoneApp.texts(again.findViewById(R.id.lv_my_alerts)).take(2))
    }

    /**
     * Searches the tree depth-first and returns the first Switch found, or null.
     */
    private fun toggle(view: View): Switch? = when (view) {
        is Switch -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { toggle(view.getChildAt(it)) }
        else -> null
    }

    /**
     * error throws IllegalStateException when the screen has no switch.
     */
    private fun toggle(screen: Activity): Switch = toggle(screen.window.decorView) ?: error("no alerts switch")

    @Test
    fun notificationsTurnedBackOnAreSentAsOn() {
        AppLogin.server(app)
        // The preference starts off, so ensureNotificationsOn has something to turn back on.
        AppUtils2.setPreference(app, "notifications_new_message", false)
        val alerts = Robolectric.buildActivity(MyPropertyAlertsActivity::class.java).setup().get()
        alerts.ensureNotificationsOn()
        // the stand-in keeps each client's setting in its own package
        val settings = Class.forName("server.ShortlistEndpoints").getDeclaredField("ALERT_SETTINGS")
            .apply { isAccessible = true }.get(null) as Map<*, *>
        // The wait is keyed on this device's client id, since the setting is stored per client.
        AppLogin.runUntil { settings[ValriLix.getClientId()] != null }
        assertEquals("true", settings[ValriLix.getClientId()])
        // The screen's switch must also show on after the call.
        assertTrue(toggle(alerts).isChecked)
    }

    @Test
    fun theAlertFormKeepsAMalformedEmailAndSendsNothing() {
        val server = AppLogin.server(app)
        val (_, asked) = tapCreateAlert("P1004")
        val form = Robolectric.buildActivity(PdPropAlertActivity::class.java, asked).setup().get()
        // The count is taken before filling, so requests sent while opening the page do not count,
        // and the test compares counts instead of requiring zero.
        val sent = server.requestLog.count { "/userprofile/setPropAlert" in it }
        fill(form, "Asha Menon", "asha.example.com", "9876543210")
        // Idling lets any request the submit would post run before the count is compared.
        AppLogin.idle()
        assertFalse(form.isFinishing)
        assertEquals(sent, server.requestLog.count { "/userprofile/setPropAlert" in it })
    }
}
