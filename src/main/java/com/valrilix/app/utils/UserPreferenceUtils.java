/*
 * Converts property-search preferences from three input shapes into one flat UserPreferenceModel
 * of comma-joined codes, and stores them as Gson JSON through AppUtils key-value calls. The inputs
 * are server Requirement lists, search-result URL query strings and SearchParamsModel objects.
 * Each profile is keyed by city, mode and base property type, and is stored twice: as a single
 * entry under that key, and inside the "MAIN_PROFILE" list, where the latest save goes first.
 * "KEY_PROFILE_TYPE" holds the key of the current profile, which loadCurrentProfile reads back.
 * prepareAndSave normalizes bedrooms, property type and budget, in that order, before saveProfile
 * writes everything. buildPreferenceList turns the stored list into a heading and summary chips
 * for each entry.
 */
package com.valrilix.app.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.base.ListItem;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.BasicArrayListModel;
import com.valrilix.app.model.SearchParamsModel;
import com.valrilix.app.model.Suggestions;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.model.UserPreferenceModelForUI;
import com.valrilix.app.preferences.PreferenceListener;
import com.valrilix.app.preferences.PreferenceProfile;
import com.valrilix.app.preferences.PreferenceProfile.Requirement;
import com.valrilix.app.preferences.PreferenceProfile.RequirementValue;
import com.valrilix.app.preferences.PreferenceSubmitter;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Only static helpers and no fields; every write in this class goes through AppUtils, and methods
 * that take no Context use ValriLix.getInstance().
 */
public class UserPreferenceUtils {

    /**
     * This method is used to prepare a UserPreferenceModel from user preference configuration object.
     *
     * @param requirement
     */
    public static UserPreferenceModel fromRequirement(Requirement requirement) {
        // A null requirement yields null, and savePreferenceProfile skips it.
        if (requirement == null) {
            return null;
        }
        UserPreferenceModel userPreferenceModel = new UserPreferenceModel();

        // property : res/com
        userPreferenceModel.setResCom(requirement.getResCom());
        // mode : buy/rent etc.
        userPreferenceModel.setPreference(requirement.getPreference());

        // budget
        if (!AppUtils2.isEmptyList(requirement.getBudget())) {
            // copyFirstValue turns null bounds into "", so budgetMin and budgetMax are set to
            // non-null strings whenever a first entry exists.
            RequirementValue budgetValue = copyFirstValue(requirement.getBudget());
            if (budgetValue != null) {
                userPreferenceModel.setBudgetMin(budgetValue.getMinValue());
                userPreferenceModel.setBudgetMax(budgetValue.getMaxValue());
            }

            // splitRangeBounds always returns two slots taken from the first entry's paramValue.
            // For example, "500000-1000000" gives both bounds, while "500000" leaves slot 1 null,
            // so no absolute max is set.
            List<String> budgetMinMaxList = splitRangeBounds(requirement.getBudget());
            if (budgetMinMaxList.get(0) != null) {
                userPreferenceModel.setAbsoluteBudgetMin(budgetMinMaxList.get(0));
            }
            if (budgetMinMaxList.get(1) != null) {
                userPreferenceModel.setAbsoluteBudgetMax(budgetMinMaxList.get(1));
            }

        }

        // city id
        BasicArrayListModel cityDetail = requirement.getCity();
        if (cityDetail != null) {

            // The single city is wrapped in a one-element cityMap, because getCityName and
            // buildHeading read the city name from cityMap.get(0).
            userPreferenceModel.setCity(cityDetail.getId());
            List<BasicArrayListModel> cityMap = new ArrayList<>();
            cityMap.add(cityDetail);
            userPreferenceModel.setCityMap(cityMap);
        }

        // base property type
        userPreferenceModel.setBasePropType(requirement.getBasePropType());

        // bedrooms
        List<RequirementValue> bedroomDetailArray = requirement.getBedroom();
        if (!AppUtils2.isEmptyList(bedroomDetailArray)) {
            // Capping changes the requirement's own list before joining. For example, params "2",
            // "5+" and "6" become "2" and "5", because "5+" is rewritten to "5" and "6" is
            // removed, so bedrooms becomes "2,5".
            capBedroomsAt5(bedroomDetailArray);
            userPreferenceModel.setBedrooms(joinDetailValues(bedroomDetailArray));
        }

        // localities
        List<RequirementValue> localityDetailArray = requirement.getLocality();
        // Blank-named localities are removed in place before the emptiness check. A list that held
        // only blank names therefore leaves both localityMap and localities unset.
        removeEmptyLocalities(localityDetailArray);
        if (!AppUtils2.isEmptyList(localityDetailArray)) {
            userPreferenceModel.setLocalityMap(localityDetailArray);
            userPreferenceModel.setLocalities(joinDetailValues(localityDetailArray));
        }

        // property types
        requirement.setSubPropType(filterValidPropTypes(requirement.getSubPropType()));
        List<RequirementValue> propTypeDetailArray = requirement.getSubPropType();
        if (!AppUtils2.isEmptyList(propTypeDetailArray)) {
            userPreferenceModel.setPropertyType(joinDetailValues(propTypeDetailArray));
        }

        // Possession for buy
        List<RequirementValue> possessionDetailArray = requirement.getAvailability();
        if (!AppUtils2.isEmptyList(possessionDetailArray)) {
            userPreferenceModel.setAvailability(joinDetailValues(possessionDetailArray));
        }

        // xids
        List<RequirementValue> xidDetailArray = requirement.getXid();
        if (!AppUtils2.isEmptyList(xidDetailArray)) {
            userPreferenceModel.setXidMap(xidDetailArray);
            // Project ids come from each entry's paramValue and building ids from its "buildingId"
            // extra, each deduplicated in order of first appearance.
            String projectIds = joinDetailValues(xidDetailArray);
            String buildingIds = joinAttributeValues(xidDetailArray, "buildingId");
            userPreferenceModel.setProjIds(projectIds);
            userPreferenceModel.setBuildingIds(buildingIds);
        }

        // buy type
        List<RequirementValue> purchaseDetailArray = requirement.getPurchaseType();
        if (!AppUtils2.isEmptyList(purchaseDetailArray)) {
            userPreferenceModel.setTransactType(joinDetailValues(purchaseDetailArray));
        }

        // availableFor
        List<RequirementValue> availableForArray = requirement.getAvailableFor();
        if (!AppUtils2.isEmptyList(availableForArray)) {
            userPreferenceModel.setAvailableFor(joinDetailValues(availableForArray));
        }


        // Furnish Type
        List<RequirementValue> furnishTypeArray = requirement.getFurnishType();
        if (!AppUtils2.isEmptyList(furnishTypeArray)) {
            userPreferenceModel.setFurnished(joinDetailValues(furnishTypeArray));
        }

        // areaMin, areaMax, areaUnit
        if (!AppUtils2.isEmptyList(requirement.getArea())) {
            // Only the first area entry is used; its unit is read from the "areaUnitId" extra when
            // extra info is present.
            RequirementValue areaObject = copyFirstValue(requirement.getArea());
            if (areaObject != null) {
                userPreferenceModel.setAreaMax(areaObject.getMaxValue());
                userPreferenceModel.setAreaMin(areaObject.getMinValue());

                if (areaObject.getExtraInfo() != null) {
                    userPreferenceModel.setAreaUnit(areaObject.getExtraInfo().get("areaUnitId"));
                }
            }
        }

        // String concatenation turns null parts into the text "null". For example, city "12", mode
        // "S" and no base type give "12_S_null", so a non-null model always gets a non-null key.
        String prefIdentifier = buildIdentifier(userPreferenceModel);
        if (!AppUtils2.isEmptyString(prefIdentifier)) {
            userPreferenceModel.setPreferencesIdentifier(prefIdentifier);
        }

        return userPreferenceModel;
    }

