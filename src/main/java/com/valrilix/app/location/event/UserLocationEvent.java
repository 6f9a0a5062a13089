/*
 * Event-bus event that carries the user's location as a LatLng, published under LocationConfig's
 * user-location event name. The location is stored as given and read back through getLocation.
 */
package com.valrilix.app.location.event;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.android.gms.maps.model.LatLng;
import com.valrilix.app.eventbus.BaseEvent;
import com.valrilix.app.location.utils.LocationConfig;

@StabilityInferred(parameters = 0)
public final class UserLocationEvent extends BaseEvent {

    private final LatLng location;

    public UserLocationEvent(LatLng location) {
        super(LocationConfig.Companion.getUserLocationEventName());
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}
