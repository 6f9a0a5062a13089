/*
 * Refreshes a locally cached city list in the background. enqueueCityListUpdate queues the work
 * under job id 1000, and onHandleWork only fires a Volley request with this service as its
 * callback. onResponse later serializes the returned list into a private file and records the
 * time. Errors from the request are ignored, so the old file and timestamp remain.
 */
package com.valrilix.app.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.android.volley.VolleyError;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.model.CityListModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class UpdateCityListLocalFileService extends JobIntentService implements ResponseListener<CityListModel> {


    @Override
    public void onResponse(VolleyRequest<CityListModel> request, CityListModel response) {
        if(response!=null){
            try {
                // A null list or one of 100 entries or fewer is not written, and the existing file
                // stays in place; a list of 101 entries is saved.
                if(response.getCityList()!=null && response.getCityList().size()>100) {
                    // MODE_PRIVATE replaces any earlier content of the file, and the whole list is
                    // written as one serialized object, so it is read back with ObjectInputStream.
                    try (FileOutputStream fos = this.openFileOutput("CITY_LIST_LOCAL_FILE", Context.MODE_PRIVATE);
                         ObjectOutputStream os = new ObjectOutputStream(fos)) {
                        os.writeObject(response.getCityList());
                    }
                    // The timestamp is saved after the streams close, so a failure on write or close
                    // leaves the previous time recorded.
                    AppUtils.saveLongPreference(this, "UPDATE_CITY_LIST_TIMESTAMP", AppUtils2.getCurrentTimeMillis());
                } else {
                    AppUtils2.logMessage("City list Update Failed");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                AppUtils.logNonFatal(e, "City list not updated issue");
            } catch (IOException e) {
                e.printStackTrace();
                AppUtils.logNonFatal(e, "City list not updated issue ");
            }
            catch (Exception e) {
                AppUtils.logNonFatal(e, "City list not updated issue ");
            }

        }
    }

    @Override
    public void onErrorResponse(VolleyRequest<CityListModel> request, VolleyError error) {

    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String url = ApiUrls.getCityListUrl();
        // Null params are passed. Because this service is the listener, the response arrives
        // through onResponse after onHandleWork has returned.
        ApiJsonRequest<CityListModel> request = new ApiJsonRequest<>(this,url, null, this, CityListModel.class);
        RequestQueueHelper.add(request);
    }

    public static void enqueueCityListUpdate(Context context, Intent i){
        enqueueWork(context, UpdateCityListLocalFileService.class, 1000, i);
    }
}