    /**
     * Only non-null entries with an empty display value are removed; null entries stay in the
     * list.
     */
    private static void removeEmptyLocalities(List<RequirementValue> localities) {
        if (AppUtils2.isEmptyList(localities)) {
            return;
        }
        for (Iterator<RequirementValue> iterator = localities.iterator(); iterator.hasNext(); ) {
            RequirementValue item = iterator.next();
            if (item != null && AppUtils2.isEmptyString(item.getDisplayValue())) {
                iterator.remove();
            }
        }
    }

    // The first bedroom value of 5 or more becomes "5", any further ones are removed
    private static void capBedroomsAt5(List<RequirementValue> list) {
        if (AppUtils2.isEmptyList(list)) {
            return;
        }
        boolean foundFive = false;
        for (Iterator<RequirementValue> iterator = list.iterator(); iterator.hasNext(); ) {
            RequirementValue item = iterator.next();
            if (item == null) {
                continue;
            }
            String value = item.getParamValue();
            if (AppUtils2.isEmptyString(value)) {
                continue;
            }
            try {
                // A value containing "+" counts as five or more without parsing. Any other
                // non-numeric value throws and is caught below, so it is left unchanged; for
                // example, "4" stays and "5+" becomes "5".
                boolean is5Plus = value.contains("+") || Integer.parseInt(value) > 4;
                if (!is5Plus) {
                    continue;
                }
                if (!foundFive) {
                    item.setParamValue("5");
                    foundFive = true;
                } else {
                    // Removal needs a list that supports Iterator.remove. On a fixed-size list the
                    // exception is caught, so later five-plus entries stay.
                    iterator.remove();
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Entries with an empty or non-numeric paramValue, as judged by AppUtils2.isNumericCode, are
     * removed in place. Null entries are kept, and the same list instance is returned.
     */
    private static List<RequirementValue> filterValidPropTypes(List<RequirementValue> list) {
        if (AppUtils2.isEmptyList(list)) {
            return list;
        }
        for (Iterator<RequirementValue> iterator = list.iterator(); iterator.hasNext(); ) {
            RequirementValue item = iterator.next();
            if (item == null) {
                continue;
            }
            String value = item.getParamValue();
            if (AppUtils2.isEmptyString(value) || !AppUtils2.isNumericCode(value)) {
                iterator.remove();
            }
        }
        return list;
    }

    /**
     * Builds a new value that carries only the min, the max and the source's extraInfo; null
     * bounds become "", and paramValue and displayValue are left unset.
     */
    private static RequirementValue copyFirstValue(List<RequirementValue> requirementValues) {
        if (AppUtils2.isEmptyList(requirementValues)) {
            return null;
        }
        RequirementValue source = requirementValues.get(0);
        String min = "";
        String max = "";

        if (source != null) {
            min = source.getMinValue() != null ? source.getMinValue() : "";
            max = source.getMaxValue() != null ? source.getMaxValue() : "";
        }

        RequirementValue rValue = new RequirementValue();
        rValue.setMinValue(min);
        rValue.setMaxValue(max);
        if (source != null) {
            rValue.setExtraInfo(source.getExtraInfo());
        }
        return rValue;
    }

    /**
     * Always returns a two-element list from Arrays.asList, with null for a missing bound. Because
     * String.split drops trailing empty pieces, "500-" gives ["500", null] and "-500" gives ["",
     * "500"].
     */
    public static List<String> splitRangeBounds(List<RequirementValue> requirementValues) {

        String minBudget = null;
        String maxBudget = null;

        if (!AppUtils2.isEmptyList(requirementValues)) {
            RequirementValue budgetObject = requirementValues.get(0);
            if (budgetObject != null && budgetObject.getParamValue() != null) {
                String budgetString = budgetObject.getParamValue();
                List<String> minMaxList = Arrays.asList(budgetString.split("-"));
                if (!AppUtils2.isEmptyList(minMaxList)) {
                    minBudget = minMaxList.get(0);
                    if (minMaxList.size() > 1) {
                        maxBudget = minMaxList.get(1);
                    }
                }
            }
        }
        return Arrays.asList(minBudget, maxBudget);
    }

    /**
     * Reads the named extra from each entry, skips nulls and blanks, keeps only the first
     * occurrence of each value, and joins with commas; a null or empty input list returns null.
     */
    private static String joinAttributeValues(List<RequirementValue> requirementValues, String paramName) {
        if (!AppUtils2.isEmptyList(requirementValues)) {
            List<String> delimitedList = new ArrayList<>();
            for (RequirementValue requirementValue : requirementValues) {
                if (requirementValue == null) continue;
                String param = getDetailAttribute(requirementValue, paramName);
                if (!AppUtils2.isEmptyString(param) && !delimitedList.contains(param))
                    delimitedList.add(param);
            }
            Character separator = ',';
            return AppUtils2.joinWithSeparator(delimitedList, separator);
        }
        return null;
    }

    /**
     * Same dedup-and-join as joinAttributeValues, but over each entry's paramValue. For example,
     * "1", "4" and "1" give "1,4".
     */
    private static String joinDetailValues(List<RequirementValue> requirementValues) {
        if (!AppUtils2.isEmptyList(requirementValues)) {
            List<String> delimitedList = new ArrayList<>();
            for (RequirementValue requirementValue : requirementValues) {
                if (requirementValue == null) continue;
                String displayValue = requirementValue.getParamValue();
                if (!AppUtils2.isEmptyString(displayValue) && !delimitedList.contains(displayValue))
                    delimitedList.add(displayValue);
            }
            Character separator = ',';
            return AppUtils2.joinWithSeparator(delimitedList, separator);
        }
        return null;
    }

    @Nullable
    public static String getDetailAttribute(RequirementValue requirementDetail, String paramName) {
        // Returns null when the entry is null, the name is empty or the extras map is empty;
        // otherwise it returns the map lookup, which may itself be null.
        if (requirementDetail != null && !AppUtils2.isEmptyString(paramName)) {
            HashMap<String, String> paramsMap = requirementDetail.getExtraInfo();
            if (!AppUtils2.isMapEmpty(paramsMap)) {
                return paramsMap.get(paramName);
            }
        }
        return null;
    }

    /**
     * This method is used to give a unique identifier for each preference for building a map-
     * So that mainProfileMap can have its key -> cityId_preference_basePropType
     *
     * @param userPreferenceModel
     */
    private static String buildIdentifier(UserPreferenceModel userPreferenceModel) {
        // The key has the form city_mode_basePropType, such as "12_S_APARTMENT";
        // removeMatchingProfiles compares keys ignoring case.
        if (userPreferenceModel != null) {
            return (userPreferenceModel.getCity() + "_" + userPreferenceModel.getPreference() +
                    "_" + userPreferenceModel.getBasePropType());
        }
        return null;
    }

    /**
     * This method is called for saving the list of user preferences used for displaying Edit preferences screen.
     *
     * @param mainProfileList
     */
    public static void saveMainProfiles(List<UserPreferenceModel> mainProfileList) {
        if (mainProfileList != null) {
            String profileListJsonString = new GsonBuilder().disableHtmlEscaping().create().toJson(mainProfileList);
            AppUtils.storeKeyValue("MAIN_PROFILE", profileListJsonString);
        }
    }

    /**
     * This method is used to set key-value pair for recognizing if an user is designated as seller or not.
     *
     * @param context
     * @param flag
     */
    public static void setDesignatedSeller(Context context, boolean flag) {
        AppUtils.saveBoolFlag(context, "IS_DESIGNATED_SELLER", flag);
    }

    /**
     * This method is called each time user has some changes in its preferences.Include adding a new preference ,
     * editing an existing one.
     *
     * @param userPreferenceModel
     */
    public static void saveProfile(UserPreferenceModel userPreferenceModel) {

        if (userPreferenceModel != null) {
            // Passing the profile key to saveProfileType makes this profile the current one, which
            // loadCurrentProfile then finds.
            String profileKey = buildIdentifier(userPreferenceModel);
            if (!AppUtils2.isEmptyString(profileKey)) {
                saveProfileType(profileKey);

                //reset bedrooms for pure land profiles
                clearBedroomsForLand(userPreferenceModel);
                // Bedrooms are cleared before serializing, so both the keyed entry and the list
                // copy hold the cleared value.
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String profileJsonString = gson.toJson(userPreferenceModel);
                AppUtils.storeKeyValue(profileKey, profileJsonString);
                // The modify time is stored in epoch milliseconds whenever a profile is saved.
                AppUtils.saveLongPreference(ValriLix.getInstance(), "EXPLICIT_PREF_MODIFY_TIME", System.currentTimeMillis());

                // addToProfileList reloads "MAIN_PROFILE" from storage. The keyed write above and
                // this list write are separate store calls.
                addToProfileList(userPreferenceModel);
                // Reset designated seller flag
                setDesignatedSeller(ValriLix.getInstance(), false);
            }
        }
    }

    /**
     * For example, property type "3" with bedrooms "2,3" clears bedrooms to "". Property type
     * "3,1" keeps them, because isLandOnlyPropType rejects the extra code.
     */
    private static void clearBedroomsForLand(UserPreferenceModel userPreferenceModel) {
        if (userPreferenceModel == null) {
            return;
        }

        String propertyTypes = userPreferenceModel.getPropertyType();
        String bedrooms = userPreferenceModel.getBedrooms();

        if (AppUtils2.isEmptyString(propertyTypes) || AppUtils2.isEmptyString(bedrooms)) {
            return;
        }

        // Codes are split on "," without trimming, so isLandOnlyPropType matches only the exact
        // strings "3" and "90".
        ArrayList<String> propertyTypeArray = new ArrayList<>(Arrays.asList(propertyTypes.split(",")));
        if (isLandOnlyPropType(propertyTypeArray)) {
            userPreferenceModel.setBedrooms("");
        }
    }

    /**
     * This method is called for adding newly added preference in preference list.
     *
     * @param userPreferenceModel
     */
    private static void addToProfileList(UserPreferenceModel userPreferenceModel) {
        if (userPreferenceModel != null) {
            String key = buildIdentifier(userPreferenceModel);
            if (!AppUtils2.isEmptyString(key)) {

                // Any stored entry whose key matches this model's key, ignoring case, is removed
                // before the model is inserted, so an edit replaces the earlier entry instead of
                // adding a copy.
                List<UserPreferenceModel> mainProfileList = removeMatchingProfiles(key);

                // loadMainProfileList returns null when nothing has been stored yet.
                if (mainProfileList == null) {
                    mainProfileList = new ArrayList<>();
                }

                // KEEP RECENT EDITED PROFILE ON TOP SO THAT EDITED PROFILE WILL APPEAR ON THE TOP OF EDIT PROFILE SCREEN
                mainProfileList.add(0, userPreferenceModel);

                //Store this model in main profile list for further reference when we need to populate Edit Preferences screen
                saveMainProfiles(mainProfileList);
            }
        }
    }

    /**
     * A "Seller" key is stored only when no current profile loads, so an existing buyer profile
     * stays current. An empty key clears the stored type only when that type is "Seller".
     */
    public static void saveProfileType(String profileKey) {
        if (!AppUtils2.isEmptyString(profileKey)) {
            if ("Seller".equalsIgnoreCase(profileKey)) {
                // loadCurrentProfile reads KEY_PROFILE_TYPE before it is overwritten here.
                UserPreferenceModel userPreferenceModel = loadCurrentProfile(ValriLix.getInstance());
                if (userPreferenceModel == null) {
                    AppUtils.storeKeyValue("KEY_PROFILE_TYPE", profileKey);
                }
            } else {
                AppUtils.storeKeyValue("KEY_PROFILE_TYPE", profileKey);
            }
        } else {
            if ("Seller".equalsIgnoreCase(AppUtils.getStoredValue(ValriLix.getInstance(), "KEY_PROFILE_TYPE"))) {
                AppUtils.storeKeyValue("KEY_PROFILE_TYPE", null);
            }
        }
    }

    /**
     * Returns the list loaded from storage, which may be null, with the matching entries removed
     * in place.
     */
    private static List<UserPreferenceModel> removeMatchingProfiles(String key) {
        List<UserPreferenceModel> userPreferenceList = loadMainProfileList();
        if (!AppUtils2.isEmptyString(key) && !AppUtils2.isEmptyList(userPreferenceList)) {
            for (Iterator<UserPreferenceModel> searchProfileItr = userPreferenceList.iterator(); searchProfileItr.hasNext(); ) {
                UserPreferenceModel profile = searchProfileItr.next();
                if (profile == null) continue;
                String keyProfile = buildIdentifier(profile);
                if (!AppUtils2.isEmptyString(keyProfile) && keyProfile.equalsIgnoreCase(key)) {
                    searchProfileItr.remove();
                }
            }
        }
        return userPreferenceList;
    }

    /**
     * True only when both bounds are non-empty and equal ignoring case; normalizeBudget passes
     * this as the rounding flag to priceIndex.
     */
    private static boolean budgetsEqual(String min, String max) {
        return !AppUtils2.isEmptyString(min) && !AppUtils2.isEmptyString(max) && min.equalsIgnoreCase(max);
    }

    /**
     * The split values are sorted by number, with non-numeric values last; the stored value changes
     * only when the result is non-empty.
     */
    private static void normalizeBedrooms(UserPreferenceModel profile) {
        if (profile == null) {
            return;
        }
        String paramValue = profile.getBedrooms();
        if (!AppUtils2.isEmptyString(paramValue)) {
            // Arrays.asList supports the in-place set that sort needs but is fixed-size, which is
            // why limitBedrooms copies it before appending. For example, "5+,2,1" sorts to
            // "1,2,5+".
            List<String> list = Arrays.asList(paramValue.split(","));
            Collections.sort(list, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return Integer.compare(bedroomRank(a), bedroomRank(b));
                }
            });
            paramValue = limitBedrooms(list);
            if (!AppUtils2.isEmptyString(paramValue)) {
                profile.setBedrooms(paramValue);
            }
        }
    }

    /**
     * A non-numeric value ranks as Integer.MAX_VALUE, so it sorts after all numbers;
     * Collections.sort is stable, so such values keep their relative order.
     */
    private static int bedroomRank(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    // Keeps the leading values below 5 and replaces the rest with "5+"
    private static String limitBedrooms(List<String> bedroomsArray) {
        String result = "";
        if (bedroomsArray != null) {
            // Counting stops at the first number of five or more, and non-numeric values are
            // skipped without counting. Any such value makes the count differ from the size. For
            // example, ["1", "6", "7"] counts 1 and becomes "1,5+", while ["1", "2"] stays "1,2".
            int noRoom = 0;
            for (String bedroom : bedroomsArray) {
                try {
                    int roomCount = Integer.parseInt(bedroom);
                    if (roomCount < 5) {
                        noRoom++;
                    } else break;
                } catch (NumberFormatException e) {
                    // skip non-numeric values
                }
            }

            if (noRoom != bedroomsArray.size()) {
                // subList is copied into a new ArrayList because the incoming list may be
                // fixed-size, and add would then throw.
                bedroomsArray = new ArrayList<>(bedroomsArray.subList(0, noRoom));
                bedroomsArray.add("5+");
            }

            result = AppUtils2.joinWithSeparator(bedroomsArray, ',');
        }
        return result;
    }

    private static void normalizePropertyType(UserPreferenceModel userPreferenceModel) {

        if (userPreferenceModel != null) {
            String propertyType = userPreferenceModel.getPropertyType();
            String basePropType = userPreferenceModel.getBasePropType();
            // Only a property type that is exactly "R" or "C" is expanded. For example, "R" with
            // base type "APARTMENT" becomes "1,4,22,90"; an unknown base type gives no codes, so
            // the letter stays.
            if (propertyType != null && (propertyType.equalsIgnoreCase("R") || propertyType.equalsIgnoreCase("C"))) {
                List<String> propTypeList = propTypeCodesFor(basePropType);
                if (!AppUtils2.isEmptyList(propTypeList)) {
                    propertyType = AppUtils2.joinWithSeparator(propTypeList, ',');
                }
            }
            userPreferenceModel.setPropertyType(propertyType);
        }
    }

    /**
     * The method calls methods on budgetMax and preference directly, so it expects both to be
     * non-null.
     */
    private static void normalizeBudget(UserPreferenceModel currentUserProfile) {
        if (currentUserProfile != null) {

            String minBudget;
            String maxBudget = currentUserProfile.getBudgetMax();
            minBudget = currentUserProfile.getBudgetMin();
            boolean roundMax;

            // A max containing "+" is treated as open-ended and becomes "".
            if (maxBudget.contains("+")) {
                maxBudget = "";
            }

            roundMax = budgetsEqual(minBudget, maxBudget);

            // Buy mode "S" maps both bounds through MAX_PRICE_STEPS. Other modes use
            // MIN_PRICE_STEPS when the max is non-empty and lacks "Lac", or map only the min when
            // the max is empty. A max containing "Lac" leaves both bounds as they were.
            if (currentUserProfile.getPreference().equalsIgnoreCase("S")) {
                minBudget = AppUtils2.formatBudgetValue(AppUtils2.priceIndex(AppConstants.MAX_PRICE_STEPS, minBudget, true, roundMax));
                maxBudget = AppUtils2.formatBudgetValue(AppUtils2.priceIndex(AppConstants.MAX_PRICE_STEPS, maxBudget, false, roundMax));
            } else if (!AppUtils2.isEmptyString(maxBudget) && !maxBudget.contains("Lac")) {
                minBudget = AppUtils2.formatBudgetValue(AppUtils2.priceIndex(AppConstants.MIN_PRICE_STEPS, minBudget, true, roundMax));
                maxBudget = AppUtils2.formatBudgetValue(AppUtils2.priceIndex(AppConstants.MIN_PRICE_STEPS, maxBudget, false, roundMax));
            } else if (AppUtils2.isEmptyString(maxBudget)) {
                minBudget = AppUtils2.formatBudgetValue(AppUtils2.priceIndex(AppConstants.MIN_PRICE_STEPS, minBudget, true, roundMax));
                maxBudget = "";
            }
            currentUserProfile.setBudgetMin(minBudget);
            currentUserProfile.setBudgetMax(maxBudget);
        }
    }

    /**
     * The match is case-sensitive, unlike basePropTypeLabel. Any other value, including a
     * differently cased one, returns null.
     */
    public static String resComForBasePropType(String basePropType) {
        if (!AppUtils2.isEmptyString(basePropType)) {
            switch (basePropType) {
                case "RESIDENTIAL-LAND":
                case "INDEPENDENT-HOUSE":
                case "APARTMENT":
                    return "R";
                case "COMMERCIAL-SPACE":
                case "COMMERCIAL-LAND":
                    return "C";
            }
        }
        return null;
    }

    /**
     * A non-empty but unknown base type returns a new empty ArrayList, while an empty input
     * returns the immutable Collections.emptyList(). Each code listed here maps back to the same
     * base type in basePropTypeForCode.
     */
    public static List<String> propTypeCodesFor(String basePropType) {
        if (!AppUtils2.isEmptyString(basePropType)) {
            List<String> codes = new ArrayList<>();
            switch (basePropType) {
                case "RESIDENTIAL-LAND":
                    codes.add(String.valueOf(3));
                    break;
                case "INDEPENDENT-HOUSE":
                    codes.add(String.valueOf(2));
                    codes.add(String.valueOf(5));
                    break;
                case "APARTMENT":
                    codes.add(String.valueOf(1));
                    codes.add(String.valueOf(4));
                    codes.add(String.valueOf(22));
                    codes.add(String.valueOf(90));
                    break;
                case "COMMERCIAL-SPACE":
                    codes.add(String.valueOf(7));
                    codes.add(String.valueOf(18));
                    codes.add(String.valueOf(6));
                    codes.add(String.valueOf(82));
                    codes.add(String.valueOf(15));
                    break;
                case "COMMERCIAL-LAND":
                    codes.add(String.valueOf(9));
                    codes.add(String.valueOf(16));
                    codes.add(String.valueOf(20));
                    break;
            }
            return codes;
        }
        return Collections.emptyList();
    }

    // True when the list holds only the codes 3 and/or 90
    private static boolean isLandOnlyPropType(ArrayList<String> propType) {
        boolean hasLand = false;
        if (propType != null) {
            boolean contains3 = propType.contains(String.valueOf(3));
            boolean contains90 = propType.contains(String.valueOf(90));

            // For example, ["3"] and ["3", "90"] are true, ["3", "1"] is false, and ["3", "3"] is
            // false because a size of 2 needs both codes.
            if ((propType.size() == 1 && (contains3 || contains90)) ||
                    (propType.size() == 2 && contains3 && contains90)) {
                hasLand = true;
            }
        }

        return hasLand;
    }

    /**
     * Replaces the whole "MAIN_PROFILE" list with the converted requirements, in requirement
     * order, and skips any without an identifier. It does not write the keyed entries or
     * KEY_PROFILE_TYPE, and an empty requirements list leaves the stored list unchanged.
     */
    public static void savePreferenceProfile(PreferenceProfile userPreferenceProfile) {
        if (userPreferenceProfile != null) {
            List<Requirement> requirements = userPreferenceProfile.getRequirements();
            if (!AppUtils2.isEmptyList(requirements)) {
                List<UserPreferenceModel> models = new ArrayList<>();
                for (Requirement requirement : requirements) {
                    UserPreferenceModel userPreferenceModel = fromRequirement(requirement);
                    if (userPreferenceModel != null &&
                            !AppUtils2.isEmptyString(userPreferenceModel.getPreferencesIdentifier())) {
                        models.add(userPreferenceModel);
                    }
                }
                saveMainProfiles(models);
            }
        }

    }

    /** The stored preferences of the current profile, or null when none is stored. */
    public static UserPreferenceModel getUserPreferences() {
        return loadCurrentProfile(ValriLix.getInstance());
    }

    /**
     * The lookup has two steps: the stored profile type is itself the storage key of the profile
     * JSON.
     */
    public static UserPreferenceModel loadCurrentProfile(Context context) {
        //Load currentProfile
        return loadProfileByKey(getProfileType(context));
    }

    public static String getProfileType(Context context) {
        return AppUtils.getStoredValue(context, "KEY_PROFILE_TYPE");

    }

    public static UserPreferenceModel loadProfileByKey(String profileKey) {
        UserPreferenceModel currentUserPreference = null;
        if (!AppUtils2.isEmptyString(profileKey)) {

            // A missing key returns the null default, so the method returns null rather than
            // parsing.
            String formattedProfileType = AppUtils.getPreference(ValriLix.getInstance(), profileKey, null);
            if (formattedProfileType != null) {
                currentUserPreference = new Gson().fromJson(formattedProfileType, UserPreferenceModel.class);
            }
        }
        return currentUserPreference;
    }

    /**
     * This method is used to load main profile list of user.
     *
     * @return List<UserPreferenceModel> list
     */
    public static List<UserPreferenceModel> loadMainProfileList() {
        List<UserPreferenceModel> modelList = null;
        String mainProfileListJson = AppUtils.getPreference(ValriLix.getInstance(), "MAIN_PROFILE", null);
        // A TypeToken is needed because of generic erasure. With a plain List class, Gson would
        // build maps instead of UserPreferenceModel objects.
        Type type = new TypeToken<List<UserPreferenceModel>>() {
        }.getType();
        if (mainProfileListJson != null) {
            Gson gson = new Gson();
            modelList = gson.fromJson(mainProfileListJson, type);
        }
        return modelList;
    }

    /**
     * This method is used to load the first profile of the main profile list.
     */
    public static UserPreferenceModel loadFirstProfile() {
        // After saveProfile the first entry is the most recently saved profile, because
        // addToProfileList inserts at index 0. After savePreferenceProfile it is the first server
        // requirement instead.
        List<UserPreferenceModel> userPreferenceModels = loadMainProfileList();
        if (!AppUtils2.isEmptyList(userPreferenceModels)) {
            return userPreferenceModels.get(0);
        }
        return null;
    }

    /**
     * This method is used to provide PreferenceListener Interface for recognizing status
     * of user explicit preference configuration.
     *
     * @param newPreference
     * @param listener
     * @param srpPosition
     * @param trackParam
     */
    public static void startPreferenceSave(UserPreferenceModel newPreference, PreferenceListener listener, String srpPosition, String trackParam) {
        // A new submitter is created for each call, and the outcome reaches the caller through the
        // given listener.
        PreferenceSubmitter preferenceSubmitter = new PreferenceSubmitter(listener, srpPosition, trackParam);
        preferenceSubmitter.submitPreferences(newPreference);
    }

    /**
     * This method is used to set or reset a flag for maintaining zrp mode.
     *
     * @param context
     * @param zrpMode
     */
    public static void setZrpMode(Context context, boolean zrpMode) {
        AppUtils.saveBoolFlag(context, "ZRP_MODE_FOR_EXPLICIT_PREF", zrpMode);
    }


    public static boolean isZrpModeOn(Context context) {
        // Returns false until a flag has been saved.
        return AppUtils.getBooleanPreference(context, "ZRP_MODE_FOR_EXPLICIT_PREF", false);
    }

    public static void setOnboardingShown(boolean onboardingShown) {
        AppUtils.saveBoolFlag(ValriLix.getInstance(), "KEY_ONBOARDING_SHOWN", onboardingShown);
    }

    public static Boolean isDesignatedSeller(Context context) {
        return AppUtils.getBooleanValue(context, "IS_DESIGNATED_SELLER");
    }

    private static void clearPendingState() {
        return;
    }

    public static UserPreferenceModel fromSrpUrl(String srpUrl, ArrayList<Suggestions> suggestions) {

        try {
            // The query is parsed into a map. The method returns null when that map is empty or
            // the parse throws UnsupportedEncodingException.
            Map<String, String> map = AppUtils2.parseQueryParams(srpUrl);

            if (!AppUtils2.isMapEmpty(map)) {

                UserPreferenceModel userPreferenceModel = new UserPreferenceModel();

                // Each lookup key is the given URL fragment passed through
                // SearchQueryBuilder.stripQueryChars, so these keys must match the names that
                // parseQueryParams produces.
                String rescom = map.get(SearchQueryBuilder.stripQueryChars("&res_com="));
                String preference = map.get(SearchQueryBuilder.stripQueryChars("&Mode="));
                String minBudget = map.get(SearchQueryBuilder.stripQueryChars("&budget_min="));
                String maxBudget = map.get(SearchQueryBuilder.stripQueryChars("&budget_max="));
                String propType = map.get(SearchQueryBuilder.stripQueryChars("&property_type="));
                if (AppUtils2.isEmptyString(propType)) {
                    // A URL without property_type falls back to the same fixed code list that
                    // fromSearchParams uses for "C", so the propType check below always passes.
                    propType = "6,7,9,15,16,18,20,82,91,92,93";
                }
                String areaMin = map.get(SearchQueryBuilder.stripQueryChars("&area_min="));
                String areaMax = map.get(SearchQueryBuilder.stripQueryChars("&area_max="));
                String localityIds = map.get(SearchQueryBuilder.stripQueryChars("&locality_array="));
                String cityId = map.get(SearchQueryBuilder.stripQueryChars("&city="));
                String buildingId = map.get(SearchQueryBuilder.stripQueryChars("&building_id="));

                if (!AppUtils2.isEmptyString(rescom)) {
                    userPreferenceModel.setResCom(rescom);
                }
                if (!AppUtils2.isEmptyString(preference)) {
                    userPreferenceModel.setPreference(preference);
                } else {
                    // A URL without Mode defaults to buy, "S".
                    userPreferenceModel.setPreference("S");
                }
                if (!AppUtils2.isEmptyString(minBudget)) {
                    userPreferenceModel.setBudgetMin(minBudget);
                }
                if (!AppUtils2.isEmptyString(maxBudget)) {
                    userPreferenceModel.setBudgetMax(maxBudget);
                }
                if (!AppUtils2.isEmptyString(propType)) {
                    userPreferenceModel.setPropertyType(propType);
                }
                if (!AppUtils2.isEmptyString(areaMin)) {
                    userPreferenceModel.setAreaMin(areaMin);
                }
                if (!AppUtils2.isEmptyString(areaMax)) {
                    userPreferenceModel.setAreaMax(areaMax);
                }
                if (!AppUtils2.isEmptyString(localityIds)) {
                    userPreferenceModel.setLocalities(localityIds);
                }
                if (!AppUtils2.isEmptyString(cityId)) {
                    userPreferenceModel.setCity(cityId);
                }
                if (!AppUtils2.isEmptyString(buildingId)) {
                    userPreferenceModel.setBuildingIds(buildingId);
                }
                if (!AppUtils2.isEmptyList(suggestions)) {
                    userPreferenceModel.setSuggestions(suggestions);
                }
                return userPreferenceModel;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * type only matters for buy mode: 1 reads availability with HTML stripped, and any other value
     * reads possession.
     */
    public static UserPreferenceModel fromSearchParams(SearchParamsModel searchParamsModel, int type) {
        UserPreferenceModel userPreferenceModel = null;
        if (searchParamsModel != null) {
            String resCom = searchParamsModel.getResCom();
            String preference = searchParamsModel.getPreference();
            if (AppUtils2.isEmptyString(preference)) {
                preference = "S";
            }
            userPreferenceModel = new UserPreferenceModel();

            ArrayList<String> citiesList = searchParamsModel.getCityIds();
            if (!AppUtils2.isEmptyList(citiesList)) {
                // Only the first city id is kept.
                String cities = citiesList.get(0);
                if (!AppUtils2.isEmptyString(cities))
                    userPreferenceModel.setCity(cities);
            }

            if (!AppUtils2.isEmptyString(preference))
                userPreferenceModel.setPreference(preference);

            if (!AppUtils2.isEmptyString(resCom))
                userPreferenceModel.setResCom(resCom);

            ArrayList<String> localities = searchParamsModel.getLocalityIds();
            if (!AppUtils2.isEmptyList(localities)) {
                String localityString = TextUtils.join(",", localities);
                userPreferenceModel.setLocalities(localityString);
            }

            ArrayList<String> propertyTypeCodes = searchParamsModel.getPropType();
            ArrayList<String> nPPropertyTypeCodes = searchParamsModel.getNpPropType();

            if (!AppUtils2.isEmptyList(propertyTypeCodes)) {
                String propTypeCodes = TextUtils.join(",", propertyTypeCodes);
                // A single letter "R" or "C" joined from the list is replaced with a fixed code
                // list. The buy "R" list contains "3", while the non-buy list does not.
                if ("R".equalsIgnoreCase(propTypeCodes)) {
                    if ("S".equalsIgnoreCase(preference)) {
                        propTypeCodes = "1,2,3,4,5,22,90";
                    } else {
                        propTypeCodes = "1,2,4,5,22,90";
                    }
                } else if ("C".equalsIgnoreCase(propTypeCodes)) {
                    propTypeCodes = "6,7,9,15,16,18,20,82,91,92,93";
                }
                userPreferenceModel.setPropertyType(propTypeCodes);

                // The base type comes from the first original list element. When that element is
                // "R" or "C", parseInt throws inside basePropTypeForCode, which returns null, so
                // no base type is set.
                String basePropType = basePropTypeForCode(propertyTypeCodes.get(0));
                if (!AppUtils2.isEmptyString(basePropType)) {
                    userPreferenceModel.setBasePropType(basePropType);
                }
            } else if (!AppUtils2.isEmptyList(nPPropertyTypeCodes)) {
                // The np codes are used only when the main list is empty, and no base type is
                // derived from them.
                String propTypeCodes = TextUtils.join(",", nPPropertyTypeCodes);
                userPreferenceModel.setPropertyType(propTypeCodes);
            }

            ArrayList<String> budget = searchParamsModel.getBudget();
            if (!AppUtils2.isEmptyList(budget)) {
                // A non-empty budget list is read as [min, max], so it must hold at least two
                // elements. An empty min becomes "0" and an empty max becomes "", meaning no upper
                // bound.
                String minBudget = budget.get(0);
                if (!AppUtils2.isEmptyString(minBudget)) {
                    userPreferenceModel.setBudgetMin(minBudget);
                } else
                    userPreferenceModel.setBudgetMin("0");

                String maxBudget = budget.get(1);
                if (!AppUtils2.isEmptyString(maxBudget)) {
                    userPreferenceModel.setBudgetMax(maxBudget);
                } else
                    userPreferenceModel.setBudgetMax("");
            } else {
                userPreferenceModel.setBudgetMin("0");
                userPreferenceModel.setBudgetMax("");
            }

            ArrayList<String> area = searchParamsModel.getArea();
            if (!AppUtils2.isEmptyList(area)) {
                String areaMin = area.get(0);
                if (!AppUtils2.isEmptyString(areaMin))
                    userPreferenceModel.setAreaMin(areaMin);
                else
                    userPreferenceModel.setAreaMin("0");

                // Area follows the same [min, max] shape and defaults as budget.
                String areaMax = area.get(1);
                if (!AppUtils2.isEmptyString(areaMax))
                    userPreferenceModel.setAreaMax(areaMax);
                else
                    userPreferenceModel.setAreaMax("");
            } else {
                userPreferenceModel.setAreaMin("0");
                userPreferenceModel.setAreaMax("");
            }

            ArrayList<String> bhk = searchParamsModel.getBhk();
            if (!AppUtils2.isEmptyList(bhk)) {
                String bhkString = TextUtils.join(",", bhk);
                userPreferenceModel.setBedrooms(bhkString);
            } else {
                userPreferenceModel.setBedrooms("");
            }

            if ("S".equalsIgnoreCase(preference)) {
                if (type == 1) {
                    String availability = searchParamsModel.getAvailability();
                    if (!AppUtils2.isEmptyString(availability)) {
                        userPreferenceModel.setAvailability(AppUtils.stripHtml(availability));
                    }
                } else {
                    String possession = searchParamsModel.getPossession();
                    if (!AppUtils2.isEmptyString(possession)) {
                        userPreferenceModel.setAvailability(possession);
                    }
                }
            } else {
                // Non-buy modes store tenant preferences in availableFor instead of availability.
                ArrayList<String> availableForArray = searchParamsModel.getTenantPref();
                if (!AppUtils2.isEmptyList(availableForArray)) {
                    userPreferenceModel.setAvailableFor(TextUtils.join(",", availableForArray));
                }
            }

            // buildSuggestions may return null. setSuggestionMaps is still called because it
            // checks for an empty list itself.
            ArrayList<Suggestions> completeSuggestions = buildSuggestions(searchParamsModel.getCityMap(), searchParamsModel.getLocalityNameMaps());
            if (!AppUtils2.isEmptyList(completeSuggestions)) {
                userPreferenceModel.setSuggestions(completeSuggestions);
            }

            setSuggestionMaps(userPreferenceModel, completeSuggestions);

            // Transaction types are converted only for residential buy. "1" becomes "R" and "2"
            // becomes "N", and other codes are dropped, so "1,2,3" gives "R,N".
            if ("S".equalsIgnoreCase(preference) && "R".equalsIgnoreCase(resCom)) {
                String transactTypeString = searchParamsModel.getTransactType();
                if (!AppUtils2.isEmptyString(transactTypeString)) {
                    String[] transactTypes = transactTypeString.split(",");
                    ArrayList<String> transactTypeList = new ArrayList<>();
                    for (String transactType : transactTypes) {
                        String transactCode = "";
                        if (!AppUtils2.isEmptyString(transactType)) {
                            switch (transactType) {
                                case "1":
                                    transactCode = "R";
                                    break;
                                case "2":
                                    transactCode = "N";
                                    break;
                            }
                        }
                        if (!AppUtils2.isEmptyString(transactCode))
                            transactTypeList.add(transactCode);
                    }
                    if (!AppUtils2.isEmptyList(transactTypeList))
                        userPreferenceModel.setTransactType(AppUtils2.joinWithSeparator(transactTypeList, ','));
                }
            }

        }
        return userPreferenceModel;
    }

    /**
     * Cities come first, then localities. Locality labels are lowercased and blank ones skipped,
     * while city entries are added even with a null name. Returns null when both inputs are empty.
     */
    private static ArrayList<Suggestions> buildSuggestions(List<BasicArrayListModel> cityMap, ArrayList<BasicArrayListModel> localityNameMaps) {
        ArrayList<Suggestions> completeSuggestions = null;

        if (!AppUtils2.isEmptyList(cityMap)) {
            completeSuggestions = new ArrayList<>();
            for (Object searchObject : cityMap) {
                if (searchObject == null) {
                    continue;
                }
                BasicArrayListModel cityMapObject = (BasicArrayListModel) searchObject;
                String label = cityMapObject.getName();
                String city = cityMapObject.getId();
                Suggestions suggestion = new Suggestions(label, city, null, null, false);
                completeSuggestions.add(suggestion);
            }
        }

        if (!AppUtils2.isEmptyList(localityNameMaps)) {
            if (completeSuggestions == null) {
                completeSuggestions = new ArrayList<>();
            }
            for (BasicArrayListModel localityNameMapObject : localityNameMaps) {
                if (localityNameMapObject == null) {
                    continue;
                }
                String label = localityNameMapObject.getName();
                String locality = localityNameMapObject.getId();

                if (!AppUtils2.isEmptyString(label)) {
                    Suggestions suggestion = new Suggestions(label.toLowerCase(), null, locality, null, false);
                    completeSuggestions.add(suggestion);
                }
            }
        }

        return completeSuggestions;
    }

    public static void prepareAndSave(UserPreferenceModel pModel, String isComingFrom) {
        if (pModel != null) {

            // Order matters: property type is expanded here before saveProfile runs
            // clearBedroomsForLand. For example, "R" with "RESIDENTIAL-LAND" becomes "3", so the
            // bedrooms are then cleared.
            normalizeBedrooms(pModel);

            normalizePropertyType(pModel);

            normalizeBudget(pModel);

            // Store this preference to main profile list
            saveProfile(pModel);
            if (isFromOnboardingOrPrefs(isComingFrom)) {
                clearPendingState();
            }
        }
    }

    private static boolean isFromOnboardingOrPrefs(String isComingFrom) {
        // The origin strings are compared ignoring case, and a null origin returns false.
        return "FROM_ON_BOARDING".equalsIgnoreCase(isComingFrom) ||
                "FROM_PREFERENCES".equalsIgnoreCase(isComingFrom) ||
                "FromSearch".equalsIgnoreCase(isComingFrom);
    }

    public static String preferenceVerb(String mode, String rescom) {
        String preferenceString = "";
        // Returns "" when either argument is empty or the mode is unknown. Mode "R" reads "Lease"
        // for commercial ("C") and "Rent" otherwise.
        if (!AppUtils2.isEmptyString(mode) && !AppUtils2.isEmptyString(rescom)) {
            if (mode.equalsIgnoreCase("S")) {
                preferenceString = "Buy";
            } else if (mode.equalsIgnoreCase("P")) {
                preferenceString = "PG";
            } else if (mode.equalsIgnoreCase("L")) {
                preferenceString = "Lease";
            } else if (mode.equalsIgnoreCase("R")) {
                if (rescom.equalsIgnoreCase("C")) {
                    preferenceString = "Lease";
                } else {
                    preferenceString = "Rent";
                }
            }
        }
        return preferenceString;
    }

    private static String formatAvailableFor(String availableForString) {
        if (!AppUtils2.isEmptyString(availableForString)) {
            // Only the first entry is shown, capitalized by AppUtils.getCapitalizedText, followed
            // by " + " and the count of the others. For example, three entries give the first plus
            // " + 2".
            String[] tenantTypes = availableForString.split(",");
            if (!AppUtils2.isEmptyString(tenantTypes[0])) {
                String availableFor = AppUtils.getCapitalizedText(tenantTypes[0]);
                if (!AppUtils2.isEmptyString(availableFor)) {
                    if (tenantTypes.length > 1) {
                        availableFor = availableFor + " + " + (tenantTypes.length - 1);
                    }
                    return availableFor;
                }
            }
        }
        return "";
    }

    /**
     * Display names are trimmed and blanks dropped before counting. For example, names "A", "" and
     * "B" give "A + 1". Returns null when no name remains.
     */
    private static String formatLocalityOrXid(List<RequirementValue> localityDetail) {
        String localityText = null;
        if (!AppUtils2.isEmptyList(localityDetail)) {
            List<String> localities = new ArrayList<>();
            for (RequirementValue item : localityDetail) {
                if (item == null) continue;
                String localityName = AppUtils2.trimText(item.getDisplayValue());
                if (!AppUtils2.isEmptyString(localityName)) {
                    localities.add(localityName);
                }
            }

            if (!AppUtils2.isEmptyList(localities)) {
                localityText = localities.get(0);
                int noLocalities = localities.size();
                localityText += noLocalities > 1 ? " + " + (noLocalities - 1) : "";
            }
        }

        return localityText;
    }

    /*
     * This method formats the furnished types as the first one plus the count of the rest for the preferences list.
     * */
    private static String formatFurnishing(List<String> furnishDetail) {
        String furnishingText = null;
        if (!AppUtils2.isEmptyList(furnishDetail)) {
            String firstFurnishingMapValue = furnishDetail.get(0);
            // Only the first value is slugged, but the count includes every entry. If that slug is
            // empty, the result is null.
            String furnishingSlug = AppUtils.getSlug(firstFurnishingMapValue);

            if (!AppUtils2.isEmptyString(furnishingSlug)) {
                int noLocalities = furnishDetail.size();
                furnishingText = furnishingSlug + (noLocalities > 1 ? " + " + (noLocalities - 1) : "");
            }
        }

        return furnishingText;
    }

    public static List<ListItem> buildPreferenceList() {

        // Returns null when no list is stored. Entries must be non-null, because their getters are
        // called directly.
        List<UserPreferenceModel> userPreferenceModels = loadMainProfileList();
        if (!AppUtils2.isEmptyList(userPreferenceModels)) {
            List<ListItem> preferenceList = new ArrayList<>();

            for (UserPreferenceModel preferenceModel : userPreferenceModels) {
                UserPreferenceModelForUI userPreferenceFromList = new UserPreferenceModelForUI();
                userPreferenceFromList.setHeading(buildHeading(preferenceModel));
                userPreferenceFromList.setUserPreferenceModel(preferenceModel);
                List<String> preferencesArray = new ArrayList<>();

                // Chips are added in a fixed order: budget, bedrooms, localities, xids, then
                // availability for buy or availableFor otherwise, furnishing for modes other than
                // buy, property types and transaction types. The add/edit label is always last.
                String budgetString = PropertyListUtils.getBudgetLabel(preferenceModel.getBudgetMin(), preferenceModel.getBudgetMax());
                if (!AppUtils2.isEmptyString(budgetString)) {
                    preferencesArray.add(budgetString);
                }

                String bhkTypeString = PropertyListUtils.getBhkLabel(preferenceModel.getBedrooms(), preferenceModel.getResCom());
                if (!AppUtils2.isEmptyString(bhkTypeString)) {
                    // The bedroom chip is shown only when PropertyListUtils allows it for the
                    // profile's property types.
                    if (PropertyListUtils.isPropertyTypeAllowed(preferenceModel.getPropertyType())) {
                        preferencesArray.add(bhkTypeString);
                    }
                }

                String localitiesString = formatLocalityOrXid(preferenceModel.getLocalityMap());
                if (!AppUtils2.isEmptyString(localitiesString)) {
                    preferencesArray.add(localitiesString);
                }

                String xidsString = formatLocalityOrXid(preferenceModel.getXidHashMap());
                if (!AppUtils2.isEmptyString(xidsString)) {
                    preferencesArray.add(xidsString);
                }

                String preferenceSection = preferenceModel.getPreference();
                if (preferenceSection != null) {
                    if ("S".equalsIgnoreCase(preferenceSection)) {
                        String readyForPossession = PropertyListUtils.formatAvailabilityLabel(preferenceModel.getAvailability(), true);
                        if (!AppUtils2.isEmptyString(readyForPossession)) {
                            preferencesArray.add(readyForPossession);
                        }
                    } else {
                        String availableForString = formatAvailableFor(preferenceModel.getAvailableFor());
                        if (!AppUtils2.isEmptyString(availableForString)) {
                            preferencesArray.add(availableForString);
                        }
                    }
                }

                // A null mode also counts as "not buy" here, so furnishing is shown for it.
                if (!"S".equalsIgnoreCase(preferenceSection)) {
                    String furnishTypeString = null;

                    List<String> furnishedTypeList = AppUtils2.splitToList(",", preferenceModel.getFurnished());

                    furnishTypeString = formatFurnishing(furnishedTypeList);
                    if (!AppUtils2.isEmptyString(furnishTypeString)) {
                        preferencesArray.add(furnishTypeString);
                    }
                }

                String minimalPropertyTypes = PropertyListUtils.formatPropertyTypeLabel(preferenceModel.getPropertyType(), false);
                if (!AppUtils2.isEmptyString(minimalPropertyTypes)) {
                    preferencesArray.add(minimalPropertyTypes);
                }

                String transactTypeString = formatTransactType(preferenceModel.getTransactType());
                if (!AppUtils2.isEmptyString(transactTypeString)) {
                    preferencesArray.add(transactTypeString);
                }

                String addEditString = ValriLix.getInstance().getString(R.string.text_add_edit);
                // The add/edit chip is appended to every entry, so no chip list is ever empty.
                preferencesArray.add(addEditString);

                userPreferenceFromList.setPreferences(preferencesArray);
                preferenceList.add(userPreferenceFromList);
            }
            return preferenceList;
        }
        return null;
    }


    public static void setSuggestionMaps(UserPreferenceModel userPreferenceModel, ArrayList<Suggestions> completeSuggestions) {

        // For cities, localities and xids, the same selector number is passed to getTopSuggestions
        // and to the matching conversion. A map is replaced only when its converted list is
        // non-empty.
        if (userPreferenceModel != null && !AppUtils2.isEmptyList(completeSuggestions)) {
            List<Suggestions> citiesArray = AppUtils.getTopSuggestions(completeSuggestions, 1);

            List<Suggestions> localitiesArray = AppUtils.getTopSuggestions(completeSuggestions, 2);

            List<Suggestions> xidsArray = AppUtils.getTopSuggestions(completeSuggestions, 3);

            List<BasicArrayListModel> cities = AppUtils.toBasicModels(citiesArray, 1);
            if (!AppUtils2.isEmptyList(cities)) {
                userPreferenceModel.setCityMap(cities);
            }

            List<RequirementValue> localities = AppUtils.toPreferenceItems(localitiesArray, 2);
            if (!AppUtils2.isEmptyList(localities)) {
                userPreferenceModel.setLocalityMap(localities);
            }

            List<RequirementValue> xids = AppUtils.toPreferenceItems(xidsArray, 3);
            if (!AppUtils2.isEmptyList(xids)) {
                userPreferenceModel.setXidMap(xids);
            }

        }
    }

    public static String buildHeading(UserPreferenceModel preferenceModel) {
        String heading = null;
        if (preferenceModel != null) {
            String modeString = preferenceVerb(preferenceModel.getPreference(), preferenceModel.getResCom());
            String propertyTypeString = basePropTypeLabel(preferenceModel.getBasePropType());
            String city = getCityName(preferenceModel);

            // For mode "P" the prefix is fixed as "PG", which also covers profiles with an empty
            // resCom, where preferenceVerb would return "".
            if ("P".equalsIgnoreCase(preferenceModel.getPreference())) {
                heading = "PG " + propertyTypeString;
            } else {
                heading = modeString + " " + propertyTypeString;
            }

            // For example, mode "R", resCom "R", "APARTMENT" and city "X" give "Rent Apartment in
            // X". A missing city map leaves the text ending in " in ".
            heading = heading + " in " + city;
        }
        return heading;
    }

    public static String getCityName(UserPreferenceModel preferenceModel) {
        String cityName = "";
        if (preferenceModel != null) {
            List<BasicArrayListModel> cityOptions = preferenceModel.getCityMap();
            if (!AppUtils2.isEmptyList(cityOptions)) {
                // The name comes from the first cityMap entry, and is "" when the map is empty or
                // that entry is null.
                BasicArrayListModel cityObject = cityOptions.get(0);
                if (cityObject != null) {
                    cityName = cityObject.getName();
                }
            }
        }

        return cityName;
    }

    public static String basePropTypeLabel(String basePropType) {
        // The comparison ignores case, and any unknown or empty type gives "".
        if (!AppUtils2.isEmptyString(basePropType)) {
            if (basePropType.equalsIgnoreCase("APARTMENT")) {
                return "Apartment";
            }

            if (basePropType.equalsIgnoreCase("INDEPENDENT-HOUSE")) {
                return "Independent House";
            }

            if (basePropType.equalsIgnoreCase("RESIDENTIAL-LAND")) {
                return "Land";
            }

            if (basePropType.equalsIgnoreCase("COMMERCIAL-LAND")) {
                return "Commercial Land";
            }

            if (basePropType.equalsIgnoreCase("COMMERCIAL-SPACE")) {
                return "Commercial Space";
            }
        }
        return "";
    }

    /**
     * Inverse of propTypeCodesFor: each code listed there maps back to its base type. A
     * non-numeric or unlisted code gives null.
     */
    public static String basePropTypeForCode(String propTypeCode) {
        String basePropType = null;
        if (!AppUtils2.isEmptyString(propTypeCode)) {
            try {
                int propTypeId = Integer.parseInt(propTypeCode);
                switch (propTypeId) {
                    case 1:
                        basePropType = "APARTMENT";
                        break;
                    case 4:
                        basePropType = "APARTMENT";
                        break;
                    case 22:
                        basePropType = "APARTMENT";
                        break;
                    case 90:
                        basePropType = "APARTMENT";
                        break;
                    case 2:
                        basePropType = "INDEPENDENT-HOUSE";
                        break;
                    case 5:
                        basePropType = "INDEPENDENT-HOUSE";
                        break;
                    case 3:
                        basePropType = "RESIDENTIAL-LAND";
                        break;
                    case 7:
                        basePropType = "COMMERCIAL-SPACE";
                        break;
                    case 18:
                        basePropType = "COMMERCIAL-SPACE";
                        break;
                    case 6:
                        basePropType = "COMMERCIAL-SPACE";
                        break;
                    case 82:
                        basePropType = "COMMERCIAL-SPACE";
                        break;
                    case 15:
                        basePropType = "COMMERCIAL-SPACE";
                        break;
                    case 9:
                        basePropType = "COMMERCIAL-LAND";
                        break;
                    case 16:
                        basePropType = "COMMERCIAL-LAND";
                        break;
                    case 20:
                        basePropType = "COMMERCIAL-LAND";
                        break;
                }
            } catch (Exception e) {
            }
        }
        return basePropType;
    }

    private static String formatTransactType(String typeDetail) {
        if (!AppUtils2.isEmptyString(typeDetail)) {
            // Same shape as formatAvailableFor, except that the first code goes through
            // AppUtils.normalizeText. For example, "R,N" gives the normalized "R" followed by " +
            // 1".
            String[] types = typeDetail.split(",");
            if (!AppUtils2.isEmptyString(types[0])) {
                String availableFor = AppUtils.normalizeText(types[0]);
                if (!AppUtils2.isEmptyString(availableFor)) {
                    if (types.length > 1) {
                        availableFor = availableFor + " + " + (types.length - 1);
                    }
                    return availableFor;
                }
            }
        }
        return "";
    }
}
