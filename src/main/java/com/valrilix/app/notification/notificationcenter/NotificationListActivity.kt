/*
 * Hosts the shared multiplatform App screen for the notification centre and acts as its Platform,
 * which receives taps on notifications and back presses. onCreate fills the AppConstant singleton
 * with the session token, platform, client id and app version before it composes App, then logs a
 * page view. A tapped Notifications object is converted into a NotificationModel and passed to
 * NotificationIntents.showNotification, while a click event is sent to clickstream tracking.
 */
package com.valrilix.app.notification.notificationcenter

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.app.kotlinmultiplatformsharedmodule.App
import com.app.kotlinmultiplatformsharedmodule.AppConstant
import com.app.kotlinmultiplatformsharedmodule.Platform
import com.app.kotlinmultiplatformsharedmodule.model.Notifications
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.CsAction.ActionBuilder
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.notification.Models.NotificationModel
import com.valrilix.app.notification.NotificationIntents
import com.valrilix.app.utils.AppUtils
import kotlinx.coroutines.launch
import moe.tlaster.precompose.lifecycle.PreComposeActivity
import moe.tlaster.precompose.lifecycle.setContent

class NotificationListActivity : PreComposeActivity(), Platform {
    /**
     * The subclass captures the generic Map<String, Any> type so Gson can recover it despite type
     * erasure.
     */
    private class mapTypeToken : TypeToken<Map<String, Any>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * These global values are set before setContent composes App.
         */
        AppConstant.INSTANCE.api_key = ValriLix.getSessionToken()
        AppConstant.INSTANCE.setPlatform("ANDROID")
        AppConstant.INSTANCE.client_id = ValriLix.getClientId()
        val model = AppUtils.getAppInfoModel(this)
        /**
         * The version code becomes an empty string when no app info model is returned.
         */
        AppConstant.INSTANCE.app_version_code = model?.appVersionCode ?: ""
        setContent { App(this) }
        /**
         * The referrer is null when there is no intent or it has no "referrer" extra.
         */
        logPageView(if (intent == null) null else intent.getStringExtra("referrer"))
    }

    private fun toNotificationModel(notification: Notifications): NotificationModel {
        val notificationModel = NotificationModel()
        notificationModel.setStatusUpdateUrl(notification.statusUpdateUrl)
        notificationModel.setNotificationVersion(notification.payloadVersion)
        notificationModel.setNotificationType(notification.type)
        notificationModel.setContent(notification.content)
        notificationModel.setSubject(notification.subject)
        notificationModel.setEventId(notification.eventId)
        notificationModel.setTimeStamp(notification.created)
        notificationModel.setNotificationId(notification.id)
        notificationModel.setStatus(notification.status)
        // The attributes are serialized to JSON and parsed back, once into a plain map and once
        // into NewAttributes. With Map<String, Any>, Gson reads JSON numbers as Double, so an
        // attribute of 5 becomes 5.0.
        val gson = Gson()
        notificationModel.setAttr(
            gson.fromJson(
                gson.toJson(notification.attributes),
                mapTypeToken().type
            )
        )
        // The same attributes carry the payload that showNotification opens.
        notificationModel.setNewAttributes(
            gson.fromJson(gson.toJson(notification.attributes), NotificationModel.NewAttributes::class.java)
        )
        return notificationModel
    }

    override fun openActivity(notification: Notifications) {
        // The click event is sent from a coroutine in the activity's lifecycle scope, and opening
        // the notification below does not wait for it.
        lifecycleScope.launch {
            val csAction: CsAction =
                ActionBuilder("NOTIFICATION_CENTRE", "CLICK")
                    .withSection("TUPLE")
                    .build()
            CsTrackingUtils.sendEvent(
                TrackingModel2(csAction),
                this@NotificationListActivity::class.java.getSimpleName()
            )
        }
        NotificationIntents.showNotification(
            this,
            toNotificationModel(notification),
            "NOTIFICATION_CENTRE",
            false
        )
    }

    override fun onBackClicked() {
        finish()
    }

    /**
     * The page view is tagged with stage FINAL and carries the referrer from the launching intent.
     * The activity's simple class name serves as the screen name.
     */
    private fun logPageView(referrer: String?) {
        val csAction: CsAction =
            ActionBuilder("NOTIFICATION_CENTRE", "PAGE_VIEW")
                .withStage("FINAL")
                .build()
        val trackingModel2 = TrackingModel2(csAction)
        trackingModel2.setReferrer(referrer)
        CsTrackingUtils.sendEvent(
            trackingModel2,
            this@NotificationListActivity::class.java.getSimpleName()
        )
    }
}
