/*
 * Keeps eight floor-plan values as text behind getters. No constructor or setter in this class
 * assigns them, so each reads null until filled from outside. Callers must check for null and
 * parse the text before counting.
 */
package com.valrilix.app.model;

import java.io.Serializable;

/**
 * The room counts of a floor plan, as text.
 */
public class PDFloorPlanAmenities implements Serializable {

    private String balcony;
    private String bedroom;
    private String terracearea;
    private String toilets;
    private String storeroom;
    private String poojaroom;
    private String servantrooms;
    private String studyroom;

    public String getBalcony() {
        return balcony;
    }

    public String getBedroom() {
        return bedroom;
    }

    public String getTerracearea() {
        return terracearea;
    }

    public String getToilets() {
        return toilets;
    }

    public String getStoreroom() {
        return storeroom;
    }

    public String getPoojaroom() {
        return poojaroom;
    }

    public String getServantrooms() {
        return servantrooms;
    }

    public String getStudyroom() {
        return studyroom;
    }
}
