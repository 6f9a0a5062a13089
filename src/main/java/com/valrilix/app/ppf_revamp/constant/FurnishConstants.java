package com.valrilix.app.ppf_revamp.constant;

import com.valrilix.app.R;
import com.valrilix.app.ppf_revamp.model.FurnishModel;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.TuplesKt;

/**
 * Static tables for the furnishing step: item keys, two item lists, month names, area-type labels
 * and rent-frequency labels.
 */
public final class FurnishConstants {
    private static final String LIGHT_KEY = "LIGHT";
    private static final String GEYSER_KEY = "GEYSER";
    private static final String AC_KEY = "AC";
    private static final String WARDROBE_KEY = "WARDROBE";
    private static final String CHIMNEY_KEY = "CHIMNEY";
    private static final String MICROWAVE_KEY = "MICROWAVE";
    private static final String FAN_KEY = "FAN";
    private static final String TV_KEY = "TV";
    private static final String BED_KEY = "BED";
    private static final String CURTAIN_KEY = "CURTAIN";
    private static final String EXHAUST_FAN_KEY = "EXHAUST_FAN";
    private static final String STUDY_TABLE_KEY = "STUDY_TABLE";
    private static final String KITCHEN_KEY = "KITCHEN";
    private static final String WASHING_MACHINE_KEY = "WASHING_MACHINE";
    private static final String STOVE_KEY = "STOVE";
    /**
     * Value is spelled "REFRIGIRATOR", matching the key used in both lists; changing one without
     * the other breaks matching.
     */
    private static final String REFRIGERATOR_KEY = "REFRIGIRATOR";
    /**
     * Value is spelled "DINNING_TABLE", matching the list entries; keep both spellings in step.
     */
    private static final String DINING_TABLE_KEY = "DINNING_TABLE";
    private static final String WATER_PURIFIER_KEY = "WATER_PURIFIER";
    private static final String SOFA_KEY = "SOFA";

