/*
 * Location entry that can become a selectable configuration option. toXidModel wraps it in a
 * PremiumBadge whose id is the location key and whose state is this item.
 */
package com.valrilix.app.ppf_revamp.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel;
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel;

import java.io.Serializable;

@StabilityInferred(parameters = 0)
public final class LocationItem implements Serializable {

    @SerializedName("locationId")
    private String locationId;

    @SerializedName("label")
    private String label;

    /**
     * LongLat implements Serializable, which this Serializable class needs for this field;
     * otherwise serializing an item holding one would throw.
     */
    @SerializedName("longLat")
    private LongLat longLat;

    public final XidPropertyConfigurationModel toXidModel() {

        // Title and tag are both the label; when locationId is null, the badge id is null too.
        XidPropertyConfigurationSubTypeModel xidPropertyConfigurationSubTypeModel=
                new PremiumBadge(label, getLocationKey(),this);

        xidPropertyConfigurationSubTypeModel.setTag(label);

        return xidPropertyConfigurationSubTypeModel;

    }
    public final String getLabel() {
        return this.label;
    }

    /**
     * Strips one trailing "_LOCATION", so "123_LOCATION" becomes "123"; an id without that suffix
     * is returned unchanged.
     */
    public final String getLocationKey() {
        String currentId = this.locationId;
        if (currentId != null) {
            return kotlin.text.StringsKt.removeSuffix(currentId, "_LOCATION");
        }
        return null;
    }

    public final LongLat getLongLat() {
        return this.longLat;
    }


}
