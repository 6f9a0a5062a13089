/*
 * Opens the notification settings from the home screen's profile tab and checks one switch. The
 * test clicks the profile entry and builds the settings activity from the intent that click
 * started. It then lays out the settings RecyclerView by hand and reads the row at index 1.
 * Clicking that row's switch must turn MATCHING_PROPERTY off in PullCampaignNotifier while
 * LAST_SEARCH stays on.
 */
package com.valrilix.app.notification

import android.content.Context
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.activity.NotificationsSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Notification settings from the profile tab: a switch a kind of alert, and turning one off keeps it off. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsTest {

    /**
     * A getter, so each read returns the current test's application.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun theProfileTabsNotificationSettingsTurnAnAlertOff() {
        AppLogin.server(app)
        val home = AppLogin.homeOnProfileTab(R.id.profile_notification_settings)
        home.findViewById<View>(R.id.profile_notification_settings).performClick()
        // Idling lets the click's posted work run before nextStartedActivity is read.
        AppLogin.idle()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(NotificationsSettingsActivity::class.java.name, opened.component?.className)

        val settings = Robolectric.buildActivity(NotificationsSettingsActivity::class.java, opened).setup().get()
        // The content view's first child is expected to be the RecyclerView; the cast throws
        // otherwise.
        val list = settings.window.decorView.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as RecyclerView }
        // Robolectric draws nothing, so the list is measured with unspecified specs and laid out
        // in a 1000 × 2000 px frame. Without this, rows are never bound and getChildAt returns
        // null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // This is the second laid-out child. The title assertion below confirms it is the
        // matching-property row before its switch is touched.
        val matching = list.getChildAt(1)
        assertEquals(app.getString(R.string.matching_property_alerts), matching.findViewById<android.widget.TextView>(R.id.title).text.toString())
        val switch = matching.findViewById<SwitchCompat>(R.id.custom_switch_item)
        assertTrue(switch.isChecked)
        switch.performClick()
        assertFalse(PullCampaignNotifier.isNotificationEnabled(app, NotificationType.MATCHING_PROPERTY))
        // Checking a second kind confirms that the click changed only the kind it belongs to.
        assertTrue(PullCampaignNotifier.isNotificationEnabled(app, NotificationType.LAST_SEARCH))
    }
}
