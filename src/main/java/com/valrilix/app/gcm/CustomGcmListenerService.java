/*
 * Receives push messages, limits them to a daily quota kept in shared preferences, honours the
 * new-message setting, and turns each Gson-parsed payload into a system notification.
 * onMessageReceived first stores the service as context, and the helpers then read that field, so
 * they must run after that assignment. A valid property alert goes through
 * showPropertyAlertNotification, which opens a results screen and adds a settings action. Anything
 * else that parses goes through showGenericNotification, which opens the splash screen. Both end
 * in sendNotification, which applies the user's sound, vibration and light choices and posts under
 * a string tag.
 */
package com.valrilix.app.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.core.app.NotificationCompat;
import android.view.View;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.valrilix.app.R;
import com.valrilix.app.activity.NotificationsSettingsActivity;
import com.valrilix.app.activity.ShowNotificationResultsActivity;
import com.valrilix.app.activity.SplashActivity;
import com.valrilix.app.model.NotificationCountModel;
import com.valrilix.app.model.NotificationModel;
import com.valrilix.app.model.PropertyAlertNotificationAttributesModel;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.Logger;
import com.valrilix.app.utils.ActivityTransition;

import java.util.Random;

public class CustomGcmListenerService extends GcmListenerService
{

    /**
     * Default notification title. A property alert with a heading uses that heading for its own
     * notification only.
     */
    private String notificationTitle = "99acres";
    private final String logTag = this.getClass().getSimpleName();
    /**
     * Messages allowed per stored date; once the saved count reaches this value,
     * isWithinDailyLimit rejects the rest of that date.
     */
    private final int dailyLimit = 10;
    /**
     * Set to this service at the start of every onMessageReceived and read by the helpers below;
     * it is null only before the first message arrives.
     */
    Context context;

    @Override
    public void onMessageReceived(String from, Bundle data)
    {
        context = CustomGcmListenerService.this;
        Logger.log(logTag, "GCMListenerService.onMessageReceived :: " + from + " :: " + data.get("notification"));

        super.onMessageReceived(from, data);
        // The quota is charged before the new-message setting is checked, so a message dropped by
        // that setting still uses one of the day's slots.
        if(isWithinDailyLimit()){
            if(isNewMessageEnabled()) {
                try
                {
                    Gson gson = new Gson();
                    // The payload is a JSON string under the notification key; if the key is
                    // absent Gson returns null, the next check throws on the null model, and the
                    // catch shows nothing.
                    String jsonNotification = data.getString("notification");
                    NotificationModel notificationModel = gson.fromJson(jsonNotification, NotificationModel.class);
                    // All conditions must hold for the alert path: landing screen PROPERTY_ALERT
                    // in any letter case, plus non-null content and attributes; for example
                    // "property_alert" with null attributes falls to the generic notification.
                    if (notificationModel.getLandingScreen() != null && notificationModel.getLandingScreen().compareToIgnoreCase("PROPERTY_ALERT") == 0 && notificationModel.getContent() != null
                                && notificationModel.getAttributes() != null)
                    {
                        // The content string becomes the body, and the null bitmap selects the
                        // big-text layout in sendNotification.
                        showPropertyAlertNotification(notificationModel.getContent(), notificationModel, null);
                    }
                    else
                    {
                        AppUtils2.logMessage("PROPERTY ALERT : Some error occured in creating notification, so creating generic notification.");
                        showGenericNotification(notificationModel);
                    }
                }
                catch (Exception e)
                {
                    // Parse and build failures are only logged, and the quota slot taken above is
                    // not returned.
                    Logger.e(logTag, "Push message GSON exception: " + e.getMessage());
                }
            }
        }
    }

    private boolean isNewMessageEnabled(){
        // Counts as enabled both when the preference was never written and when context is still
        // null.
        return context != null ? AppUtils2.getBooleanPreference(context, "notifications_new_message", true) : true;
    }

