/*
 * Background service that fetches pending push notifications from the server, shows them, and
 * stores alarm timing sent with the response. onStartCommand checks the push setting and
 * connectivity, then fetchNotifications enqueues a JSON request with the service itself as
 * listener. onResponse and onErrorResponse then either stop the service or request again. The
 * FETCH_GCM_NOTIFICATION_NETWORK_RETRY preference is set true when the service gives up for lack
 * of network or after the retry limit, and false after a successful response.
 */
package com.valrilix.app.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.valrilix.app.notification.Models.GCMNotificationList;
import com.valrilix.app.notification.Models.NotificationModel;
import com.valrilix.app.utils.AppPrefs;
import com.valrilix.app.utils.Logger;
import com.valrilix.app.utils.ParamUtils;

import base.core.app.config.UrlProvider;
import com.valrilix.app.network.ApiRequest;
import com.valrilix.app.network.ApiResponseListener;
import com.valrilix.app.network.JsonRequest;
import com.valrilix.app.network.RequestManager;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class FetchGCMNotificationService extends Service implements ApiResponseListener<GCMNotificationList> {

    private static final String TAG = "FetchGCMNotificationService";
    private NotificationHandler notificationDispatcher;
    /**
     * Counts the requests made by this service instance; it is incremented before each send, so at
     * most three requests go out.
     */
    private int retryCount = 0;

    public FetchGCMNotificationService(){
        notificationDispatcher = new NotificationHandler(this, TAG);
    }

    private void fetchNotifications() {
        // The counter goes 0 to 1, 1 to 2 and 2 to 3 on the three allowed attempts; a call made
        // with the count at 3 stops the service and flags a network retry instead.
        if(retryCount < 3) {
            Logger.debug(TAG, "fetch gcm notification");
            retryCount++;
            String baseUrl = UrlProvider.getNotificationUrl();
            // The service is the listener, so the outcome of this request comes back to onResponse
            // or onErrorResponse below.
            ApiRequest<GCMNotificationList> apiRequest = new JsonRequest<>(this, baseUrl, null, this,
                            GCMNotificationList.class);
            RequestManager.addToQueue(apiRequest);
        }
        else {
            finishService();
            AppPrefs.putBoolean(this, "FETCH_GCM_NOTIFICATION_NETWORK_RETRY", true);
        }
    }

    /**
     * AlarmManager.cancel only removes an alarm whose PendingIntent is equal, so the target
     * service and request code here must match those used when the alarm was set; a null context
     * does nothing.
     */
    public static void cancelAlarm(Context context) {
        if (context != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, FetchGCMNotificationService.class);
            PendingIntent pendingIntent = PendingIntent.getService(context, 997, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pendingIntent);
        }
    }

    private void finishService() {
        stopSelf();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // this won't bind to anything
        return null;
    }

    @Override
    public void onResponse(ApiRequest<GCMNotificationList> response, GCMNotificationList result) {
        //we got the response data now
        Logger.debug(TAG, "response:" + result);
        // Notifications are dispatched only for a non-empty list; an empty or missing list still
        // counts as a success further down.
        if(result != null && result.getNotificationsList() != null && result.getNotificationsList().size() > 0){
            //show notification and end service
            notificationDispatcher.dispatch(NotificationConstants.Source.FetchGCMNotificationService, result.getNotificationsList().toArray(new NotificationModel[result.getNotificationsList().size()]));

            // Both timings are rewritten when either non-zero value differs from the stored one;
            // e.g. initial 0 and interval 3600000 against a stored interval of 1800000 stores
            // 3600000 and also overwrites the stored initial time with 0.
            if((result.getInitialTimeInMillis() != 0 &&
                    result.getInitialTimeInMillis() != AppPrefs.getLong(this, "GCM_ALARM_INITIAL_TIME")) ||
                    (result.getTimeInterval() != 0 &&
                            result.getTimeInterval() != AppPrefs.getLong(this, "GCM_ALARM_TIME_INTERVAL"))) {
                //store the new alarm timing
                AppPrefs.putLong(this, "GCM_ALARM_INITIAL_TIME", result.getInitialTimeInMillis());
                AppPrefs.putLong(this, "GCM_ALARM_TIME_INTERVAL", result.getTimeInterval());
            }

        }

        // Cleared even when nothing was dispatched, because the server was reached.
        AppPrefs.putBoolean(this, "FETCH_GCM_NOTIFICATION_NETWORK_RETRY", false );
        finishService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onErrorResponse(ApiRequest<GCMNotificationList> response,final VolleyError error) {
        //error occurred
        Map<String, String> queryMap = null;
        try {
            // The query comes from the failed request's URL; on an encoding failure queryMap stays
            // null and the clientId branch is skipped.
            queryMap = ParamUtils.parseQuery(response.getUrl());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A request whose query carries a clientId cancels the alarm and stops, with no retry.
        if(queryMap != null && ParamUtils.isValidString(queryMap.get("clientId"))) {
            // request carried a client id, stop alarm
            cancelAlarm(this);
            finishService();
        } else if(!AppPrefs.isNetworkAvailable(getApplicationContext())){
            AppPrefs.putBoolean(this, "FETCH_GCM_NOTIFICATION_NETWORK_RETRY", true );
            finishService();
        } else {
            // The network is up, so it tries again; fetchNotifications itself enforces the
            // three-request cap.
            fetchNotifications();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // With push disabled, the matching alarm is cancelled before the service stops.
            if(AppPrefs.isPushEnabled(this)) {
                if(!AppPrefs.isNetworkAvailable(getApplicationContext())) {
                    AppPrefs.putBoolean(this, "FETCH_GCM_NOTIFICATION_NETWORK_RETRY",true );
                    finishService();
                } else {
                    fetchNotifications();
                }
            }else{
                cancelAlarm(this);
                finishService();
            }
        } catch (Exception e) {
            // Exceptions from the checks or from setting up the request are printed and not
            // rethrown.
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);

    }

}
