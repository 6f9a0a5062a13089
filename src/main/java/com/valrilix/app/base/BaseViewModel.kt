package com.valrilix.app.base

import androidx.lifecycle.ViewModel
import com.valrilix.app.clickstream.model.TrackingModel2

/**
 * Base of the view models that work for a UI listener; the listener receives the clickstream
 * tracking of the tasks the view model carries out.
 */
abstract class BaseViewModel : ViewModel() {

    /**
     * Implemented by the party (screen or its view model) that sends the clickstream tracking.
     */
    interface Listener {
        fun sendCsTracking(trackingModel: TrackingModel2?)
    }
}
