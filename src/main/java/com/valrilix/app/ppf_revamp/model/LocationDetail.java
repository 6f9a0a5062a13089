/*
 * Parsed location reply carrying labels, an id, a coordinate pair and a parent reference;
 * getParentId reduces the parent to its last underscore-separated piece.
 */
package com.valrilix.app.ppf_revamp.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class LocationDetail extends ApiBaseResponse {

    @SerializedName("displayLabel")
    private String displayLabel;

    @SerializedName("id")
    private String id;

    @SerializedName("label")
    private String label;

    @SerializedName("parent")
    private String parent;

    @SerializedName("longLat")
    private LongLat longLat;

    public final String getDisplayLabel() {
        return this.displayLabel;
    }

    public final LongLat getLongLat() {
        return this.longLat;
    }

    /**
     * Splits parent on every "_" and returns the final piece: "A_B_45" gives ["A","B","45"] and so
     * "45". A parent with no "_" comes back whole, one ending in "_" gives "", and a null parent
     * gives null.
     */
    public final String getParentId() {
        String separator;
        List<String> parts;
        String currentParent = this.parent;
        if (currentParent != null) {
            String[] separators = new String[1];
            separator = "_";
            separators[0] = separator;
            parts = kotlin.text.StringsKt.split(currentParent, separators, false, 0);
            if (parts != null) {
                return kotlin.collections.CollectionsKt.last(parts);
            }
        }
        return null;
    }
    public final String getId() {
        return this.id;
    }
}
