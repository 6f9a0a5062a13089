/*
 * Builds the query-string fragments the app sends to its property search endpoints. The input
 * comes from the filter views on screen, from a saved user preference model, or from a search
 * model carried by a notification. Most public builders first store the chosen suggestions in the
 * static suggestions field. They then concatenate "&key=value" pieces from private helpers that
 * read that field or look up views by resource id, so the city, locality and building helpers
 * depend on the field being set first. Most builders also leave their result in the static query
 * field, and the property-type helpers record their fragment in AppConstants.EMPTY_TEXT_E.
 * toParamMap and the notification methods turn a SearchParamsModel into a key/value map that
 * ScreenTracker.buildQueryFromMap serialises.
 */
package com.valrilix.app.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.SearchParamsModel;
import com.valrilix.app.model.Suggestions;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.notification.NotificationType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchQueryBuilder {

    /**
     * Suggestions chosen for the current build; shared by all callers and replaced by each builder
     * before getCityParam, getLocalityParam, getBuildingIdParam and getSelectedSuggestionNames
     * read it.
     */
    private static ArrayList<Suggestions> suggestions;
    /**
     * Last fragment built by a builder that stores its result here; each such builder overwrites
     * it rather than appending to an earlier value.
     */
    private static String query;

    /**
     * An explicit propertyType always wins; only a null or empty one falls back to a default list
     * chosen by resCom and preference.
     */
    public static String resolvePropertyTypes(final String preference, final String resCom, final String propertyType) {
        if (ScreenTracker.isNullOrEmpty(propertyType)) {
            // For example, preference "R", resCom "R" and an empty propertyType skip this branch
            // and return "1,2,4,5,22,90", the same list as "S" minus 3.
            if ("C".equalsIgnoreCase(resCom)) {
                return "6,7,9,15,16,18,20,82,91,92,93";
            } else {
                return ("S".equalsIgnoreCase(preference)) ? "1,2,3,4,5,22,90" : "1,2,4,5,22,90";
            }
        } else {
            return propertyType;
        }
    }

    /**
     * Sale search from the suggester screen with Mode fixed to S; data must be stored before the
     * concatenation because the city, locality and building helpers read the static field.
     */
    public static String buildSuggestionQuery(final View ui, final ArrayList<Suggestions> data, final String suggestedTerm) {
        SearchQueryBuilder.suggestions = data;
        // The pieces are joined in a fixed order, and helpers given a null ui contribute nothing.
        // getTransactTypeParam always adds a transact_type key when ui is present.
        SearchQueryBuilder.query = "&res_com=" + AppConstants.EMPTY_TEXT_A +
                "&Mode=S" + "&city=" + getCityParam() + "&keyword=" + ScreenTracker.stripTrailingSeparator(ScreenTracker.urlEncode(suggestedTerm)) + getLocalityParam() + getBuildingIdParam()
                + getBudgetParam(ui, "&Mode=S") + getPropertyTypeParam(ui, false) + getBedroomParam(ui)
                + getTransactTypeParam(ui) + getAvailabilityParam(ui) + getEmptyParam(ui);
        return SearchQueryBuilder.query;
    }

    /**
     * Rent search: the Mode comes from the PG radio button rather than being fixed, and the budget
     * helper is told Mode R so a "+" minimum is resolved through the rent labels.
     */
    public static String buildRentQuery(final View ui, final ArrayList<Suggestions> data, final String suggestedTerm) {
        SearchQueryBuilder.suggestions = data;
        // getClassParam dereferences ui without a null check, so this builder needs a non-null
        // view even though some other helpers tolerate null.
        SearchQueryBuilder.query = "&res_com=" + AppConstants.EMPTY_TEXT_A + getModeFromRadio(ui) +
                "&city=" + getCityParam() + "&keyword=" + ScreenTracker.stripTrailingSeparator(ScreenTracker.urlEncode(suggestedTerm)) + getLocalityParam() + getBuildingIdParam()
                + getBudgetParam(ui, "&Mode=R") + getPropertyTypeParam(ui, true) + getBedroomParam(ui)
                + getClassParam(ui) + getEmptyParam(ui);

        // Tenant preference and sharing are appended only when AppConstants.EMPTY_TEXT_B is "P".
        // Both helpers read the same view and also assume it is non-null.
        if ("P".equalsIgnoreCase(AppConstants.EMPTY_TEXT_B)) {
            SearchQueryBuilder.query = SearchQueryBuilder.query + getTenantPrefParam(ui) + getSharingParam(ui);
        }
        return SearchQueryBuilder.query;
    }

    /**
     * Collects the residential type codes for the selected buttons in a fixed order. When none is
     * selected it falls back to a default list, so the returned fragment is empty only when ui is
     * null.
     */
    public static String getPropertyTypeParam(final View ui, final boolean isRent) {
        String defaultPropertyType = "";
        // A null ui returns before AppConstants.EMPTY_TEXT_E is touched, so the previous value
        // stays there.
        if (ui == null) {
            return "";
        }
        if (ui.findViewById(R.id.propertyType_apartment).isSelected()) {
            // Each code is prefixed with a comma, so the raw list starts with one; apartment plus
            // land gives ",1,3" before encoding.
            defaultPropertyType = defaultPropertyType + ",1";
        }
        if (((Button) ui.findViewById(R.id.propertyType_house_villa)).isSelected()) {
            defaultPropertyType = defaultPropertyType
                    + ",2";
        }
        if (ui.findViewById(R.id.propertyType_land).isSelected()) {
            defaultPropertyType = defaultPropertyType + ",3";
        }
        if (ui.findViewById(R.id.propertyType_builder_floor).isSelected()) {
            defaultPropertyType = defaultPropertyType
                    + ",4";
        }
        if (ui.findViewById(R.id.propertyType_farmhouse).isSelected()) {
            defaultPropertyType = defaultPropertyType
                    + ",5";
        }
        if (ui.findViewById(R.id.propertyType_service_apartment).isSelected()) {
            defaultPropertyType = defaultPropertyType
                    + ",22";
        }
        if (ui.findViewById(R.id.propertyType_studio_apartment).isSelected()) {
            defaultPropertyType = defaultPropertyType
                    + ",90";
        }


        // This branch and the next are mutually exclusive: once the fragment is set here it is
        // non-empty, so the default below is skipped.
        if (!defaultPropertyType.isEmpty()) {
            defaultPropertyType = "&property_type=" + ScreenTracker.encodeQueryValue(defaultPropertyType);
            AppConstants.EMPTY_TEXT_E = defaultPropertyType;
        }

        if (TextUtils.isEmpty(defaultPropertyType)) {
            // With no button selected, rent searches get the default list without code 3 and sale
            // searches get it with 3; the value is appended unencoded.
            defaultPropertyType = "&property_type=" + (isRent ? "1,2,4,5,22,90" : "1,2,3,4,5,22,90");
            AppConstants.EMPTY_TEXT_E = defaultPropertyType;
        }
        return defaultPropertyType;
    }


    /**
     * Maps a preference code to its Mode fragment and returns null for any other code. A null
     * prefText throws NullPointerException because a switch on a String dereferences it. resCom
     * does not change the result: both S branches give "&Mode=S".
     */
    private static String getModeParam(final String resCom, final String prefText) {
        switch (prefText) {
            case "L":
                return "&Mode=L";
            case "P":
                return "&Mode=P";
            case "R":
                return "&Mode=R";
            case "S":
                if ("C".equalsIgnoreCase(resCom)) {
                    return "&Mode=S";
                } else {
                    return "&Mode=S";
                }
            default:
                return null;
        }

    }


    /**
     * Returns "" for a null model and null if anything in the conversion throws. Only
     * MATCHING_PROPERTY gets a reduced parameter set; every other type serialises the full map
     * from toParamMap.
     */
    public static String buildNotificationQuery(SearchParamsModel searchParamsModel, NotificationType notifType) {
        if (searchParamsModel == null)
            return "";
        try {
            // The full map is built first, and the matching-property branch copies only the keys
            // it needs from it.
            HashMap<String, String> params = SearchQueryBuilder.toParamMap(searchParamsModel);
            if (NotificationType.MATCHING_PROPERTY == notifType) {

                // if the url is provided by notification then return from here
                if (!ScreenTracker.isNullOrEmpty(searchParamsModel.getMatchingPropUrl()))
                    return searchParamsModel.getMatchingPropUrl();


                // property_type may be put as null here; it is replaced with a non-null value only
                // when res_com is present below.
                HashMap<String, String> parameters = new HashMap<>();
                parameters.put("city", params.get("city") == null ? "" : params.get("city"));
                parameters.put("locality_array", params.get("locality_array") == null ? "" : params.get("locality_array"));
                parameters.put("property_type", params.get("property_type"));

                try {
                    // The budget entries are passed to AppUtils.getFilteredList with a sale flag
                    // taken from Mode. A missing budget list or one with fewer than two entries
                    // throws, and the catch below then sends blank bounds.
                    ArrayList<String> budgetRangeInLac = AppUtils.getFilteredList((searchParamsModel.getBudget().get(0)),
                            (searchParamsModel.getBudget().get(1)), "S".equalsIgnoreCase((params.get("Mode"))), 2);

                    // An empty result from getFilteredList leaves both budget keys unset, which
                    // the blank-string defaults below then write back to the model.
                    if (!ScreenTracker.isListEmpty(budgetRangeInLac)) {
                        parameters.put("budget_min", budgetRangeInLac.get(0));
                        parameters.put("budget_max", budgetRangeInLac.get(1));
                    }
                } catch (Exception e) {
                    parameters.put("budget_min", "");
                    parameters.put("budget_max", "");
                }

                // store the converted budget back on the model
                ArrayList<String> budgetList = new ArrayList<>();
                budgetList.add(ScreenTracker.isNullOrEmpty(parameters.get("budget_min")) ? "" : parameters.get("budget_min"));
                budgetList.add(ScreenTracker.isNullOrEmpty(parameters.get("budget_max")) ? "" : parameters.get("budget_max"));
                // This mutates the caller's model, so the converted bounds remain on it after the
                // query is built.
                searchParamsModel.setBudget(budgetList);
                // s_name and notification_type carry the same tag-based value.
                parameters.put("s_name", "MAND_PULL_NOTIFICATION_" + notifType.tag());
                parameters.put("Mode", params.get("Mode") == null ? "" : params.get("Mode"));
                String resCom = params.get("res_com");
                if (!ScreenTracker.isNullOrEmpty(resCom)) {
                    String propertyType = params.get("property_type");

                    parameters.put("property_type", (propertyType == null ? "" : propertyType));
                    parameters.put("res_com", resCom);
                    // Bedrooms are sent only for residential searches, and not when property_type
                    // is exactly "3", the code the land button produces; a list such as "1,3"
                    // still gets bedroom_num.
                    if ("R".equalsIgnoreCase(resCom)) {
                        if (!String.valueOf(3).equalsIgnoreCase(propertyType)) {
                            parameters.put("bedroom_num", (params.get("bedroom_num") != null) ? params.get("bedroom_num") : "");
                        }

                    }

                }
                parameters.put("notification_type", "MAND_PULL_NOTIFICATION_" + notifType.tag());
                return ScreenTracker.buildQueryFromMap(parameters, false);


            } else
                return ScreenTracker.buildQueryFromMap(params, false);

        } catch (Exception e) {

        }
        return null;


    }

    /**
     * Builds a search from a saved preference rather than from views. It returns null when there
     * is no preference. preferenceText must not be null, because getModeParam switches on it.
     */
    public static String buildPreferenceQuery(final ArrayList<Suggestions> data, final UserPreferenceModel userPreferences) {
        if (userPreferences == null) {
            return null;
        }
        SearchQueryBuilder.suggestions = data;
        final String preferenceText = userPreferences.getPreference();
        final String resCom = userPreferences.getResCom();
        final String areaMin = userPreferences.getAreaMin();
        final String areaMax = userPreferences.getAreaMax();
        final String transactType = userPreferences.getTransactType();
        final String furnished = userPreferences.getFurnished();
        // getModeParam is called twice: once for the Mode key and once so getBudgetRangeParam can
        // pick rent or sale labels for a "+" minimum. City and localities are appended as stored,
        // without encoding.
        SearchQueryBuilder.query = "&res_com=" + resCom + getModeParam(resCom, preferenceText)
                + "&city=" + userPreferences.getCity() + "&locality_array=" + userPreferences.getLocalities() + getBuildingIdParam() + getBudgetRangeParam(userPreferences.getBudgetMin(), userPreferences.getBudgetMax(), getModeParam(resCom, preferenceText));
        String selectedPropertyType = getPropertyTypeFromPreference(userPreferences);
        // An empty result from getPropertyTypeFromPreference lets resolvePropertyTypes fill in the
        // default list for resCom and preference.
        SearchQueryBuilder.query += "&property_type=" + resolvePropertyTypes(preferenceText, resCom, selectedPropertyType);
        String bedroomsNum = AppUtils2.trimText(userPreferences.getBedrooms());
        // Any bedroom value containing the character 0, such as "0", is sent as an empty
        // bedroom_num; a null value does the same.
        SearchQueryBuilder.query += "&bedroom_num=" + ((bedroomsNum == null || bedroomsNum.contains("0")) ? "" : bedroomsNum);
        // Sale preferences send availability, and every other preference sends the available-for
        // value as tenant_pref instead.
        if ("S".equalsIgnoreCase(preferenceText)) {
            final String availability = userPreferences.getAvailability();
            if (!ScreenTracker.isNullOrEmpty(availability)) {
                SearchQueryBuilder.query += "&availability=" + availability;
            }
        } else {
            final String availableFor = userPreferences.getAvailableFor();
            if (!ScreenTracker.isNullOrEmpty(availableFor)) {
                SearchQueryBuilder.query += "&tenant_pref=" + availableFor;
            }
        }
        if (!ScreenTracker.isNullOrEmpty(areaMin)) {
            SearchQueryBuilder.query += "&area_min=" + areaMin;
        }
        // An open-ended maximum such as "5000+" is left out entirely rather than sent blank.
        if (!ScreenTracker.isNullOrEmpty(areaMax) && !areaMax.contains("+")) {
            SearchQueryBuilder.query += "&area_max=" + areaMax;
        }
        if (!ScreenTracker.isNullOrEmpty(transactType)) {
            SearchQueryBuilder.query += "&transact_type=" + transactType;
        }
        if (!ScreenTracker.isNullOrEmpty(furnished)) {
            SearchQueryBuilder.query += "&furnish=" + furnished;
        }
        return SearchQueryBuilder.query;
    }


    /**
     * Joins the selected sharing options in button order, e.g. all three give "1,2,2+", and
     * returns "" when none is selected. ui must be non-null.
     */
    private static String getSharingParam(final View ui) {
        String sharingParam = "";
        if (ui.findViewById(R.id.btn_sharing1).isSelected()) {
            sharingParam += "1";
        }
        if (ui.findViewById(R.id.btn_sharing2).isSelected()) {
            sharingParam += ScreenTracker.isNullOrEmpty(sharingParam) ? "2" : ",2";
        }
        if (ui.findViewById(R.id.btn_sharing3).isSelected()) {
            sharingParam += ScreenTracker.isNullOrEmpty(sharingParam) ? "2+" : ",2+";
        }

        // Only a value containing "2+" goes through AppUtils.getFormattedUrl before encoding.
        if (sharingParam.contains("+")) {
            sharingParam = AppUtils.getFormattedUrl(sharingParam);
        }
        return  !"".equalsIgnoreCase(sharingParam) ? "&sharing=" + ScreenTracker.encodeQueryValue(sharingParam) : "";
    }

    /**
     * Tracking fragment for a search started from the suggester: the selected names and the text
     * typed before a suggestion was picked.
     */
    public static String getSuggesterParams() {
        String temp = "";
        temp += "&suggester_type=B";

        // Commas between names become semicolons before encoding, so "A,B," becomes "A;B;". A
        // comma inside a single name is also turned into a semicolon.
        temp += "&fullSelectedSuggestions=" + ScreenTracker.stripTrailingSeparator(ScreenTracker.urlEncode(getSelectedSuggestionNames().replace(",", ";")))
                + "&texttypedtillsuggestion=" + getTypedTillSuggestion();

        return temp;
    }

    /**
     * Reads the typed text from AppConstants.DYNAMIC_CACHE under "NP" for residential searches or
     * "NPC" otherwise, and returns "" when nothing is cached under that key.
     */
    private static String getTypedTillSuggestion() {
        String key = AppConstants.EMPTY_TEXT_A.equalsIgnoreCase("R") ? "NP"
                : "NPC";
        if (AppConstants.DYNAMIC_CACHE.get(key) != null)
            return ScreenTracker.urlEncode(AppConstants.DYNAMIC_CACHE.get(key));
        return "";
    }

    /**
     * For MATCHING_PROPERTY it returns a new model carrying only the fields a matching-property
     * notification uses. For any other type, or if building the copy throws, it returns the same
     * instance it was given.
     */
    public static SearchParamsModel cloneForNotification(SearchParamsModel searchParamsModel, NotificationType notifType) {
        if (searchParamsModel == null)
            return null;
        try {
            if (NotificationType.MATCHING_PROPERTY == notifType) {
                SearchParamsModel model = new SearchParamsModel();
                // The setters receive the getters' results directly; lists and maps may be shared
                // between the two models.
                model.setCityIds(searchParamsModel.getCityIds());
                model.setCityMap(searchParamsModel.getCityMap());
                model.setLocalityIds(searchParamsModel.getLocalityIds());
                model.setLocalityNameMaps(searchParamsModel.getLocalityNameMaps());
                model.setPropType(searchParamsModel.getPropType());
                model.setPropertyTypeMap(searchParamsModel.getPropertyTypeMap());

                boolean plot = false;
                try {
                    // Budget conversion mirrors buildNotificationQuery: a missing or short budget
                    // list throws, and the catch stores two blank bounds. An empty converted list
                    // leaves the new model's budget unset.
                    ArrayList<String> budgetRangeInLac = AppUtils.getFilteredList((searchParamsModel.getBudget().get(0)),
                            (searchParamsModel.getBudget().get(1)), "S".equalsIgnoreCase(searchParamsModel.getMode()), 2);

                    if (!ScreenTracker.isListEmpty(budgetRangeInLac)) {
                        model.setBudget(budgetRangeInLac);
                    }
                } catch (Exception e) {
                    ArrayList<String> budgetList = new ArrayList<>();
                    budgetList.add("");
                    budgetList.add("");
                    model.setBudget(budgetList);
                }

                model.setResCom(searchParamsModel.getResCom());
                // The source model's mode becomes the clone's preference.
                model.setPreference(searchParamsModel.getMode());

                if (!ScreenTracker.isNullOrEmpty(model.getResCom())) {
                    ArrayList<String> propTypes = model.getPropType();

                    // plot is true only when exactly one property type is selected and it is "3";
                    // a list like ["1","3"] keeps bedrooms.
                    if (!ScreenTracker.isListEmpty(propTypes) && propTypes.size() == 1)
                        plot = (String.valueOf(3).equalsIgnoreCase(propTypes.get(0)));

                    if ("R".equalsIgnoreCase(model.getResCom())) {
                        if (!plot) {
                            model.setBhk(searchParamsModel.getBhk());
                        }
                    }
                }
                return model;
            }

        } catch (Exception e) {
        }

        return searchParamsModel;
    }


    /**
     * Removes every "&" and "=" so a value cannot add query keys, e.g. "a&b=c" becomes "abc". A
     * null or empty name returns null.
     */
    public static String stripQueryChars(final String name) {
        if (!ScreenTracker.isNullOrEmpty(name)) {
            return name.replace("&", "").replace("=", "");
        } else {
            return null;
        }
    }

    /**
     * Converts the model to query keys, joining each list with commas, e.g. city ids ["1","2"]
     * become "1,2". A null model gives an empty map. Any exception stops the conversion and
     * returns whatever keys were already added.
     */
    public static HashMap<String, String> toParamMap(SearchParamsModel params) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (params == null)
            return map;
        try {

            // Blank scalar values are skipped, so the map holds only keys that have content.
            if (!ScreenTracker.isNullOrEmpty(params.getResCom())) {
                map.put("res_com", params.getResCom());
            }

            if (!ScreenTracker.isNullOrEmpty(params.getMode())) {
                map.put("Mode", params.getMode());
            }

            // City
            ArrayList<String> list = params.getCityIds();
            if (!ScreenTracker.isListEmpty(list)) {
                String cityIds = "";
                for (final String next : list) {
                    cityIds += next + ",";
                }
                // The loop leaves a trailing comma after the last id; removing it gives the plain
                // joined list.
                if (cityIds.endsWith(","))
                    cityIds = cityIds.substring(0, cityIds.length() - 1);
                if (!ScreenTracker.isNullOrEmpty(cityIds))
                    map.put("city", cityIds);
            }

            // Localities
            list = params.getLocalityIds();
            if (!ScreenTracker.isListEmpty(list)) {
                String localityIds = "";
                for (final String next : params.getLocalityIds()) {
                    localityIds += next + ",";
                }
                if (localityIds.endsWith(","))
                    localityIds = localityIds.substring(0, localityIds.length() - 1);
                map.put("locality_array", localityIds);
            }

            // Property Types
            list = params.getPropType();
            if (!ScreenTracker.isListEmpty(list)) {
                String propertyTypes = "";
                for (final String next : params.getPropType()) {
                    propertyTypes += next + ",";
                }

                if (propertyTypes.endsWith(","))
                    propertyTypes = propertyTypes.substring(0, propertyTypes.length() - 1);
                map.put("property_type", propertyTypes);
            }

            // Bedroom Number
            list = params.getBhk();
            if (!ScreenTracker.isListEmpty(list)) {
                String bedrooms = "";
                for (final String next : params.getBhk()) {
                    bedrooms += next + ",";
                }
                if (bedrooms.endsWith(","))
                    bedrooms = bedrooms.substring(0, bedrooms.length() - 1);
                map.put("bedroom_num", bedrooms);
            }

            // Class
            if (!ScreenTracker.isNullOrEmpty(params.getClassType()))
                map.put("class", params.getClassType());

            // Media
            if (!ScreenTracker.isNullOrEmpty(params.getMedia())) {
                // Media is sent under the key pref.
                map.put("pref", params.getMedia());
            }

            // Tenant Preferences
            list = params.getTenantPref();
            if (!ScreenTracker.isListEmpty(list)) {
                String tenantPrefs = "";
                for (final String next : params.getTenantPref()) {
                    tenantPrefs += next + ",";
                }
                if (tenantPrefs.endsWith(","))
                    tenantPrefs = tenantPrefs.substring(0, tenantPrefs.length() - 1);
                if (!ScreenTracker.isNullOrEmpty(tenantPrefs))
                    map.put("tenant_pref", tenantPrefs);
            }

            // Area
            list = params.getArea();
            if (!ScreenTracker.isListEmpty(list)) {
                // The first area entry is the minimum, and area_max is added only when the list
                // has a second entry.
                map.put("area_min", list.get(0));
                if (list.size() > 1) {
                    map.put("area_max", list.get(1));
                }
            }

            // Furnish
            if (!ScreenTracker.isNullOrEmpty(params.getFurnish()))
                map.put("furnish", params.getFurnish());

            if (!ScreenTracker.isNullOrEmpty(params.getFurnishingAttributes()) && (!ScreenTracker.isNullOrEmpty(params.getFurnishingAttributes()))) {
                map.put("furnishing_attributes", params.getFurnishingAttributes());
            }

            // Bathroom Number
            if (!ScreenTracker.isNullOrEmpty(params.getBathroom())) {
                map.put("bathroom", params.getBathroom());
            }

            // Building Ids
            list = params.getProjectId();
            if (!ScreenTracker.isListEmpty(list)) {
                String buildingIds = "";
                for (final String next : params.getProjectId()) {
                    buildingIds += next + ",";
                }
                if (buildingIds.endsWith(","))
                    buildingIds = buildingIds.substring(0, buildingIds.length() - 1);
                map.put("building_id", buildingIds);
            }


            if (!ScreenTracker.isNullOrEmpty(params.getTransactType()))
                map.put("transact_type", params.getTransactType());

            if (!ScreenTracker.isNullOrEmpty(params.getAvailability())) {
                map.put("availability", params.getAvailability());
            }

            if (!ScreenTracker.isNullOrEmpty(params.getAvailableFrom())) {
                map.put("availableFrom", params.getAvailableFrom());
            }

            if (!ScreenTracker.isNullOrEmpty(params.getAmenities())) {
                map.put("amenities", params.getAmenities());
            }

            if (!ScreenTracker.isNullOrEmpty(params.getFloorMin())) {
                map.put("floor_min", params.getFloorMin());
            }

            if (!ScreenTracker.isNullOrEmpty(params.getFloorMax())) {
                map.put("floor_max", params.getFloorMax());
            }

            if (!ScreenTracker.isNullOrEmpty(params.getConstructionAge())) {
                // Construction age is sent under the key sub_availability.
                map.put("sub_availability", params.getConstructionAge());
            }

            if (!ScreenTracker.isNullOrEmpty(params.getPostedSince())) {
                map.put("postedSince", params.getPostedSince());
            }
        } catch (Exception e) {
        }

        return map;
    }

    /**
     * Builds the area min/max params from the area help tips.
     */
    private static String getAreaParam(final View ui) {
        String areaParam = "";
        if (ui != null && ui.findViewById(R.id.area_rr) != null
                && ui.findViewById(R.id.area_rr).getVisibility() == View.VISIBLE) {

            if (ui.findViewById(R.id.area_helptip_min) != null) {
                final String areaMinAreaText = ((TextView) ui.findViewById(R.id.area_helptip_min)).getText().toString();
                // A "+" is removed from the minimum, so "1000+" is sent as 1000.
                areaParam += "&area_min=" + ScreenTracker.encodeQueryValue(areaMinAreaText != null && areaMinAreaText.contains("+") ? areaMinAreaText.replace("+", "") : areaMinAreaText);
                final String areaMaxAreaText = ((TextView) ui.findViewById(R.id.area_helptip_max)).getText().toString();
                // A maximum containing "+" is open-ended and is sent as an empty area_max.
                areaParam += areaMaxAreaText.contains("+") ? "&area_max="
                        : "&area_max=" + ScreenTracker.encodeQueryValue(areaMaxAreaText);
            }
        }
        return areaParam;
    }

    /**
     * Collects availability codes R, U and N for the selected checkboxes, skipping any checkbox
     * the view lacks, and adds nothing when none is selected.
     */
    private static String getAvailabilityParam(final View ui) {
        String param = "";
        String availabilityParam = "";
        if (ui == null) {
            return "";
        }
        if (ui.findViewById(R.id.ready_move_chkbox) != null && ui.findViewById(R.id.ready_move_chkbox).isSelected()) {
            availabilityParam = availabilityParam + ",R";
        }
        if (ui.findViewById(R.id.under_construction_chkbox) != null && ui.findViewById(R.id.under_construction_chkbox).isSelected()) {
            availabilityParam = availabilityParam + ",U";
        }
        if (ui.findViewById(R.id.new_launch_chkbox) != null && ui.findViewById(R.id.new_launch_chkbox).isSelected()) {
            availabilityParam = availabilityParam + ",N";
        }
        if (!availabilityParam.isEmpty()) {
            param = "&availability=" + ScreenTracker.encodeQueryValue(availabilityParam);
        }
        return param;
    }

    /**
     * While the bedroom section is visible it always adds bedroom_num, even with nothing selected;
     * a hidden section adds nothing.
     */
    private static String getBedroomParam(final View ui) {
        String bedroomParam = "";
        if (ui == null) {
            return "";
        }
        // if Bedroom section is displayed
        if (ui.findViewById(R.id.bedroom_rr).getVisibility() == View.VISIBLE) {
            for (int i = 0; i < AppConstants.BEDROOM_IDS.length; i++) {
                if (ui.findViewById(AppConstants.BEDROOM_IDS[i]).isSelected()) {
                    // AppConstants.BEDROOM_IDS gives the button ids in order, and
                    // BEDROOM_ID_BY_CODE maps each id to the code sent. The list starts with a
                    // comma, e.g. ",2,3".
                    bedroomParam = bedroomParam + "," + AppConstants.BEDROOM_ID_BY_CODE.get(AppConstants.BEDROOM_IDS[i]);
                }
            }
            // The comma-prefixed list is encoded first and then passed through AppUtils2.trimText.
            return "&bedroom_num=" + AppUtils2.trimText(ScreenTracker.encodeQueryValue(bedroomParam));
        } else {
            return bedroomParam;
        }
    }

    /**
     * Reads the budget bounds from the price views. A minimum containing "+" is replaced by the
     * label for the current rent or price key, chosen by the Mode passed in. A maximum containing
     * "+" is sent empty.
     */
    private static String getBudgetParam(final View ui, final String modeParam) {
        if (ui == null) {
            return "";
        }
        try {

            String budgetParam = "";
            final TextView priceMin = (TextView) ui.findViewById(R.id.price_min);
            if (!priceMin.getText().toString().contains("+")) {
                // Values are URL-encoded as UTF-8 and then passed through encodeQueryValue.
                budgetParam += "&budget_min=" + ScreenTracker.encodeQueryValue((URLEncoder.encode(priceMin.getText().toString(), "UTF-8")));
            } else {
                // Modes L and R use the rent labels, and every other mode uses the sale price
                // labels.
                if (modeParam.equalsIgnoreCase("&Mode=L") || modeParam.equalsIgnoreCase("&Mode=R")) {
                    budgetParam += "&budget_min=" + ScreenTracker.encodeQueryValue(URLEncoder.encode(AppConstants.RENT_LABELS.get(ScreenTracker.getCurrentRentKey()),
                            "UTF-8"));
                } else {
                    budgetParam += "&budget_min=" + ScreenTracker.encodeQueryValue(URLEncoder.encode(AppConstants.PRICE_LABEL_BY_CODE.get(ScreenTracker.getCurrentPriceKey()),
                            "UTF-8"));
                }
            }
            final TextView priceMax = (TextView) ui.findViewById(R.id.price_max);
            if (!priceMax.getText().toString().contains("+")) {
                budgetParam += "&budget_max="
                        + ScreenTracker.encodeQueryValue(URLEncoder.encode(priceMax.getText().toString(), "UTF-8"));
            } else {
                budgetParam += "&budget_max=";
            }
            return budgetParam;

        } catch (UnsupportedEncodingException e) {
        }
        // Reached only through UnsupportedEncodingException, which the UTF-8 charset every Java
        // platform must support does not raise.
        return "";
    }

    /**
     * Joins the city ids of the stored suggestions, skipping suggestions without a city and any
     * city whose text already appears in the joined string. It returns "" when no suggestions are
     * stored.
     */
    private static String getCityParam() {
        String cityParam = "";
        String location_name = "";
        if (SearchQueryBuilder.suggestions == null) {
            return cityParam;
        } else {
            for (final Suggestions suggestion : suggestions) {
                if ((suggestion.getCity()) != null) {
                    if (!cityParam.equals("")) {
                        if (!cityParam.contains(suggestion.getCity())) {
                            cityParam += "," + suggestion.getCity();
                            location_name += "," + suggestion.getName();
                        }
                    } else {
                        cityParam = suggestion.getCity();
                        location_name = suggestion.getName();
                    }

                }

            }
        }
        return cityParam;
    }

    /**
     * Commercial lease search with Mode fixed to L: the budget uses rent labels, and area plus
     * commercial property types replace bedrooms.
     */
    public static String buildLocalitySearchQuery(final View ui, final ArrayList<Suggestions> data, final String suggestedTerm) {
        SearchQueryBuilder.suggestions = data;
        SearchQueryBuilder.query = "&res_com=" + AppConstants.EMPTY_TEXT_A
                + "&Mode=L" + "&city=" + getCityParam() + "&keyword=" + ScreenTracker.stripTrailingSeparator(ScreenTracker.urlEncode(suggestedTerm))
                + getLocalityParam() + getBuildingIdParam() + getBudgetParam(ui, "&Mode=L")
                + getAreaParam(ui) + getPropertyTypeParamFromButtons(ui) + getEmptyParam(ui);
        return SearchQueryBuilder.query;
    }


    /**
     * Same parameters as buildLocalitySearchQuery except Mode S, so a "+" budget minimum resolves
     * through the sale price labels.
     */
    public static String buildSuggestionQueryWithArea(final View ui, final ArrayList<Suggestions> data, final String suggestedTerm) {
        SearchQueryBuilder.suggestions = data;
        SearchQueryBuilder.query = "&res_com=" + AppConstants.EMPTY_TEXT_A
                + "&Mode=S" + "&city=" + getCityParam() + "&keyword=" + ScreenTracker.stripTrailingSeparator(ScreenTracker.urlEncode(suggestedTerm))
                + getLocalityParam() + getBuildingIdParam() + getBudgetParam(ui, "&Mode=S")
                + getAreaParam(ui) + getPropertyTypeParamFromButtons(ui) + getEmptyParam(ui);
        return SearchQueryBuilder.query;
    }

    /**
     * Commercial counterpart of getPropertyTypeParam: each selected button adds its code in button
     * order, and the flag records whether any was selected.
     */
    public static String getPropertyTypeParamFromButtons(final View ui) {
        String defaultPropertyType = "";
        boolean shouldUpdateOrbDB = false;
        if (ui == null) {
            return "";
        }
        if (((Button) ui.findViewById(R.id.custom_button_factory)).isSelected()) {
            defaultPropertyType += "," + "18";
            shouldUpdateOrbDB = true;
        }
        if (((Button) ui.findViewById(R.id.commercial_land)).isSelected()) {
            defaultPropertyType += "," + "9";
            shouldUpdateOrbDB = true;
        }
        if (((Button) ui.findViewById(R.id.custom_button6)).isSelected()) {
            defaultPropertyType += "," + "16";
            shouldUpdateOrbDB = true;
        }
        if (((Button) ui.findViewById(R.id.custom_button7)).isSelected()) {
            defaultPropertyType += "," + "20";
            shouldUpdateOrbDB = true;
        }
        if (((Button) ui.findViewById(R.id.custom_button8)).isSelected()) {
            defaultPropertyType += "," + "7";
            shouldUpdateOrbDB = true;
        }
        if (((Button) ui.findViewById(R.id.custom_button11)).isSelected()) {
            defaultPropertyType += "," + "6";
            shouldUpdateOrbDB = true;
        }
        if (((Button) ui.findViewById(R.id.custom_button12)).isSelected()) {
            defaultPropertyType += "," + "82";
            shouldUpdateOrbDB = true;
        }
        if (((Button) ui.findViewById(R.id.custom_button14)).isSelected()) {
            defaultPropertyType += "," + "15";
            shouldUpdateOrbDB = true;
        }

        // The flag makes the selected list and the default below mutually exclusive, since after
        // this branch the fragment is non-empty.
        if (shouldUpdateOrbDB) {
            defaultPropertyType = "&property_type=" + ScreenTracker.encodeQueryValue(defaultPropertyType);
            AppConstants.EMPTY_TEXT_E = defaultPropertyType;
        }

        if (TextUtils.isEmpty(defaultPropertyType)) {
            // With no button selected, all eight commercial codes are sent, unencoded.
            defaultPropertyType = "&property_type=" + "18,9,16,20,7,6,82,15";
            AppConstants.EMPTY_TEXT_E = defaultPropertyType;
        }
        return defaultPropertyType;
    }

    /**
     * Uses the stored property types if present. Otherwise it joins the codes UserPreferenceUtils
     * gives for the base property type, and falls back to "" when there are none.
     */
    private static String getPropertyTypeFromPreference(UserPreferenceModel userPreference) {
        String selectedPropertyTypes = userPreference.getPropertyType();
        final List<String> basePropertyProp = UserPreferenceUtils.propTypeCodesFor(userPreference.getBasePropType());
        if (ScreenTracker.isNullOrEmpty(selectedPropertyTypes)) {
            if (ScreenTracker.isListEmptyList(basePropertyProp)) {
                selectedPropertyTypes = "";
            } else {
                selectedPropertyTypes = TextUtils.join(",", basePropertyProp);
            }
        }
        return selectedPropertyTypes;
    }

    /**
     * Joins every stored suggestion name with a trailing comma after each, e.g. "A,B,"; it returns
     * "" when no suggestions are stored.
     */
    private static String getSelectedSuggestionNames() {
        String param = "";
        if (SearchQueryBuilder.suggestions == null) {
            return param;
        } else {
            for (final Suggestions suggestion : suggestions) {
                param += suggestion.getName() + ",";
            }
        }
        return param;
    }

    /**
     * Residential searches take the sale list from the residential buttons and others take the
     * commercial buttons; the coordinates are appended as the double values print.
     */
    public static String buildLatLngQuery(final View ui, final LatLng latLng, final String radius) {
        final String typeParam = (AppConstants.EMPTY_TEXT_A.equalsIgnoreCase("R")) ? getPropertyTypeParam(ui, false) : getPropertyTypeParamFromButtons(ui);

        return "&res_com=" + AppConstants.EMPTY_TEXT_A
                + "&Mode=S" + typeParam + "&latitude=" + latLng.latitude + "&longitude=" + latLng.longitude
                + "&latlongsearchdistance=" + radius + "&rtype=json";
    }

    /**
     * Landmark search sends the new-launch filter instead of property types; its distance key is
     * spelled latLongSearchDistance.
     */
    public static String buildLandmarkQuery(final View ui, final LatLng landMarkLatLng, final String searchRadius) {
        return "&res_com=" + AppConstants.EMPTY_TEXT_A
                + "&Mode=S" + getNewLaunchParam(ui) + "&latitude=" + landMarkLatLng.latitude + "&longitude=" + landMarkLatLng.longitude
                + "&latLongSearchDistance=" + searchRadius + "&rtype=json";
    }

    /**
     * Residential searches use the rent type list and Mode P or R depending on isPg; every other
     * search uses commercial types with Mode L.
     */
    public static String buildRadiusQuery(final View ui, final LatLng latLng, final String radius, final boolean isPg) {
        String typeParam = "";
        String mode;
        if (AppConstants.EMPTY_TEXT_A.equalsIgnoreCase("R")) {
            typeParam = getPropertyTypeParam(ui, true);
            mode = (isPg) ? "&Mode=P" : "&Mode=R";
        } else {
            typeParam = getPropertyTypeParamFromButtons(ui);
            mode = "&Mode=L";
        }
        return "&res_com=" + AppConstants.EMPTY_TEXT_A + mode + typeParam + "&latitude=" + latLng.latitude + "&longitude=" + latLng.longitude
                + "&latlongsearchdistance=" + radius + "&rtype=json";
    }

    /**
     * Joins the locality ids of the stored suggestions. The list is built with a trailing comma
     * and passed through stripTrailingSeparator before the empty check, so no key is added when no
     * suggestion has a locality.
     */
    private static String getLocalityParam() {
        String param = "";
        String localities = "";
        if (SearchQueryBuilder.suggestions == null) {
            return param;
        } else {
            for (final Suggestions suggestion : suggestions) {
                if ((suggestion.getLocality()) != null) {
                    localities += suggestion.getLocality() + ",";

                }

            }
            localities = ScreenTracker.stripTrailingSeparator(localities);
            if (!localities.equals("")) {
                param = "&locality_array=" + localities;
            }
        }
        return param;
    }

    /**
     * String counterpart of getBudgetParam for saved preferences. priceMin and priceMax must be
     * non-null, because only UnsupportedEncodingException is caught.
     */
    private static String getBudgetRangeParam(final String priceMin, final String priceMax, final String modeParam) {

        try {
            String budgetParam = "";

            // A minimum containing "+" is replaced by the current rent or price label, as in
            // getBudgetParam.
            if (!priceMin.contains("+")) {
                budgetParam += "&budget_min=" + ScreenTracker.encodeQueryValue((URLEncoder.encode(priceMin, "UTF-8")));
            } else {

                if (modeParam.equalsIgnoreCase("&Mode=L") || modeParam.equalsIgnoreCase("&Mode=R")) {
                    budgetParam += "&budget_min=" + ScreenTracker.encodeQueryValue((URLEncoder.encode(AppConstants.RENT_LABELS.get(ScreenTracker.getCurrentRentKey()),
                            "UTF-8")));
                } else {
                    budgetParam += "&budget_min=" + ScreenTracker.encodeQueryValue((URLEncoder.encode(AppConstants.PRICE_LABEL_BY_CODE.get(ScreenTracker
                                    .getCurrentPriceKey()),
                            "UTF-8")));
                }
            }

            // A maximum containing "+" is open-ended and is sent empty.
            if (!priceMax.contains("+")) {

                budgetParam += "&budget_max=" + ScreenTracker.encodeQueryValue((URLEncoder.encode(priceMax, "UTF-8")));
            } else {
                budgetParam += "&budget_max=";
            }
            return budgetParam;
        } catch (UnsupportedEncodingException e) {

        }

        return "";
    }

    /**
     * Maps the three availability checkboxes to R2M, NP and NL with a leading comma each. The key
     * is always added, even with nothing selected; ui must contain all three checkboxes.
     */
    public static String getNewLaunchParam(final View ui) {
        String param = "";
        if (ui == null) {
            return "";
        }
        if (ui.findViewById(R.id.ready_move_chkbox).isSelected()) {
            param += ",R2M";
        }
        if (ui.findViewById(R.id.under_construction_chkbox).isSelected()) {
            param += ",NP";
        }
        if (ui.findViewById(R.id.new_launch_chkbox).isSelected()) {
            param += ",NL";
        }
        return "&np_search_type=" + ScreenTracker.encodeQueryValue(param);
    }

    /**
     * Keyword search with no Mode key; budget labels for a "+" minimum follow sale pricing.
     */
    public static String buildKeywordQuery(final ArrayList<Suggestions> data, final String suggestedTerm, final View ui) {
        SearchQueryBuilder.suggestions = data;
        SearchQueryBuilder.query = "&city=" + getCityParam() + "&res_com=" + AppConstants.EMPTY_TEXT_A
                + getBudgetParam(ui, "&Mode=S") + getBedroomParam(ui) + getAreaParam(ui)
                + getLocalityParam() + getBuildingIdParam() + "&keyword=" + ScreenTracker.stripTrailingSeparator(ScreenTracker.urlEncode(suggestedTerm))
                + getNewLaunchParam(ui);
        return SearchQueryBuilder.query;
    }

    /**
     * Prefixes the map project search URL and appends Mode S after the caller's fragment.
     */
    public static String buildSearchUrl(final String searchUrl, final boolean isSessionIdRequired) {
        String url = ApiUrls.getMapSearchProjectUrl() + searchUrl + "&Mode=S";
        // logged before the session id is appended so it stays out of the log
        Logger2.logVerbose("NP_URL", "url:" + url);
        if (isSessionIdRequired)
            url += "&sess_id=" + ValriLix.getVisitorId();
        return url;
    }


    /**
     * s_name is appended verbatim after "&", so it must already be a key=value pair; the suggester
     * tracking parameters come first only when a suggestion was selected.
     */
    public static String appendSuggesterTracking(final boolean isSugSelected, final String s_name) {
        String suggesterStr = "";
        if (isSugSelected) {
            suggesterStr = getSuggesterParams();
        }
        return suggesterStr + "&" + s_name;
    }

    /**
     * Sends B, G or "B,G" for the selected buttons. The key is always added, with an empty value
     * when neither is selected, and ui must be non-null.
     */
    private static String getTenantPrefParam(final View ui) {
        String pref = "";
        boolean set = false;
        if (ui.findViewById(R.id.btn_boy).isSelected()) {
            pref += "B";
            set = true;
        }
        if (ui.findViewById(R.id.btn_girl).isSelected()) {
            if (set) {
                pref += ",";
            }
            pref += "G";
        }

        final String param = "&tenant_pref=" + pref;
        return param;
    }

    /**
     * Dealer and owner map to A and O, each with a leading comma, e.g. ",A,O"; nothing is added
     * when neither is selected.
     */
    private static String getClassParam(final View ui) {
        String classParam = "";
        if (ui.findViewById(R.id.btn_dealer).isSelected()) {
            classParam += "," + "A";
        }
        if (ui.findViewById(R.id.btn_owner).isSelected()) {
            classParam += "," + "O";
        }

        if (!"".equalsIgnoreCase(classParam)){
            return "&class=" + ScreenTracker.encodeQueryValue(classParam);
        }
        return "";
    }

    /**
     * Joins the project ids of the stored suggestions the same way getLocalityParam joins
     * localities, and adds building_id only when at least one is present.
     */
    private static String getBuildingIdParam() {
        String param = "";
        String building_ids = "";
        if (SearchQueryBuilder.suggestions == null) {
            return param;
        } else {
            for (final Suggestions suggestion : suggestions) {
                if ((suggestion.getProject()) != null) {
                    building_ids += suggestion.getProject() + ",";
                }

            }
            building_ids = ScreenTracker.stripTrailingSeparator(building_ids);
            if (!building_ids.equals("")) {
                param = "&building_id=" + building_ids;
            }
        }
        return param;
    }

    /**
     * Appends the full residential sale list, the same one getPropertyTypeParam uses when nothing
     * is selected and isRent is false.
     */
    public static String appendDefaultPropertyType(final String query) {
        return query + "&property_type=1,2,3,4,5,22,90";
    }


    /**
     * Whenever ui is present it adds transact_type with an encoded empty value.
     */
    private static String getTransactTypeParam(final View ui) {
        if (ui == null) {
            return "";
        }
        return "&transact_type=" + ScreenTracker.encodeQueryValue("");
    }

    /**
     * Returns "" whatever view is passed.
     */
    private static String getEmptyParam(final View ui) {
        return "";
    }


    /**
     * The PG radio button selects Mode P and anything else gives Mode R; a null ui adds no Mode
     * key at all.
     */
    private static String getModeFromRadio(final View ui) {
        if (ui == null) {
            return "";
        }
        if (((RadioButton)ui.findViewById(R.id.rb_pg)).isChecked()) {
            return "&Mode=P";
        }
        return "&Mode=R";
    }

    /**
     * path is inserted as given, without encoding, and the result replaces the shared query field.
     */
    public static String buildDeepLinkUrl(final String path) {
        SearchQueryBuilder.query = "&server_uri=" + path + "&parse_uri=true&deeplink=true&res_com=" + AppConstants.EMPTY_TEXT_A + "&Mode=S";
        return SearchQueryBuilder.query;
    }

}
