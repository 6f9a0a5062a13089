/*
 * Bundle-backed list item built with code 45, the given bundle and the string
 * "PROPERTY_ALERT_WIDGET". It holds a mutable data map that stays null until setData is called.
 */
package com.valrilix.app.srp.listing;

import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.HashMap;

@StabilityInferred(parameters = 0)
public final class PropertyAlertWidget extends SrpBundleItem {
    private HashMap<String, Object> data;

    public PropertyAlertWidget(Bundle bundle) {
        super(45, bundle, "PROPERTY_ALERT_WIDGET");
    }

    public final HashMap<String, Object> getData() {
        return data;
    }

    public final void setData(HashMap<String, Object> data) {
        this.data = data;
    }
}
