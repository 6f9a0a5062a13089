package com.valrilix.app.model;

/**
 * One amenity in the amenity picker: its id, icon, name and whether it is picked.
 */
public class AmenitiesModel {

    private final int amenityId;
    private final int amenityResourceDrawable;
    private final String amenityName;
    private boolean selected;

    /** A missing icon (null) shows no icon. */
    public AmenitiesModel(int amenityId, Integer amenityResourceDrawable, String amenityName) {
        this.amenityId = amenityId;
        this.amenityResourceDrawable = amenityResourceDrawable != null ? amenityResourceDrawable : 0;
        this.amenityName = amenityName;
    }

    public int getAmenityId() {
        return amenityId;
    }

    public int getAmenityResourceDrawable() {
        return amenityResourceDrawable;
    }

    public String getAmenityName() {
        return amenityName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
