/*
 * One media entry: a type string and a list of Variant2 entries, with mapping id and id parsed but
 * exposed by no getter; any missing key leaves its field null.
 */
package com.valrilix.app.ppf_revamp.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class MediaItem {

    @SerializedName("mappingId")
    private String mappingId;

    @SerializedName("id")
    private String id;

    @SerializedName("variants")
    private List<Variant2> variants;

    @SerializedName("type")
    private String type;

    public final String getType() {
        return this.type;
    }

    public final List<Variant2> getVariants() {
        return this.variants;
    }
}
