package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the new-project map search: the projects to mark on the map, the map centre of the
 * searched locality, the total count, the search params and the encrypted input passed on to the
 * project detail screen.
 */
public class MapNpSearchResponse extends ApiBaseResponse {

    @SerializedName("data")
    private ArrayList<NpMarkerData> data;

    @SerializedName("mapCenter")
    private MapCenter mapCenter;

    @SerializedName("total")
    private String total;

    @SerializedName("searchParams")
    private SearchParamsModel searchResultParams;

    @SerializedName("encryptedInput")
    private String encryptedInput;

    public ArrayList<NpMarkerData> getData() {
        return data != null ? data : new ArrayList<NpMarkerData>();
    }

    public MapCenter getMapCenter() {
        return mapCenter;
    }

    public String getTotal() {
        return total;
    }

    public SearchParamsModel getSearchResultParams() {
        return searchResultParams;
    }

    public String getEncryptedInput() {
        return encryptedInput;
    }

    /** Centre of the searched area; the coordinates come as decimal text. */
    public static class MapCenter implements Serializable {
        @SerializedName("latitude")
        private String latitude;

        @SerializedName("longitude")
        private String longitude;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }

    /**
     * One project on the map: its position, the price text shown on its marker and the project
     * shown in the pager. showflag and propTag are screen state, set by the map and the pager.
     */
    public static class NpMarkerData implements Serializable {
        @SerializedName("latitude")
        private double latitude;

        @SerializedName("longitude")
        private double longitude;

        @SerializedName("displayTag")
        private String displayTag;

        @SerializedName("mappedProject")
        private NpViewPagerData mappedProject;

        private transient boolean showflag;

        private transient PropTag propTag;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getDisplayTag() {
            return displayTag;
        }

        public NpViewPagerData getMappedProject() {
            return mappedProject;
        }

        public boolean isShowflag() {
            return showflag;
        }

        public void setShowflag(boolean showflag) {
            this.showflag = showflag;
        }

        public PropTag getPropTag() {
            return propTag;
        }

        public void setPropTag(PropTag propTag) {
            this.propTag = propTag;
        }
    }
}
