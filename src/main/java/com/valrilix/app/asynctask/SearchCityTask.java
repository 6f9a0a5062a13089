package com.valrilix.app.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.valrilix.app.model.City;
import com.valrilix.app.utils.CityListUtils;

/**
 * Looks a city up by id in the stored city list, off the main thread, and reports the result to
 * its listener. With the "PF" argument only cities open for posting count as found.
 */
public class SearchCityTask extends AsyncTask<Void, Void, City> {

    public interface SearchCityListener {
        void onCityFound(City city);

        void onCityNotFound();
    }

    private final Context context;
    private final SearchCityListener listener;
    private final String cityId;
    private final String appargs;

    public SearchCityTask(Context context, SearchCityListener listener, String cityId, String appargs) {
        this.context = context;
        this.listener = listener;
        this.cityId = cityId;
        this.appargs = appargs;
    }

    @Override
    protected City doInBackground(Void... voids) {
        return CityListUtils.findCity(cityId, context, appargs);
    }

    @Override
    protected void onPostExecute(City city) {
        if (listener == null) {
            return;
        }
        if (city != null) {
            listener.onCityFound(city);
        } else {
            listener.onCityNotFound();
        }
    }
}
