/*
 * Reports the device's current connectivity through ConnectivityManager. It gives a label for the
 * active network's transport, that network's estimated link bandwidths as text, and whether a
 * connected network exists. Each method fetches the system service itself, and nothing is kept
 * between calls.
 */
package com.valrilix.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

public class NetworkUtils {
    /**
     * Tests transports in the order WiFi, cellular, VPN and returns the label of the first match,
     * so a network with several transports gets the earliest one. The result is "none" when there
     * is no manager, no capabilities for the active network, or none of the three transports.
     */
    public static String getNetworkType(final Context context){
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        String type = "none";
        if (connectivityManager != null ) {
            Network currentNetwork = connectivityManager.getActiveNetwork();
            final NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(currentNetwork);
            if (caps != null) {
                if(caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)){
                    type = "WiFi";
                }
                else if(caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)){
                    type = "Mobile Data";
                }
                else if(caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)){
                    type = "VPN";
                }
            }
        }
        return type;
    }
    /**
     * Returns a map with the keys downSpeed and upSpeed, each the estimated bandwidth followed by
     * " Kbps", e.g. 5000 becomes "5000 Kbps". Both values are empty strings when the active
     * network has no capabilities.
     */
    public static Map<String,String> getNetworkSpeeds(final Context context){
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        Map<String,String> returnValue = new HashMap<>();
        Network currentNetwork = connectivityManager.getActiveNetwork();
        final NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(currentNetwork);
        String downSpeed = "";
        String upSpeed = "";
        if(caps!=null){
            downSpeed = String.valueOf(caps.getLinkDownstreamBandwidthKbps()) + " Kbps";
            upSpeed = String.valueOf(caps.getLinkUpstreamBandwidthKbps()) + " Kbps";
        }
        returnValue.put("downSpeed",downSpeed);
        returnValue.put("upSpeed",upSpeed);
        return returnValue;
    }

    /**
     * Uses the older NetworkInfo API, which returns null when no default network is active.
     */
    public static NetworkInfo getActiveNetworkInfo2(Context context){
        ConnectivityManager connMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connMgr.getActiveNetworkInfo();
    }

    /**
     * True only when an active network exists and reports itself connected. Any exception thrown
     * while querying, including one from the service lookup, is swallowed and gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isNetworkAvailable = false;
        try {
            NetworkInfo activeNetworkInfo = getActiveNetworkInfo2(context);
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                isNetworkAvailable = true;
            }
        } catch (Exception e) {

        }

        return isNetworkAvailable;
    }
}
