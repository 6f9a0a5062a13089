/*
 * Forwards a wearable-side crash to the phone as a data item and then ends the process. onCreate
 * builds the sync layer and registers this service for connection callbacks. onHandleIntent
 * records the stack trace and starts connecting, and onConnected then builds and sends the report.
 * Both onConnectionSuspended and onConnectionFailed end the process without sending, so a report
 * only leaves when a connection succeeds.
 */
package com.valrilix.app.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.valrilix.wearable.sync.BaseSyncDataLayer;
import com.valrilix.wearable.sync.DataItemRequest;

public class WearableCrashService extends IntentService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Volatile because onHandleIntent writes it on the IntentService worker thread, while
     * onConnected reads it and may be invoked on a different thread.
     */
    private volatile String stackTrace;
    private BaseSyncDataLayer syncLayer;

    public WearableCrashService() {
        super("ErrorService");
    }

    /**
     * Uses the stack trace that onHandleIntent stored before it started the connection.
     */
    private void sendCrashReport() {
        // Besides the trace, the payload carries the device model, manufacturer and SDK level, so
        // the phone side can tell which wearable crashed.
        DataItemRequest dataItemRequest =
                DataItemRequest.create("/path/exception/wear/to/phone")
                        .putString("path/stacktrace/wear/to/phone", stackTrace)
                        .putString("WEARABLE_MODEL", Build.MODEL)
                        .putString("WEARABLE_MANUFACTURER", Build.MANUFACTURER)
                        .putInt("WEARABLE_API", Build.VERSION.SDK_INT)
                        .build();
        syncLayer.sendDataItem(dataItemRequest, null);
        // The send is passed a null callback, so its outcome is not observed before the process is
        // ended.
        stopAndKillProcess();
    }

    private void stopAndKillProcess() {
        stopSelf();
        // stopSelf alone would leave the process running; killProcess on its own pid ends this
        // service together with the rest of the process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onConnectionSuspended(int i) {
        stopAndKillProcess();
    }

    @Override
    public void onConnected(Bundle bundle) {
        sendCrashReport();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        stopAndKillProcess();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets up the data layer; onHandleIntent connects once the exception is serialized.
        syncLayer = new BaseSyncDataLayer(this, "property_search_mobile");
        syncLayer.addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this);
        syncLayer.addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The reported exception's stack trace, as readable text; it is sent to the phone, which
        // reports it as text, once connected
        stackTrace = Log.getStackTraceString((Throwable) intent.getSerializableExtra("KEY_EXCEPTION"));
        // The extra must hold a Throwable, or the cast above throws before connecting. Connecting
        // last ensures stackTrace is set before onConnected can read it.
        syncLayer.connect();
    }

}