    /**
     * Nineteen items: the first ten use the STEPPER control value and the last nine use CHECKBOX.
     * The trailing 0 (count) repeats on every entry.
     */
    private static final List<FurnishModel> furnishList = CollectionsKt.listOf(new FurnishModel[]{new FurnishModel("WARDROBE", R.drawable.ic_wardrobe_vector, R.drawable.ic_wardrobe_variant, "Wardrobes", InputControlType.STEPPER.getValue(), 0), new FurnishModel("AC", R.drawable.ic_air_condition_vector, R.drawable.ic_ac_variant, "Air Conditioner", InputControlType.STEPPER.getValue(), 0), new FurnishModel("CHIMNEY", R.drawable.ic_chimney_vector, R.drawable.ic_chimney_variant, "Chimneys", InputControlType.STEPPER.getValue(), 0), new FurnishModel("GEYSER", R.drawable.ic_geyser_vector, R.drawable.ic_geyser_variant, "Geysers", InputControlType.STEPPER.getValue(), 0), new FurnishModel("MICROWAVE", R.drawable.ic_microwave_vector, R.drawable.ic_microwave_variant, "Microwave", InputControlType.STEPPER.getValue(), 0), new FurnishModel("LIGHT", R.drawable.ic_light_vector, R.drawable.ic_lights_variant, "Lights", InputControlType.STEPPER.getValue(), 0), new FurnishModel("FAN", R.drawable.ic_fan_vector, R.drawable.ic_fan_variant, "Fan", InputControlType.STEPPER.getValue(), 0), new FurnishModel("TV", R.drawable.ic_television_vector, R.drawable.ic_television_variant, "Television", InputControlType.STEPPER.getValue(), 0), new FurnishModel("BED", R.drawable.ic_bed_vector, R.drawable.ic_hotel_variant, "Beds", InputControlType.STEPPER.getValue(), 0), new FurnishModel("CURTAIN", R.drawable.ic_curtains_vector, R.drawable.ic_curtains_variant, "Curtain", InputControlType.STEPPER.getValue(), 0), new FurnishModel("EXHAUST_FAN", R.drawable.ic_exhaust_vector, R.drawable.ic_exhaust_variant, "Exhaust Fan", InputControlType.CHECKBOX.getValue(), 0), new FurnishModel("STUDY_TABLE", R.drawable.ic_study_table_vector, R.drawable.ic_study_table_variant, "Study Table", InputControlType.CHECKBOX.getValue(), 0), new FurnishModel("KITCHEN", R.drawable.ic_modular_kitchen_vector, R.drawable.ic_modular_kitchen_variant, "Modular Kitchen", InputControlType.CHECKBOX.getValue(), 0), new FurnishModel("WASHING_MACHINE", R.drawable.ic_washing_machine_vector, R.drawable.ic_washing_machine_variant, "Washing Machine", InputControlType.CHECKBOX.getValue(), 0), new FurnishModel("STOVE", R.drawable.ic_is_stove_vector, R.drawable.ic_stove_variant, "Stove", InputControlType.CHECKBOX.getValue(), 0), new FurnishModel("REFRIGIRATOR", R.drawable.ic_refridgerator_vector, R.drawable.ic_refridgerator_variant, "Refrigirator", InputControlType.CHECKBOX.getValue(), 0), new FurnishModel("DINNING_TABLE", R.drawable.ic_dining_table_vector, R.drawable.ic_dining_table_variant, "Dinning Table", InputControlType.CHECKBOX.getValue(), 0), new FurnishModel("WATER_PURIFIER", R.drawable.ic_water_purifier_vector, R.drawable.ic_wtrpur_variant, "Water Purifier", InputControlType.CHECKBOX.getValue(), 0), new FurnishModel("SOFA", R.drawable.ic_sofa_vector, R.drawable.ic_sofa_variant, "Sofa", InputControlType.CHECKBOX.getValue(), 0)});
    /**
     * Differs from furnishList: no STUDY_TABLE or BED entries; GEYSER, FAN and CURTAIN use
     * CHECKBOX; the washing machine key is "COMMON_WASHING_MACHINE", which no getter here returns.
     * It has seventeen items.
     */
    private static final List<FurnishModel> altFurnishList = CollectionsKt.listOf(new FurnishModel[]{new FurnishModel("WARDROBE", R.drawable.ic_wardrobe_vector, R.drawable.ic_wardrobe_variant, "Wardrobes", InputControlType.STEPPER.getValue(), 0), new FurnishModel("AC", R.drawable.ic_air_condition_vector, R.drawable.ic_ac_variant, "Air Conditioner", InputControlType.STEPPER.getValue(), 0), new FurnishModel("CHIMNEY", R.drawable.ic_chimney_vector, R.drawable.ic_chimney_variant, "Chimneys", InputControlType.STEPPER.getValue(), 0), new FurnishModel("GEYSER", R.drawable.ic_geyser_vector, R.drawable.ic_geyser_variant, "Geysers", InputControlType.CHECKBOX.getValue(), 0), new FurnishModel("MICROWAVE", R.drawable.ic_microwave_vector, R.drawable.ic_microwave_variant, "Microwave", InputControlType.STEPPER.getValue(), 0), new FurnishModel("LIGHT", R.drawable.ic_light_vector, R.drawable.ic_lights_variant, "Lights", InputControlType.STEPPER.getValue(), 0), new FurnishModel("FAN", R.drawable.ic_fan_vector, R.drawable.ic_fan_variant, "Fan", InputControlType.CHECKBOX.getValue(), 0), new FurnishModel("TV", R.drawable.ic_television_vector, R.drawable.ic_television_variant, "Television", InputControlType.STEPPER.getValue(), 0), new FurnishModel("CURTAIN", R.drawable.ic_curtains_vector, R.drawable.ic_curtains_variant, "Curtain", InputControlType.CHECKBOX.getValue(), 0), new FurnishModel("EXHAUST_FAN", R.drawable.ic_exhaust_vector, R.drawable.ic_exhaust_variant, "Exhaust Fan", InputControlType.CHECKBOX.getValue(), 0), new FurnishModel("KITCHEN", R.drawable.ic_modular_kitchen_vector, R.drawable.ic_modular_kitchen_variant, "Modular Kitchen", InputControlType.CHECKBOX.getValue(), 0), new FurnishModel("COMMON_WASHING_MACHINE", R.drawable.ic_washing_machine_vector, R.drawable.ic_washing_machine_variant, "Washing Machine", InputControlType.CHECKBOX.getValue(), 0), new FurnishModel("STOVE", R.drawable.ic_is_stove_vector, R.drawable.ic_stove_variant, "Stove", InputControlType.CHECKBOX.getValue(), 0), new FurnishModel("REFRIGIRATOR", R.drawable.ic_refridgerator_vector, R.drawable.ic_refridgerator_variant, "Refrigirator", InputControlType.CHECKBOX.getValue(), 0), new FurnishModel("DINNING_TABLE", R.drawable.ic_dining_table_vector, R.drawable.ic_dining_table_variant, "Dinning Table", InputControlType.CHECKBOX.getValue(), 0), new FurnishModel("WATER_PURIFIER", R.drawable.ic_water_purifier_vector, R.drawable.ic_wtrpur_variant, "Water Purifier", InputControlType.CHECKBOX.getValue(), 0), new FurnishModel("SOFA", R.drawable.ic_sofa_vector, R.drawable.ic_sofa_variant, "Sofa", InputControlType.CHECKBOX.getValue(), 0)});
    /**
     * Keys run 1 to 12, so a zero-based month index needs adding one before lookup; other values
     * find no name.
     */
    private static final Map<Integer, String> monthNames = MapsKt.mapOf(TuplesKt.to(1, "January"), TuplesKt.to(2, "February"), TuplesKt.to(3, "March"), TuplesKt.to(4, "April"), TuplesKt.to(5, "May"), TuplesKt.to(6, "June"), TuplesKt.to(7, "July"), TuplesKt.to(8, "August"), TuplesKt.to(9, "September"), TuplesKt.to(10, "October"), TuplesKt.to(11, "November"), TuplesKt.to(12, "December"));
    /**
     * Keys are upper-case identifiers except "User Input", which maps to itself; "SUPER_AREA" is
     * labelled "Plot Area".
     */
    private static final Map<String, String> areaTypeLabels = MapsKt.mapOf(TuplesKt.to("CARPET_AREA", "Carpet Area"), TuplesKt.to("BUILTUP_AREA", "Builtup Area"), TuplesKt.to("SUPERBUILTUP_AREA", "Super builtup Area"), TuplesKt.to("SUPER_AREA", "Plot Area"), TuplesKt.to("User Input", "User Input"));
    /**
     * Keys are the strings "1" to "4", not integers, so a numeric frequency must be turned into a
     * string before lookup.
     */
    private static final Map<String, String> rentFrequencyLabels = MapsKt.mapOf(TuplesKt.to("1", "Monthly"), TuplesKt.to("2", "Annually"), TuplesKt.to("3", "One Time"), TuplesKt.to("4", "Per Unit/Monthly"));

