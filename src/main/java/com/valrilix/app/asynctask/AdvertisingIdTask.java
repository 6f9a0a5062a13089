package com.valrilix.app.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.valrilix.app.utils.AppUtils;

import java.io.IOException;

/**
 * Stores the Android ID and the advertising ID in the app's key-value store, off the main thread.
 */
public class AdvertisingIdTask extends AsyncTask {

    private Context context;

    public AdvertisingIdTask(Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        // The Android ID is stored first, so it is saved even when the advertising ID lookup
        // fails.
        AppUtils.storeKeyValue("UNIQUE_ANDROID_ID", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

        AdvertisingIdClient.Info adInfo = null;
        try {
            // This lookup blocks, which is why it runs in doInBackground.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException e) {
        } catch (GooglePlayServicesNotAvailableException e) {
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }

        // Any failure above leaves adInfo null, and the stored advertising ID is then left
        // unchanged.
        if(adInfo != null) {
            AppUtils.storeKeyValue("UNIQUE_ADV_ID", adInfo.getId());
        }

        return null;
    }
}
