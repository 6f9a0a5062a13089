package com.valrilix.app.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import androidx.core.app.NotificationCompat
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.notification.Models.NotificationDataModel
import com.valrilix.app.notification.Models.NotificationModel
import com.valrilix.app.receiver.NotificationActionReceiver
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.volley.RequestQueueHelper

/**
 * Helpers shared by the push and pull notification paths: the tracking map carried as
 * NOTIFICATION_TRACKING_DATA, the status report sent when a notification is opened, the
 * notification action buttons, and the state of the last-search campaign.
 */
object CampaignNotifier {

    // Written by PullCampaignNotifier.saveLastSearchEnabled from the pull-campaign config.
    private const val KEY_LAST_SEARCH_ENABLED = "last_search_campaign_enabled"
    private const val KEY_PROPERTY_ALERTS_ENABLED = "property_alerts_enabled"
    private const val DEFAULT_CHANNEL_ID = "general"

    /**
     * The map every receiver reads back: "status" is READ or UNREAD, "eventId" the notification's
     * id and "notificationType" its channel (PUSH or PULL). Receivers stamp "openedAt" and the
     * router adds "nwsUrl" before the map is reported.
     */
    @JvmStatic
    fun buildTrackingData(status: String?, eventId: String?, notificationType: String?): HashMap<String, String> {
        val data = HashMap<String, String>()
        if (status != null) data["status"] = status
        if (eventId != null) data["eventId"] = eventId
        if (notificationType != null) data["notificationType"] = notificationType
        return data
    }

    /**
     * Reports the new status of an opened notification to the status URL ("nwsUrl") the map
     * carries. A map without that URL is not reported.
     */
    @JvmStatic
    fun sendNotificationStatus(trackingData: Map<String, *>?, status: String?) {
        if (trackingData == null || trackingData.isEmpty()) return
        val url = trackingData["nwsUrl"]?.toString()
        if (url.isNullOrEmpty()) return
        val params = HashMap<String, String>()
        for ((key, value) in trackingData) {
            if (key != "nwsUrl" && value != null) params[key] = value.toString()
        }
        if (status != null) params["status"] = status
        try {
            val request = object : StringRequest(Request.Method.POST, url, { }, { error ->
                AppUtils2.logDebug("Notification status update failed " + error.message)
            }) {
                override fun getParams(): MutableMap<String, String> = params
            }
            RequestQueueHelper.addToQueue(request)
        } catch (e: Exception) {
            AppUtils2.logDebug("Notification status update failed " + e.message)
        }
    }