    /**
     * Retrieves the key value used to identify the AC (Air Conditioner) category
     * within the FurnishConstants class.
     *
     * @return a string representing the key for the AC category.
     */
    public static final String getAcKey() {
        return AC_KEY;
    }

    /**
     * Retrieves the key value used to identify the Bed category
     * within the FurnishConstants class.
     *
     * @return a string representing the key for the Bed category.
     */
    public static final String getBedKey() {
        // Returns a key that appears in furnishList but has no entry in altFurnishList.
        return BED_KEY;
    }

    /**
     * Retrieves the key value used to identify the Chimney category
     * within the FurnishConstants class.
     *
     * @return a string representing the key for the Chimney category.
     */
    public static final String getChimneyKey() {
        return CHIMNEY_KEY;
    }

    /**
     * Retrieves a list of alternative furnishing models available in the constants.
     *
     * @return a list of {@code FurnishModel} objects representing alternative furnishing options.
     */
    public static final List<FurnishModel> getAltFurnishList() {
        // Returns the shared static list itself, so every caller sees the same instance.
        return altFurnishList;
    }

    /**
     * Retrieves the key value associated with the CURTAIN category in the FurnishConstants class.
     *
     * @return a String representing the key for the CURTAIN category.
     */
    public static final String getCurtainKey() {
        return CURTAIN_KEY;
    }

    /**
     * Retrieves the key value associated with the DINING_TABLE category within the FurnishConstants class.
     *
     * @return a String representing the key for the DINING_TABLE category.
     */
    public static final String getDiningTableKey() {
        return DINING_TABLE_KEY;
    }

    /**
     * Retrieves the key value used to identify the EXHAUST_FAN category
     * within the FurnishConstants class.
     *
     * @return a string representing the key for the EXHAUST_FAN category.
     */
    public static final String getExhaustFanKey() {
        return EXHAUST_FAN_KEY;
    }

    /**
     * Retrieves the key value used to identify the FAN category
     * within the FurnishConstants class.
     *
     * @return a string representing the key for the FAN category.
     */
    public static final String getFanKey() {
        return FAN_KEY;
    }

