/*
 * Reverse-geocodes a latitude and longitude into addresses on a worker thread and reports progress
 * to a LocationListener2. onPreExecute calls onLocationStart. onPostExecute first calls
 * onLocationFailed, then calls onAddressFound with the first address, or onLocationStop when none
 * came back.
 */
package com.valrilix.app.asynctask;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.valrilix.app.interfaces.LocationListener2;
import com.valrilix.app.utils.AppUtils2;

import java.util.List;

public class GeocodeAddressTask extends AsyncTask<Double, Void, List<Address>> {

    private Activity activity;
    private LocationListener2 listener;
    private int maxResults = 14;

    private Exception exception;

    /**
     * The listener must be an Activity or an androidx Fragment, otherwise the cast throws; the
     * resulting activity is used to build the Geocoder.
     */
    public GeocodeAddressTask(LocationListener2 getAddressFromLocationListener) {
        listener = getAddressFromLocationListener;
        if(getAddressFromLocationListener instanceof Activity)
            activity = (Activity)getAddressFromLocationListener;
        else
            activity = ((Fragment)getAddressFromLocationListener).getActivity();
    }

    @Override
    protected List<Address> doInBackground(Double... latLngs) {
        List<Address> result = null;
        try {
            Geocoder geocoder = new Geocoder(activity);
            if(Geocoder.isPresent()) {
                // Call execute with latitude first and longitude second; up to 14 results are
                // asked for, and a missing argument throws inside the try and is recorded as the
                // exception.
                result = geocoder.getFromLocation(latLngs[0], latLngs[1], maxResults);
            }
        }catch(Exception e) {
            exception = e;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<Address> addresses) {
        super.onPostExecute(addresses);

        listener.onLocationFailed();

        if(exception == null && !AppUtils2.isNullOrEmpty(addresses)) {
            listener.onAddressFound(addresses.get(0));
        }else {
            listener.onLocationStop();
        }
    }

    @Override
    protected void onPreExecute() {
        listener.onLocationStart();
        super.onPreExecute();
    }
}
