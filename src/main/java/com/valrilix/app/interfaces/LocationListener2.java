/*
 * Callbacks for location start, stop and failure, plus one for a found Address.
 */
package com.valrilix.app.interfaces;

import android.location.Address;

public interface LocationListener2 {
    void onLocationStart();
    void onLocationStop();
    void onLocationFailed();
    void onAddressFound(Address address);
}
