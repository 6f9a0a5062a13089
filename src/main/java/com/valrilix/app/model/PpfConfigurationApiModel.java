/*
 * Holds the posting form's configuration as parsed from the server's JSON, each field mapped from
 * the key in its @SerializedName and exposed through getters only. Nested static classes give the
 * shapes of the new booking messages, the per-furnishing amenity rule and the SEO description
 * settings. ConfigApiCallback carries no data, so a listener learns only that loading ended, not
 * whether it worked or what was loaded.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The posting form's configuration from the server: photo limit and tags, new booking switches
 * and messages, cities that hide the society field or get the hard checks, furnishing rules and
 * the auto description settings. The form saves it (PpfUtils.saveConfiguration) for later use.
 */
public class PpfConfigurationApiModel extends ApiBaseResponse {

    /**
     * Primitive, so it stays 0 when the key is missing; a caller cannot tell a missing limit from
     * a limit of zero.
     */
    @SerializedName("photoMaxCount")
    private int photoMaxCount;

    /**
     * Tag choices grouped under string keys; the whole map is null when the key is absent, and get
     * on an unknown key returns null too.
     */
    @SerializedName("imageTagData")
    private HashMap<String, ArrayList<PhotoTagModel>> imageTagData;

    /**
     * The switch arrives as text rather than a boolean, so any check on it is a string comparison,
     * and it is null when absent.
     */
    @SerializedName("enableNewbooking")
    private String enableNewbooking;

    @SerializedName("enableEditNewbooking")
    private String enableEditNewbooking;

    /**
     * A single block message kept apart from the nbBlockMessages object; the two are parsed
     * independently and either one may be missing.
     */
    @SerializedName("nb_block_msg")
    private String nb_block_msg;

    @SerializedName("nbBlockMessages")
    private NBBlockMessages nbBlockMessages;

    /**
     * City ids as strings; the list is null when the key is absent, so a contains check needs a
     * null guard first.
     */
    @SerializedName("cityIdsToHideSociety")
    private ArrayList<String> cityIdsToHideSociety;

    /**
     * The city list and the property type list below are separate fields; this class never
     * combines them, so a caller deciding on hard checks has to consult both.
     */
    @SerializedName("cityListHardChecks")
    private ArrayList<String> cityListHardChecks;

    @SerializedName("propertyTypesForHardChecks")
    private ArrayList<String> propertyTypesForHardChecks;

    @SerializedName("furnishingConfig")
    private FurnishingConfig furnishingConfig;

    @SerializedName("autoDescription")
    private AutoDescription autoDescription;

    public int getPhotoMaxCount() {
        return photoMaxCount;
    }

    public HashMap<String, ArrayList<PhotoTagModel>> getImageTagData() {
        return imageTagData;
    }

    public String getEnableNewbooking() {
        return enableNewbooking;
    }

    public String getEnableEditNewbooking() {
        return enableEditNewbooking;
    }

    public String getNb_block_msg() {
        return nb_block_msg;
    }

    public NBBlockMessages getNbBlockMessages() {
        return nbBlockMessages;
    }

    public ArrayList<String> getCityIdsToHideSociety() {
        return cityIdsToHideSociety;
    }

    public ArrayList<String> getCityListHardChecks() {
        return cityListHardChecks;
    }

    public ArrayList<String> getPropertyTypesForHardChecks() {
        return propertyTypesForHardChecks;
    }

    public FurnishingConfig getFurnishingConfig() {
        return furnishingConfig;
    }

    public AutoDescription getAutoDescription() {
        return autoDescription;
    }

    /** Told when the configuration has been loaded (or failed to load). */
    public interface ConfigApiCallback {
        /**
         * Takes no arguments, so the receiver must fetch the configuration itself and cope with it
         * being absent after a failed load.
         */
        void onConfigDataReceived();
    }

    /** Messages shown when new booking is blocked or a new booking listing is extended. */
    public static class NBBlockMessages implements Serializable {

        @SerializedName("nb_extend_msg")
        private String nb_extend_msg;

        public String getNb_extend_msg() {
            return nb_extend_msg;
        }

        @SerializedName("nb_notes")
        private String nb_notes;

        public String getNb_notes() {
            return nb_notes;
        }
    }

    /** The amenity rules of one furnishing level. */
    public static class BaseConfigForFurnishing implements Serializable {

        /**
         * Primitive, so it reads as 0 when the server omits it.
         */
        @SerializedName("minSelectionsRequired")
        private int minSelectionsRequired;

        public int getMinSelectionsRequired() {
            return minSelectionsRequired;
        }
    }

    /** The amenity rules for furnished, semi furnished and unfurnished properties. */
    public static class FurnishingConfig implements Serializable {

        /**
         * Any of the three furnishing levels is null when its key is absent, so each needs its own
         * null check.
         */
        @SerializedName("furnished")
        private BaseConfigForFurnishing configForFurnished;

        @SerializedName("semiFurnished")
        private BaseConfigForFurnishing configForSemiFurnished;

        @SerializedName("unfurnished")
        private BaseConfigForFurnishing configForUnfurnished;

        public BaseConfigForFurnishing getConfigForFurnished() {
            return configForFurnished;
        }

        public BaseConfigForFurnishing getConfigForSemiFurnished() {
            return configForSemiFurnished;
        }

        public BaseConfigForFurnishing getConfigForUnfurnished() {
            return configForUnfurnished;
        }
    }

    /** Settings of the generated (SEO) property description. */
    public static class AutoDescription implements Serializable {

        @SerializedName("seoModes")
        private ArrayList<String> seoModes;

        @SerializedName("seoPropType")
        private ArrayList<String> seoPropType;

        /**
         * Both limits default to 0 when missing, and nothing here checks that the minimum does not
         * exceed the maximum.
         */
        @SerializedName("seoDescMaxLimit")
        private int seoDescMaxLimit;

        @SerializedName("seoDescMinLimit")
        private int seoDescMinLimit;

        public ArrayList<String> getSeoModes() {
            return seoModes;
        }

        public ArrayList<String> getSeoPropType() {
            return seoPropType;
        }

        public int getSeoDescMaxLimit() {
            return seoDescMaxLimit;
        }

        public int getSeoDescMinLimit() {
            return seoDescMinLimit;
        }
    }
}
