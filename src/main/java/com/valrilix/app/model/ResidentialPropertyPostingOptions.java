/*
 * Gson builds a four-level tree from the posting-options answer: this object, the planData
 * wrapper, one entry per configuration label, and under each entry its floor plans. A caller walks
 * it as getPlanData().getData(), then getOptionDetail() on each entry, and must check every level
 * for null, since Gson leaves a field unset when its key is omitted. Each getter returns its field
 * as stored.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Posting options of a society for the residential posting form: the society's floor plans
 * grouped by configuration (planData), the transaction type, availability and floor count the
 * society fixes, and the agent's RERA details for its state.
 */
public class ResidentialPropertyPostingOptions implements Serializable {

    /**
     * These three values come as free text; nothing here checks them against the form's own
     * choices.
     */
    @SerializedName("transactionType")
    private String transactionType;
    @SerializedName("availability")
    private String availability;
    @SerializedName("floorCount")
    private String floorCount;
    /**
     * An object wrapping the list, matching a JSON shape of "planData": {"data": [...]}; an answer
     * giving planData as a bare array would not parse into this type.
     */
    @SerializedName("planData")
    private OptionData planData;
    @SerializedName("agentRERADetail")
    private AgentRERADetail agentRERADetail;

    public String getTransactionType() {
        return transactionType;
    }

    public String getAvailability() {
        return availability;
    }

    public String getFloorCount() {
        return floorCount;
    }

    public OptionData getPlanData() {
        return planData;
    }

    public AgentRERADetail getAgentRERADetail() {
        return agentRERADetail;
    }

    /** The floor plan groups. */
    public static class OptionData implements Serializable {

        /**
         * Every nested class implements Serializable as well, because Java serialization of the
         * outer object walks into each field and would throw NotSerializableException on one that
         * does not.
         */
        @SerializedName("data")
        private ArrayList<OptionDataVal> data;

        public ArrayList<OptionDataVal> getData() {
            return data;
        }
    }

    /** One configuration (e.g. "2 BHK") and its floor plans. */
    public static class OptionDataVal implements Serializable {

        @SerializedName("optionLabel")
        private String optionLabel;

        /**
         * A label can hold several floor plans; the list keeps the answer's order and may be empty
         * or null.
         */
        @SerializedName("optionDetail")
        private ArrayList<OptionDetail> optionDetail;

        public String getOptionLabel() {
            return optionLabel;
        }

        public ArrayList<OptionDetail> getOptionDetail() {
            return optionDetail;
        }
    }

    /** One floor plan: its rooms and area. */
    public static class OptionDetail implements Serializable {

        /**
         * All room counts below arrive as strings, so a caller wanting numbers must parse them and
         * deal with absent or non-numeric text.
         */
        @SerializedName("floorPlanId")
        private String floorPlanId;
        @SerializedName("bedRooms")
        private String bedRooms;
        @SerializedName("toilets")
        private String toilets;
        @SerializedName("balcony")
        private String balcony;
        @SerializedName("kitchen")
        private String kitchen;
        @SerializedName("livingRoom")
        private String livingRoom;
        @SerializedName("poojaRoom")
        private String poojaRoom;
        @SerializedName("studyRoom")
        private String studyRoom;
        @SerializedName("servantRooms")
        private String servantRooms;
        @SerializedName("storeRoom")
        private String storeRoom;
        @SerializedName("areaType")
        private String areaType;
        /**
         * The area figure and its unit come as separate strings, so a figure read without
         * areaUnitRequirement has no scale.
         */
        @SerializedName("areaRequirement")
        private String areaRequirement;
        @SerializedName("areaUnitRequirement")
        private String areaUnitRequirement;

        public String getFloorPlanId() {
            return floorPlanId;
        }

        public String getBedRooms() {
            return bedRooms;
        }

        public String getToilets() {
            return toilets;
        }

        public String getBalcony() {
            return balcony;
        }

        public String getKitchen() {
            return kitchen;
        }

        public String getLivingRoom() {
            return livingRoom;
        }

        public String getPoojaRoom() {
            return poojaRoom;
        }

        public String getStudyRoom() {
            return studyRoom;
        }

        public String getServantRooms() {
            return servantRooms;
        }

        public String getStoreRoom() {
            return storeRoom;
        }

        public String getAreaType() {
            return areaType;
        }

        public String getAreaRequirement() {
            return areaRequirement;
        }

        public String getAreaUnitRequirement() {
            return areaUnitRequirement;
        }
    }
}
