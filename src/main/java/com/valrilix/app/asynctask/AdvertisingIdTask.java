/*
 * Reads the device's Android ID and the Google Play advertising ID on a worker thread, saves each
 * through AppUtils.storeKeyValue, and then hands both to an optional Listener on the main thread.
 * The values are kept in fields so that doInBackground can fill them and onPostExecute can read
 * them after it finishes.
 */
package com.valrilix.app.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.valrilix.app.utils.AppUtils;

import java.io.IOException;

public class AdvertisingIdTask extends AsyncTask {

    public interface Listener {
        void onResult(String adId, String deviceId);
    }

    private Context context;
    private Listener listener;
    private String adId;
    private String deviceId;

    public AdvertisingIdTask(Context context) {
        this.context = context;
    }

    public AdvertisingIdTask(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        // The Android ID is stored before the advertising-ID lookup, so it is saved even when that
        // lookup fails.
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        AppUtils.storeKeyValue("UNIQUE_ANDROID_ID", deviceId);

        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException e) {
        } catch (GooglePlayServicesNotAvailableException e) {
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }

        // Any of the three caught failures leaves adInfo null, so adId stays null and no
        // advertising ID is stored.
        if(adInfo != null) {
            adId = adInfo.getId();
            AppUtils.storeKeyValue("UNIQUE_ADV_ID", adId);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        // The listener hears both ids on the main thread; either may be null.
        if (listener != null) {
            listener.onResult(adId, deviceId);
        }
    }
}
