/*
 * Looks up the coordinates of a LandmarkPlace by forward-geocoding its name and address on a
 * worker thread, spinning a progress wheel meanwhile. onPreExecute creates and starts the wheel,
 * and doInBackground runs the Geocoder. onPostExecute stops the wheel and tells the
 * LandmarkListener either the position found or, failing that, just the place.
 */
package com.valrilix.app.asynctask;

import android.app.Activity;
import android.app.Fragment;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.view.View;

import com.valrilix.app.interfaces.LandmarkListener;
import com.valrilix.app.model.LandmarkPlace;
import com.valrilix.app.ui.ValriLixProgressWheel;
import com.valrilix.app.utils.AppUtils2;

import java.util.List;

/**
 * Class to get Lat Lon from Address.
 */
public class LandmarkGeocodeTask extends AsyncTask<Void, Void, List<Address>> {
    private Activity activity;
    private LandmarkListener listener;
    private LandmarkPlace place;
    private ValriLixProgressWheel progressWheel;

    private Exception exception;

    /**
     * The listener must be an Activity or an android.app Fragment, otherwise the cast throws.
     */
    public LandmarkGeocodeTask(LandmarkPlace place, LandmarkListener getLatLngFromAddressListener) {
        listener = getLatLngFromAddressListener;
        if (getLatLngFromAddressListener instanceof Activity)
            activity = (Activity) getLatLngFromAddressListener;
        else
            activity = ((Fragment) getLatLngFromAddressListener).getActivity();
        this.place = place;
    }

    @Override
    protected List<Address> doInBackground(Void... params) {
        List<Address> result = null;
        try {
            Geocoder geocoder = new Geocoder(activity);
            if(Geocoder.isPresent()) {
                // The query joins name and address with a comma, e.g. name "Park" and address
                // "Main St" give "Park,Main St"; up to 14 matches are requested and only the first
                // is used.
                result = geocoder.getFromLocationName(place.getPlaceName() + "," + place.getPlaceAddress(), 14);
            }
        } catch(Exception e){
            exception = e;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<Address> addresses) {
        super.onPostExecute(addresses);

        if (progressWheel != null && progressWheel.isSpinning()) {
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
        }
        // Neither callback fires when there is no activity or it is finishing.
        if (activity != null && !activity.isFinishing()) {
            if (exception == null && !AppUtils2.isNullOrEmpty(addresses)) {
                listener.onLandmarkPositioned(addresses.get(0).getLatitude(), addresses.get(0).getLongitude(), place);
            } else {
                listener.onLandmarkSelected(place);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressWheel = new ValriLixProgressWheel(activity);
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.startSpinning();
    }
}