    /** A button that opens the app's notification settings. */
    @JvmStatic
    fun createSettingsAction(context: Context, label: String?): NotificationCompat.Action {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = PendingIntent.getActivity(context, label.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Action(0, label, pendingIntent)
    }

    /**
     * A button handled by NotificationActionReceiver's DIALER action, which opens the dialer with
     * the number; the campaign id goes along as the referrer section of its click event.
     */
    @JvmStatic
    fun createCallAction(context: Context, label: String?, phone: String?, campaignId: String?): NotificationCompat.Action {
        val intent = Intent(context, NotificationActionReceiver::class.java)
        intent.action = "DIALER"
        intent.putExtra("MODIFY_NUMBER_KEY", phone)
        intent.putExtra("REFERRER_SECTION", campaignId)
        val pendingIntent = PendingIntent.getBroadcast(context, (phone + campaignId).hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Action(0, label, pendingIntent)
    }

    /** A button that opens the notification's own result screen. */
    @JvmStatic
    fun createSearchAction(label: String?, resultPendingIntent: PendingIntent?): NotificationCompat.Action {
        return NotificationCompat.Action(0, label, resultPendingIntent)
    }

    @JvmStatic
    fun setPropertyAlertsEnabled(enabled: Boolean?) {
        AppUtils.saveBoolFlag(ValriLix.getAppContext(), KEY_PROPERTY_ALERTS_ENABLED, enabled == true)
    }

    @JvmStatic
    fun cancelLastSearchCampaign() {
        AppUtils.saveBoolFlag(ValriLix.getAppContext(), KEY_PROPERTY_ALERTS_ENABLED, false)
    }

    /**
     * Brings the last-search alerts in line with the campaign config and the user's toggle at app
     * start: they stay on only while both allow them.
     */
    @JvmStatic
    fun refreshLastSearchCampaign(context: Context?) {
        if (context == null) return
        val campaignEnabled = AppUtils.getBooleanPref(context, KEY_LAST_SEARCH_ENABLED, false)
        val userEnabled = PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(context.getString(R.string.last_search_property_alerts), true)
        if (campaignEnabled && userEnabled) {
            setPropertyAlertsEnabled(true)
        } else {
            cancelLastSearchCampaign()
        }
    }

    /**
     * Shows a campaign notification with the model's subject and content that opens
     * pendingIntent (or, without one, the intent given). With an image URL the image is loaded
     * first and shown as a big picture, falling back to plain text when it fails to load; with
     * properties their names and localities are listed; otherwise the content shows as big text.
     */
    @JvmStatic
    fun showModelNotification(
        context: Context, notificationModel: NotificationModel?, notificationDataModel: NotificationDataModel?,
        pendingIntent: PendingIntent?, imageUrl: String?, properties: ArrayList<PropertiesModel>?, intent: Intent?
    ) {
        if (notificationModel == null) return
        val appContext = context.applicationContext
        val contentIntent = pendingIntent ?: intent?.let {
            PendingIntent.getActivity(appContext, (notificationModel.notificationId ?: "").hashCode(), it,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        if (imageUrl.isNullOrEmpty()) {
            notifyModel(appContext, notificationModel, contentIntent, null, properties)
            return
        }
        Handler(Looper.getMainLooper()).post {
            Glide.with(appContext).asBitmap().load(imageUrl).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    notifyModel(appContext, notificationModel, contentIntent, resource, properties)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    notifyModel(appContext, notificationModel, contentIntent, null, properties)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }
    }

    /**
     * Posts a push campaign notification under tag: heading and body, the image as a big picture
     * when there is one (else the body as big text), and up to the given action buttons. With a
     * channel id in channelInfo the notification goes on that channel, created on first use and
     * named by the channel name or, without one, by the campaign id; without a channel id it goes
     * on the app's own channel.
     */
    @JvmStatic
    fun showNotification(
        context: Context, pendingIntent: PendingIntent?, bitmap: Bitmap?, heading: String?, body: String?, tag: String?,
        actions: ArrayList<NotificationCompat.Action>?, channelInfo: com.valrilix.app.notification.Models.NotificationChannelInfo?,
        campaignId: String?
    ) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        val channelId = channelInfo?.channelId
        val builder = NotificationCompat.Builder(context, if (channelId.isNullOrEmpty()) defaultChannel(context, manager)
            else channel(manager, channelId, channelInfo.channelName ?: campaignId ?: channelId))
        builder.setContentTitle(heading)
            .setContentText(body)
            .setSmallIcon(R.drawable.notif_small_icon)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
        if (bitmap != null) {
            builder.setLargeIcon(bitmap).setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(body))
        } else if (!body.isNullOrEmpty()) {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(body))
        }
        actions?.forEach { builder.addAction(it) }
        manager.notify(tag, 1, builder.build())
    }

    /** The channel id, its channel created on first use. */
    private fun channel(manager: NotificationManager, id: String, name: String): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(id) == null) {
            manager.createNotificationChannel(android.app.NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT))
        }
        return id
    }

    /** The app's own channel, for a notification that names none (from Android 8 one without a channel is dropped). */
    private fun defaultChannel(context: Context, manager: NotificationManager): String =
        channel(manager, DEFAULT_CHANNEL_ID, context.getString(R.string.app_name))

    private fun notifyModel(
        context: Context, notificationModel: NotificationModel, contentIntent: PendingIntent?,
        bigPicture: Bitmap?, properties: List<PropertiesModel>?
    ) {
        val title = notificationModel.subject
        val text = notificationModel.content
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        val builder = NotificationCompat.Builder(context, defaultChannel(context, manager))
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.notif_small_icon)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
        when {
            bigPicture != null -> builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bigPicture).setSummaryText(text))
            !properties.isNullOrEmpty() -> {
                val style = NotificationCompat.InboxStyle().setSummaryText(text)
                for (property in properties) {
                    val line = listOfNotNull(property.propName, property.propLocality).filter { it.isNotEmpty() }.joinToString(", ")
                    if (line.isNotEmpty()) style.addLine(line)
                }
                builder.setStyle(style)
            }
            else -> builder.setStyle(NotificationCompat.BigTextStyle().bigText(text))
        }
        manager.notify(notificationModel.notificationId, 1, builder.build())
    }
}