    /**
     * Keeps one date-and-count record in preferences and saves it on every allowed path. With the
     * limit of 10, a stored count of 9 for today becomes 10 and returns true; the next message
     * finds 10, which is not below the limit, and returns false without saving. A missing record
     * or a different stored date restarts at count 1, and dates are compared as text ignoring
     * case.
     */
    private boolean isWithinDailyLimit(){
        boolean isNotificationAllowedForDay;
        NotificationCountModel notifCountModel = AppUtils2.getObjectPreference(context, "SHARED_PREF_KEY_NOTIFICATION_COUNT", NotificationCountModel.class);

        if(notifCountModel == null){
            Logger.e(logTag, "checkIfNotificationLimitForDayIsNotExceeded: first time");
            notifCountModel = new NotificationCountModel();
            notifCountModel.setDate(ActivityTransition.getCurrentDate());
            notifCountModel.setCount(1);

            AppUtils2.saveObjectPreference(context, "SHARED_PREF_KEY_NOTIFICATION_COUNT", notifCountModel);
            isNotificationAllowedForDay = true;
        }else if(notifCountModel.getDate().compareToIgnoreCase(ActivityTransition.getCurrentDate()) == 0){
            int dailyCount = notifCountModel.getCount();
            Logger.e(logTag, "checkIfNotificationLimitForDayIsNotExceeded: same day count:"+dailyCount);
            if(dailyCount < dailyLimit){
                notifCountModel.setCount(++dailyCount);
                AppUtils2.saveObjectPreference(context, "SHARED_PREF_KEY_NOTIFICATION_COUNT", notifCountModel);
                isNotificationAllowedForDay = true;
            }else{
                Logger.e(logTag, "checkIfNotificationLimitForDayIsNotExceeded: limit exceeded------------------");
                isNotificationAllowedForDay = false;
            }
        }else{
            Logger.e(logTag, "checkIfNotificationLimitForDayIsNotExceeded: diffrent day");
            notifCountModel.setDate(ActivityTransition.getCurrentDate());
            notifCountModel.setCount(1);

            AppUtils2.saveObjectPreference(context, "SHARED_PREF_KEY_NOTIFICATION_COUNT", notifCountModel);
            isNotificationAllowedForDay = true;
        }
        return isNotificationAllowedForDay;
    }

    private void showGenericNotification(NotificationModel notificationModel){
        // Uses the payload message when non-empty, otherwise a fixed promotional line, under the
        // default title.
        String genericNotifMessage = (!AppUtils2.isNullOrEmpty(notificationModel.getMessage()))? notificationModel.getMessage() : "Check out Properties for BUY|SELL|RENT";

        // Random value from 0 to 999, used only as the notification tag; a repeated tag that is
        // still on screen replaces that notification.
        final String randomNumber = "" + new Random().nextInt(1000);
        Intent genericNotifIntent = new Intent(CustomGcmListenerService.this, SplashActivity.class);
        genericNotifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request codes are drawn at random to keep pending intents apart. With no update flag, an equal
        // request code and equal intent return the existing PendingIntent.
        int requestCode = new Random().nextInt(1000);
        PendingIntent genericNotifPeding = PendingIntent.getActivity(context, requestCode, genericNotifIntent, PendingIntent.FLAG_IMMUTABLE);

        Logger.e(logTag, "PENDIN INTENT HASH CODE " + requestCode);

        // The same splash-screen PendingIntent is passed as both the tap target and the settings
        // action, so that button also opens the splash screen.
        sendNotification(genericNotifPeding, genericNotifPeding, null, notificationTitle, genericNotifMessage, randomNumber);
    }


