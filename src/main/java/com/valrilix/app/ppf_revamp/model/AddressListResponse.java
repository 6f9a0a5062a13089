/*
 * Holds a parsed address-list reply. Gson fills the inherited base-response fields and a "data"
 * array whose entries become AddressItem objects, and getAddresses hands that list back as it is.
 * Each AddressItem carries city, locality and building ids and names together with coordinates,
 * all kept as strings.
 */
package com.valrilix.app.ppf_revamp.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

import java.io.Serializable;
import java.util.List;

@StabilityInferred(parameters = 0)
public final class AddressListResponse extends ApiBaseResponse {

    /**
     * Stays null when the reply has no "data" key, so getAddresses then returns null and callers
     * must check before iterating.
     */
    @SerializedName("data")
    private List<AddressItem> data;

    public final List<AddressItem> getAddresses() {
        return this.data;
    }

    /**
     * Serializable so an item can go through Java serialization; every field is a String, which
     * already is.
     */
    @StabilityInferred(parameters = 0)
    public static final class AddressItem implements Serializable {
        @SerializedName("cityId")
        private String cityId;

        @SerializedName("cityName")
        private String cityName;

        /**
         * Latitude and longitude arrive and stay as text, so callers parse them, and a malformed
         * value only fails at that point.
         */
        @SerializedName("lat")
        private String lat;

        @SerializedName("lng")
        private String lng;

        @SerializedName("localityId")
        private String localityId;

        @SerializedName("localityName")
        private String localityName;

        @SerializedName("buildingId")
        private String buildingId;

        @SerializedName("buildingName")
        private String buildingName;
        public final String getBuildingId() {
            return buildingId;
        }


        public final String getBuildingName() {
            return this.buildingName;
        }

        public final String getCityId() {
            return this.cityId;
        }

        public final String getCityName() {
            return this.cityName;
        }

        public final String getLat() {
            return this.lat;
        }

        public final String getLng() {
            return this.lng;
        }

        public final String getLocalityId() {
            return this.localityId;
        }

        public final String getLocalityName() {
            return this.localityName;
        }

    }

}
