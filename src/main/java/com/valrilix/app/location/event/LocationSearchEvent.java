/*
 * Event-bus event that carries a searched location's coordinates and address. The name passed to
 * BaseEvent is always the NEARBY_PROJECT enum name, whatever values are given. The coordinates are
 * boxed Doubles, so they may be null.
 */
package com.valrilix.app.location.event;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;
import com.valrilix.app.xid_revamp.xidutils.XidEventType;

@StabilityInferred(parameters = 0)
public final class LocationSearchEvent extends BaseEvent {

    private final Double latitude;

    private final Double longitude;

    private final String address;

    public LocationSearchEvent(Double latitude, Double longitude, String address) {
        super(XidEventType.NEARBY_PROJECT.name());
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
