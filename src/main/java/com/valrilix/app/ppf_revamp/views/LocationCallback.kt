package com.valrilix.app.ppf_revamp.views

import android.location.Location
import com.valrilix.app.ppf_revamp.viewmodel.PropertyDetailViewModel
import com.valrilix.app.utils.LocationTracker

/**
 * Location detection of the property detail step: a detected fix is handed to the step's view
 * model, which looks up the places near it (answered as PpfDataResponse).
 */
class LocationCallback(private val fragment: PPFPropertyDetailFragment) : LocationTracker.LocationReceiver {

    override fun onLocationUpdated(location: Location) {
        (fragment.presenter as? PropertyDetailViewModel)?.updateCoordinates(location.latitude, location.longitude)
    }

    override fun onLocationTypeChosen(locationType: String) {}
}
