package com.valrilix.app.fcm

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.valrilix.app.activity.GenericWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J13: a push whose landing is a web page shows one notification in the tray that opens that page. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    @Test
    fun webPagePushShowsNotificationOpeningThePage() {
        val service = Robolectric.setupService(FCMMessagingService::class.java)
        val push = """{"attributes":{"landingType":"WV","landingValue":"https://example.com/offer",
            "alertHeading":"Price drop","bodyText":"New offers near you"}}"""
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("notification", push).build())

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications
        assertEquals(1, shown.size)
        val opened = shadowOf(shown[0].contentIntent).savedIntent
        assertEquals(GenericWebViewActivity::class.java.name, opened.component?.className)
        assertEquals("https://example.com/offer", opened.getStringExtra("WEBVIEW_URL"))
    }
}
