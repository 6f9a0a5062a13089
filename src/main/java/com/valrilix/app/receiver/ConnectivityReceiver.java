package com.valrilix.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered by a screen for connectivity changes: once the network is connected again, a load that failed
 * (its retry button shown) is retried.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    private final Context context;
    private final ConnectivityListener listener;

    public ConnectivityReceiver(Context context, ConnectivityListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context received, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network != null && network.isConnected() && listener.isRetryVisible()) {
            listener.retryNextPage();
        }
    }
}
