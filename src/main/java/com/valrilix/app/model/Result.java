/*
 * Gson maps the snake_case keys formatted_address and place_id onto camelCase fields through the
 * annotations, and leaves any field null when the answer omits it.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.location.model.Geometry2;

import java.io.Serializable;

/** One place from a places search or details answer: name, address, place id and position. */
public class Result implements Serializable {

    /**
     * The position is held in a Geometry2 from the location package and read through that type.
     */
    @SerializedName("geometry")
    private Geometry2 geometry;

    @SerializedName("name")
    private String name;

    @SerializedName("formatted_address")
    private String formattedAddress;

    @SerializedName("place_id")
    private String placeId;

    public Geometry2 getGeometry() {
        return geometry;
    }

    public String getName() {
        return name;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public String getPlaceId() {
        return placeId;
    }
}
