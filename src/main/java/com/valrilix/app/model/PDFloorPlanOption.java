/*
 * Holds one floor plan option as a read-only bag of display values: every price and area is kept
 * as a String, so no unit conversion or arithmetic happens here. Nothing in the class sets its
 * fields; it only hands them back through getters. The room counts sit in the nested amenities
 * object rather than in this class.
 */
package com.valrilix.app.model;

import java.io.Serializable;

/**
 * One floor plan of a project: its price, its areas (each with a secondary unit), the share of
 * carpet area, its plan image and its room counts.
 */
public class PDFloorPlanOption implements Serializable {

    /**
     * Text as received, not a number, so any formatting or currency symbol is kept as is.
     */
    private String basePrice;
    /**
     * Each area that has a secondary-unit twin is stored as a separate string; the class never
     * derives one from the other, so the two can disagree.
     */
    private String builtupArea;
    private String builtupSecondaryArea;
    private String carpetArea;
    private String secondaryCarpetArea;
    /**
     * A share stored as text; nothing here checks that it matches carpet and built-up area.
     */
    private String carpetAreaPecentage;
    private String liveableArea;
    private String secondaryLiveableArea;
    private String plotArea;
    private String superArea;
    private String superSecondaryArea;
    private String floorPlanImg;
    /**
     * May be null, so room counts are only reachable after a null check.
     */
    private PDFloorPlanAmenities amenities;

    public String getBasePrice() {
        return basePrice;
    }

    public String getBuiltupArea() {
        return builtupArea;
    }

    public String getBuiltupSecondaryArea() {
        return builtupSecondaryArea;
    }

    public String getCarpetArea() {
        return carpetArea;
    }

    public String getSecondaryCarpetArea() {
        return secondaryCarpetArea;
    }

    public String getCarpetAreaPecentage() {
        return carpetAreaPecentage;
    }

    public String getLiveableArea() {
        return liveableArea;
    }

    public String getSecondaryLiveableArea() {
        return secondaryLiveableArea;
    }

    public String getPlotArea() {
        return plotArea;
    }

    public String getSuperArea() {
        return superArea;
    }

    public String getSuperSecondaryArea() {
        return superSecondaryArea;
    }

    public String getFloorPlanImg() {
        return floorPlanImg;
    }

    public PDFloorPlanAmenities getAmenities() {
        return amenities;
    }
}
