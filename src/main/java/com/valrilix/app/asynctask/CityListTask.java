/*
 * Delivers a city list to a CityListListener, using a locally built list when there is one and
 * otherwise asking the server. doInBackground fills cities from CityListUtils.getCityList3 on a
 * worker thread. onPostExecute then either hands that list over or starts a Volley request whose
 * onResponse delivers the server list instead.
 */
package com.valrilix.app.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.model.City;
import com.valrilix.app.model.CityListModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.CityListUtils;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.ArrayList;

public class CityListTask extends AsyncTask implements ResponseListener<CityListModel> {

    public interface CityListListener {
        void onCitiesReady(ArrayList<City> list);
    }

    Context context;
    ArrayList<City> cities;
    CityListListener callback;

    public CityListTask(Context context, CityListListener cb) {
        this.context = context;
        this.callback = cb;
    }

    private void fetchCityList() {
        RequestQueueHelper.addToQueue(new ApiJsonRequest<CityListModel>(context, ApiUrls.getCityListUrl(),null, this, CityListModel.class));
    }

    @Override
    public void onResponse(VolleyRequest<CityListModel> requestType, CityListModel result) {
        // A null response or null list is recorded to Crashlytics and the listener is not called,
        // so it hears nothing for this run.
        if(result == null || result.getCityList() == null) {
            FirebaseCrashlytics.getInstance().recordException(new Throwable("Null PPF city from  server"));
        }else {
            callback.onCitiesReady(result.getCityList());
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // With no callback nothing happens, not even the network fallback; this is also why
        // onResponse can call callback without a null check.
        if (callback != null) {
            if(cities!=null && cities.size()>0) {
                callback.onCitiesReady(cities);
            }
            else {
                fetchCityList();
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        cities = CityListUtils.getCityList3(context);
        return null;
    }

    @Override
    public void onErrorResponse(VolleyRequest<CityListModel> requestType, VolleyError error) {
        // A network error is only logged as non-fatal; the listener is never called on this path.
        AppUtils.logNonFatal(error, "GetCityListAsyncTask COULD NOT GET CITY LIST FROM BACKEND ERROR: " + error);
    }
}
