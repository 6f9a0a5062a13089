package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Answer of the locality bounds API: the corners of the locality's polygon, in server order. */
public class MapBoundary extends ApiBaseResponse {

    @SerializedName("bounds")
    private List<Bound> bounds;

    public List<Bound> getBounds() {
        return bounds;
    }

    /** One corner of the polygon. */
    public static class Bound {

        @SerializedName("lat")
        private double lat;

        @SerializedName("lon")
        private double lon;

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }
}