    /*Builds the property alert notification with its results and settings actions*/
    private void showPropertyAlertNotification(String alertTitle, NotificationModel notificationModel, Bitmap myBitmap)
    {
        try
        {
            PropertyAlertNotificationAttributesModel notifAttributes = notificationModel.getAttributes();

            // Nothing is shown unless alert id, date and count are all non-empty, and a failed
            // check here does not fall back to the generic notification.
            if (!AppUtils2.isNullOrEmpty(notifAttributes.getAlertId()) && !AppUtils2.isNullOrEmpty(notifAttributes.getDate()) && !AppUtils2.isNullOrEmpty(notifAttributes.getCount()))
            {
                String alertId = notifAttributes.getAlertId();
                Intent alertIntent = new Intent(CustomGcmListenerService.this, ShowNotificationResultsActivity.class);
                alertIntent.putExtra("alert_id", notifAttributes.getAlertId());
                alertIntent.putExtra("date", notifAttributes.getDate());
                alertIntent.putExtra("alert_count", notifAttributes.getCount());
                alertIntent.putExtra("IS_COMING_FROM_NOTIFICATION", true);
                alertIntent.putExtra("KEY_ALERT_EVENT_ID", notificationModel.getEventId());
                alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Request code from 0 to 999, shared with the settings intent below; the two still
                // give separate PendingIntents because their target activities and actions differ.
                int requestCode = new Random().nextInt(1000) + 0;
                PendingIntent alertPendingIntent = PendingIntent.getActivity(context, requestCode, alertIntent, PendingIntent.FLAG_IMMUTABLE);

                Intent settingsIntent = new Intent(CustomGcmListenerService.this, NotificationsSettingsActivity.class);
                settingsIntent.putExtra("alert_id", notifAttributes.getAlertId());
                settingsIntent.putExtra("IS_COMING_FROM_NOTIFICATION", true);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                settingsIntent.setAction("Settings");
                // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's
                // alert_id extra instead of keeping an older one.
                PendingIntent settingsPendingIntent = PendingIntent.getActivity(context, requestCode, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                Logger.e(logTag, "PENDIN INTENT HASH CODE " + requestCode);

                String messageTitle = notificationTitle;
                if (!AppUtils2.isNullOrEmpty(notifAttributes.getAlertHeading()))
                {
                    messageTitle = notifAttributes.getAlertHeading();
                }
                // The alert id is the notification tag, so a later alert with the same id replaces
                // the earlier one on screen.
                sendNotification(alertPendingIntent, settingsPendingIntent, myBitmap, messageTitle, alertTitle, alertId);
            }
        }
        catch (Exception e)
        {
            Logger.e(logTag, "Push message alert tittle parse exception " + e.getMessage());
        }
    }

    /**
     * Posts one notification. contentIntent fires on tap, settingsPendingIntent backs the single
     * action button, a non-null myBitmap selects the big-picture layout and null selects big text,
     * and notificationId is the tag.
     */
    private void sendNotification(PendingIntent contentIntent, PendingIntent settingsPendingIntent, Bitmap myBitmap, String messageTitle, String alertTitle, String notificationId)
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Uri defaultRingtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The chosen ringtone is stored as URI text, with the system default notification sound
        // when none is saved; sound is set directly, so it is not part of the defaults flags.
        Uri soundUri = Uri.parse(sp.getString(getString(R.string.notification_new_message_ringtone_key), defaultRingtone.toString()));
        boolean vibrate = sp.getBoolean(getString(R.string.notification_new_message_vibrate_key), true);
        boolean led = sp.getBoolean(getString(R.string.notification_new_message_led_key), true);

        // Only lights and vibration enter the defaults: with led on and vibrate off the value is
        // DEFAULT_LIGHTS alone, and with both off it stays 0.
        int defaultFlags = 0;
        defaultFlags = (led) ? defaultFlags | Notification.DEFAULT_LIGHTS : defaultFlags;
        defaultFlags = (vibrate) ? defaultFlags | Notification.DEFAULT_VIBRATE : defaultFlags;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        Bitmap bmLarge = BitmapFactory.decodeResource(context.getResources(), R.drawable.nn_launcher_icon_new);

        NotificationCompat.Builder notificationBuilder;
        // The two layouts also use different string resources for the action label: settings for
        // the picture layout, action_settings for the text layout.
        if (myBitmap != null) {
            notificationBuilder = new NotificationCompat.Builder(context)
                    .setContentIntent(contentIntent)
                    .setContentTitle(messageTitle)
                    .setSound(soundUri)
                    .setContentText(alertTitle)
                    .setSmallIcon(getSmallIconResId())
                    .setLargeIcon(bmLarge)
                    .setAutoCancel(true)
                    .setDefaults(defaultFlags)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(myBitmap).setSummaryText(alertTitle))
                    .addAction(R.drawable.ic_settings_notifications, getString(R.string.settings), settingsPendingIntent);
        } else {
            notificationBuilder = new NotificationCompat.Builder(context)
                    .setContentIntent(contentIntent)
                    .setContentTitle(messageTitle)
                    .setContentText(alertTitle)
                    .setSound(soundUri)
                    .setSmallIcon(getSmallIconResId())
                    .setLargeIcon(bmLarge)
                    .setAutoCancel(true)
                    .setDefaults(defaultFlags)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(alertTitle))
                    .addAction(R.drawable.ic_settings_notifications, getString(R.string.action_settings), settingsPendingIntent);
        }

        Notification notification = notificationBuilder.build();

        // From API 21 the framework's right_icon view, the small badge over the large icon, is
        // hidden in each prebuilt view; getIdentifier returns 0 when that id does not exist, and
        // each view may be null.
        if (Build.VERSION.SDK_INT >= 21) {
            int resId = getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());
            if (resId != 0) {
                if (notification.contentView != null) {
                    notification.contentView.setViewVisibility(resId, View.INVISIBLE);
                }
                if (notification.headsUpContentView != null) {
                    notification.headsUpContentView.setViewVisibility(resId, View.INVISIBLE);
                }
                if (notification.bigContentView != null) {
                    notification.bigContentView.setViewVisibility(resId, View.INVISIBLE);
                }
            }
        }

        Logger.log(logTag, "Notif ID " + notificationId);
        // The numeric id is always 1, so only the tag separates notifications.
        notificationManager.notify(notificationId, 1, notification);
    }

    private int getSmallIconResId() {
        // API 21 and later use a dedicated small-icon drawable, and older versions reuse the
        // launcher icon.
        return (Build.VERSION.SDK_INT >= 21) ? R.drawable.notif_small_icon : R.drawable.nn_launcher_icon_new;
    }
}
