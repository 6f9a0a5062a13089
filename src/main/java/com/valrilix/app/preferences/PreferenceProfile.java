/*
 * Gson fills these classes from the preferences JSON by the keys in @SerializedName, so renaming a
 * Java field keeps the JSON key, but changing an annotation does not. The profile is a list of
 * Requirement, each holding plain strings plus one list of RequirementValue per filter. Profile,
 * Requirement and RequirementValue implement Serializable so the profile can travel in a Bundle or
 * Intent.
 */
package com.valrilix.app.preferences;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.BasicArrayListModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The user's stored search preferences as the server sends them (config api, preferences api):
 * one {@link Requirement} per city, mode and property type. UserPreferenceUtils turns each into a
 * UserPreferenceModel.
 */
public class PreferenceProfile implements Serializable {

    /**
     * Gson leaves this null, not an empty list, when the key is missing, so callers must check for
     * null before iterating.
     */
    @SerializedName("requirements")
    private List<Requirement> requirements;

    /**
     * Returns the stored list itself, so a caller's changes to it change this profile.
     */
    public List<Requirement> getRequirements() {
        return requirements;
    }

    /**
     * One preference: res/com, mode (preference), base property type and city, with each filter
     * as a list of values.
     */
    public static class Requirement implements Serializable {

        @SerializedName("resCom")
        private String resCom;

        @SerializedName("preference")
        private String preference;

        @SerializedName("basePropType")
        private String basePropType;

        /**
         * The only Requirement field that is not a string or a list of RequirementValue.
         */
        @SerializedName("city")
        private BasicArrayListModel city;

        /**
         * Each filter list may be null when its key is absent, empty, or hold several values, and
         * the getters pass on whatever Gson set.
         */
        @SerializedName("budget")
        private List<RequirementValue> budget;

        @SerializedName("area")
        private List<RequirementValue> area;

        @SerializedName("bedroom")
        private List<RequirementValue> bedroom;

        @SerializedName("locality")
        private List<RequirementValue> locality;

        @SerializedName("subPropType")
        private List<RequirementValue> subPropType;

        @SerializedName("availability")
        private List<RequirementValue> availability;

        @SerializedName("xid")
        private List<RequirementValue> xid;

        @SerializedName("purchaseType")
        private List<RequirementValue> purchaseType;

        @SerializedName("availableFor")
        private List<RequirementValue> availableFor;

        @SerializedName("furnishType")
        private List<RequirementValue> furnishType;

        public String getResCom() {
            return resCom;
        }

        public String getPreference() {
            return preference;
        }

        public String getBasePropType() {
            return basePropType;
        }

        public BasicArrayListModel getCity() {
            return city;
        }

        public List<RequirementValue> getBudget() {
            return budget;
        }

        public List<RequirementValue> getArea() {
            return area;
        }

        public List<RequirementValue> getBedroom() {
            return bedroom;
        }

        public List<RequirementValue> getLocality() {
            return locality;
        }

        public List<RequirementValue> getSubPropType() {
            return subPropType;
        }

        /**
         * The only list setter in Requirement, so subPropType is the one filter whose whole list
         * can be replaced after parsing.
         */
        public void setSubPropType(List<RequirementValue> subPropType) {
            this.subPropType = subPropType;
        }

        public List<RequirementValue> getAvailability() {
            return availability;
        }

        public List<RequirementValue> getXid() {
            return xid;
        }

        public List<RequirementValue> getPurchaseType() {
            return purchaseType;
        }

        public List<RequirementValue> getAvailableFor() {
            return availableFor;
        }

        public List<RequirementValue> getFurnishType() {
            return furnishType;
        }
    }

    /**
     * One value of a filter: the value sent to search (paramValue) and its label (displayValue);
     * ranges (budget, area) use min and max; extraInfo carries more ids (buildingId, projectId,
     * areaUnitId); score ranks the value among the user's choices.
     */
    public static class RequirementValue implements Serializable {

        @SerializedName("paramValue")
        private String paramValue;

        @SerializedName("displayValue")
        private String displayValue;

        @SerializedName("minValue")
        private String minValue;

        @SerializedName("maxValue")
        private String maxValue;

        /**
         * Declared as HashMap, so Gson builds a HashMap here and the keys come back in no fixed
         * order.
         */
        @SerializedName("extraInfo")
        private HashMap<String, String> extraInfo;

        /**
         * Held as text, so ranking must compare numbers. As strings, "10" sorts before "9".
         */
        @SerializedName("score")
        private String score;

        /**
         * Because this no-argument constructor exists, Gson creates instances through it before
         * setting the fields.
         */
        public RequirementValue() {
        }

        /**
         * Leaves minValue, maxValue, extraInfo and score null.
         */
        public RequirementValue(String paramValue, String displayValue) {
            this.paramValue = paramValue;
            this.displayValue = displayValue;
        }

        public String getParamValue() {
            return paramValue;
        }

        /**
         * paramValue, minValue, maxValue and extraInfo can be rewritten after parsing.
         * displayValue and score have no setter, so they keep their parsed or constructor values.
         */
        public void setParamValue(String paramValue) {
            this.paramValue = paramValue;
        }

        public String getDisplayValue() {
            return displayValue;
        }

        public String getMinValue() {
            return minValue;
        }

        public void setMinValue(String minValue) {
            this.minValue = minValue;
        }

        public String getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(String maxValue) {
            this.maxValue = maxValue;
        }

        public HashMap<String, String> getExtraInfo() {
            return extraInfo;
        }

        /**
         * Stores the given map itself, not a copy.
         */
        public void setExtraInfo(HashMap<String, String> extraInfo) {
            this.extraInfo = extraInfo;
        }

        public String getScore() {
            return score;
        }
    }
}