    /**
     * Retrieves the key value used to identify the REFRIGERATOR category
     * within the FurnishConstants class.
     *
     * @return a string representing the key for the REFRIGERATOR category.
     */
    public static final String getRefrigeratorKey() {
        return REFRIGERATOR_KEY;
    }

    /**
     * Retrieves the list of available furnishing models.
     *
     * @return a List of FurnishModel objects representing available furnishing options.
     */
    public static final List<FurnishModel> getFurnishList() {
        // Returns the shared static list itself; callers share one instance across the process.
        return furnishList;
    }

    /**
     * Retrieves the key value associated with the GEYSER category.
     *
     * @return a String representing the GEYSER key.
     */
    public static final String getGeyserKey() {
        return GEYSER_KEY;
    }

    /**
     * Retrieves the key value used to identify the KITCHEN category
     * within the FurnishConstants class.
     *
     * @return a string representing the key for the KITCHEN category.
     */
    public static final String getKitchenKey() {
        return KITCHEN_KEY;
    }

    /**
     * Retrieves the key value used to identify the LIGHT category
     * within the FurnishConstants class.
     *
     * @return a string representing the key for the LIGHT category.
     */
    public static final String getLightKey() {
        return LIGHT_KEY;
    }

    /**
     * Retrieves a map containing rent frequency labels mapped to their corresponding string values.
     * The map pairs a String key to a String describing the rent frequency (e.g., monthly, annually).
     *
     * @return a Map<String, String> where each key represents a rent frequency identifier
     *         and each value describes the label of the rent frequency.
     */
    public static final Map<String, String> getRentFrequencyLabels() {
        return rentFrequencyLabels;
    }

    /**
     * Retrieves the key value used to identify the MICROWAVE category.
     *
     * @return a string representing the MICROWAVE key.
     */
    public static final String getMicrowaveKey() {
        return MICROWAVE_KEY;
    }

    /**
     * Retrieves a map containing the names of months, indexed by their numerical representation.
     * The keys are integers representing the month number (1 for January, 2 for February, etc.),
     * and the values are the corresponding month names as strings.
     *
     * @return A Map where the keys are integers (1-12) for months, and the values are the month names.
     */
    public static final Map<Integer, String> getMonthNames() {
        return monthNames;
    }

    /**
     * Retrieves a map of area type labels associated with their respective identifiers.
     * This constant provides a mapping from predefined area type keys to their user-friendly names.
     *
     * @return a {@code Map<String, String>} where the keys are area type identifiers and the values
     *         are the corresponding labels.
     */
    public static final Map<String, String> getAreaTypeLabels() {
        return areaTypeLabels;
    }

    /**
     * Retrieves the key used to identify the SOFA item within the furnishing model.
     *
     * @return the string constant representing the key for the SOFA item.
     */
    public static final String getSofaKey() {
        return SOFA_KEY;
    }

    /**
     * Retrieves the key associated with the STUDY_TABLE constant.
     *
     * @return the key for the STUDY_TABLE.
     */
    public static final String getStudyTableKey() {
        // Returns a key that appears in furnishList but has no entry in altFurnishList.
        return STUDY_TABLE_KEY;
    }

    /**
     * Retrieves the key associated with the Stove category.
     *
     * @return the string key representing the Stove category.
     */
    public static final String getStoveKey() {
        return STOVE_KEY;
    }

    /**
     * Retrieves the key value used to identify the TV (Television) category
     * within the FurnishConstants class.
     *
     * @return a String representing the TV key.
     */
    public static final String getTvKey() {
        return TV_KEY;
    }

    /**
     * Retrieves the key value associated with the Wardrobe item.
     *
     * @return the key value used to identify the Wardrobe item.
     */
    public static final String getWardrobeKey() {
        return WARDROBE_KEY;
    }

    /**
     * Retrieves the key associated with the Washing Machine category.
     *
     * @return the key string for the Washing Machine category.
     */
    public static final String getWashingMachineKey() {
        // Gives "WASHING_MACHINE", which matches furnishList only; altFurnishList uses
        // "COMMON_WASHING_MACHINE" for that item.
        return WASHING_MACHINE_KEY;
    }

    /**
     * Retrieves the key used to identify the Water Purifier category.
     *
     * @return a `String` representing the key for the Water Purifier category.
     */
    public static final String getWaterPurifierKey() {
        return WATER_PURIFIER_KEY;
    }

}
