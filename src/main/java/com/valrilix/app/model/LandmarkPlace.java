package com.valrilix.app.model;

/**
 * A place found in the landmark search (by text, by map position or from the recent list): its
 * position, name, address and place id. Recent places are stored as Gson JSON; isRecentPlace
 * marks one read back from that store.
 */
public class LandmarkPlace {

    private double lattitude;
    private double longitude;
    private String placeName;
    private String placeAddress;
    private String placeId;
    private boolean recentPlace;

    public LandmarkPlace() {
    }

    public LandmarkPlace(double lattitude, double longitude, String placeName, String placeAddress, String placeId) {
        this.lattitude = lattitude;
        this.longitude = longitude;
        this.placeName = placeName;
        this.placeAddress = placeAddress;
        this.placeId = placeId;
    }

    public double getLattitude() {
        return lattitude;
    }

    public void setLattitude(double lattitude) {
        this.lattitude = lattitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceAddress() {
        return placeAddress;
    }

    public void setPlaceAddress(String placeAddress) {
        this.placeAddress = placeAddress;
    }

    public String getPlaceId() {
        return placeId;
    }

    public boolean isRecentPlace() {
        return recentPlace;
    }

    public void setRecentPlace(boolean recentPlace) {
        this.recentPlace = recentPlace;
    }
}
