/*
 * Coordinate pair kept as the strings x and y; it is Serializable because the Serializable
 * LocationItem holds one.
 */
package com.valrilix.app.ppf_revamp.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@StabilityInferred(parameters = 0)
public final class LongLat implements Serializable {

    @SerializedName("x")
    private String x;

    @SerializedName("y")
    private String y;

    public final String getY() {
        return this.y;
    }

    public final String getX() {
        return this.x;
    }
}
