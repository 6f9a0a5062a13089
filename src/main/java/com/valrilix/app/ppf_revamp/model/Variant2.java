/*
 * One variant with id, label, value, unit, type and url, all kept as strings, and no getter for
 * unit. It is Serializable so that lists of it inside the Serializable VariantGroup can be
 * serialized; missing keys leave fields null.
 */
package com.valrilix.app.ppf_revamp.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@StabilityInferred(parameters = 0)
public final class Variant2 implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("label")
    private String label;

    @SerializedName("value")
    private String value;

    @SerializedName("unit")
    private String unit;

    @SerializedName("type")
    private String type;

    @SerializedName("url")
    private String url;

    public final String getId() {
        return this.id;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getValue() {
        return this.value;
    }
}
