package com.valrilix.app.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.valrilix.wearable.sync.BaseSyncDataLayer;
import com.valrilix.wearable.sync.DataItemRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Runs in its own process slot: it connects, sends one crash report to the phone, then kills the
 * process whether the send was made or the connection failed.
 */
public class WearableCrashService extends IntentService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private String stackTrace;
    private BaseSyncDataLayer syncLayer;

    public WearableCrashService() {
        super("ErrorService");
    }

    /**
     * Uses the stack trace that onHandleIntent stored; if onConnected fires first, it is still
     * null when sent.
     */
    private void sendCrashReport() {
        DataItemRequest dataItemRequest =
                DataItemRequest.create("/path/exception/wear/to/phone")
                        .putString("path/stacktrace/wear/to/phone", stackTrace)
                        .putString("WEARABLE_MODEL", Build.MODEL)
                        .putString("WEARABLE_MANUFACTURER", Build.MANUFACTURER)
                        .putInt("WEARABLE_API", Build.VERSION.SDK_INT)
                        .build();
        // Killing the process right after means no callback could run, hence the null callback.
        syncLayer.sendDataItem(dataItemRequest, null);
        stopAndKillProcess();
    }

    private void stopAndKillProcess() {
        stopSelf();
        // The process is ended outright, so nothing queued after this call runs.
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
        // Connects on creation so the connection can come up while onHandleIntent serializes the
        // exception.
        syncLayer = new BaseSyncDataLayer(this, "property_search_mobile");
        syncLayer.addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this);
        syncLayer.addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this);
        syncLayer.connect();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Serialize the reported exception; it is sent to the phone once connected
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // A null or missing extra is still written, as a serialized null.
            oos.writeObject(intent.getSerializableExtra("KEY_EXCEPTION"));
            // Decodes the serialized bytes with the platform charset, so the text is not the
            // readable trace.
            stackTrace = baos.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException ignored) {
                }
            }
            try {
                baos.close();
            } catch (IOException ignored) {
            }
        }
    }

}
