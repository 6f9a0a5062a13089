/*
 * Receives Firebase Cloud Messaging callbacks. AppsFlyer uninstall-tracking messages are dropped
 * first. Other messages are parsed with Gson from their "notification" data field and dispatched
 * through a new NotificationHandler. A new token goes to TokenRegistrar only when a client id
 * exists, and to AppsFlyer for uninstall tracking in every case.
 */
package com.valrilix.app.fcm;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.notification.Models.NotificationModel;
import com.valrilix.app.notification.NotificationConstants;
import com.valrilix.app.notification.NotificationHandler;
import com.valrilix.app.utils.AppUtils2;

/**
 * Service for handling FCM messages
 */
public class FCMMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        //Skip uninstall tracking messages
        if(remoteMessage.getData().containsKey("af-uinstall-tracking"))
            return;
        String notificationData = remoteMessage.getData().get("notification");
        try {
            Gson gson = new Gson();
            // Malformed JSON throws JsonSyntaxException, which is only logged, so that message is
            // never dispatched.
            NotificationModel notificationModel = gson.fromJson(notificationData, NotificationModel.class);
            NotificationHandler notificationHandler = new NotificationHandler(this,"");
            notificationHandler.dispatch(NotificationConstants.Keys.GcmListenerService, notificationModel);
        } catch (JsonSyntaxException ex) {
            AppUtils2.logException(ex.toString());
        }
    }

    @Override
    public void onNewToken(String token) {
        if(!AppUtils2.isNullOrEmpty(ValriLix.getClientId())){
            TokenRegistrar.getInstance(getApplicationContext()).sendToken(token);
        }
        // Runs whether or not a client id exists, so AppsFlyer always receives the latest token.
        AppsFlyerLib.getInstance().updateServerUninstallToken(ValriLix.getInstance(), token);
    }
}
