/*
 * Keeps a property search as one map of server param names to string values, filled by typed
 * setters, by taking over params the server returned, or from the filter form's suggestions and
 * filters. Every setter goes through put, which removes a key instead of storing an empty value,
 * so clearing a choice clears its param. FILTER_KEYS turns each filter form name into its param
 * key, and several names can share one key. The map is then written as a sorted, encoded query and
 * joined to the results base url with first-page paging, unless a deep-link url is set, which is
 * returned as it is.
 */
package com.valrilix.app.model;

import android.net.Uri;
import android.text.TextUtils;

import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.fillterform.models.BaseFilterUI;
import com.valrilix.app.fillterform.util.FilterFormHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * A property search as the server takes it: the query params of the search (city, localities,
 * societies, property types, budget, area and the other filters) kept in {@link #getMap()} under
 * the server's keys (those of {@link SearchParamsModel#getServerSearchParamsMap()}), turned into
 * the url of the search or of its count.
 */
public class SearchRequest implements Serializable {

    /** Results asked for per page. */
    public static final int defaultPageSize = 25;

    /**
     * Server param names shared by the setters, the getters and removeLandmarkSearchParams, so
     * each key is spelled in one place.
     */
    private static final String KEY_CITY = "city";
    private static final String KEY_RES_COM = "res_com";
    private static final String KEY_PREFERENCE = "preference";
    private static final String KEY_PROPERTY_TYPE = "property_type";
    private static final String KEY_LOCALITIES = "locality_array";
    private static final String KEY_BUILDINGS = "building_id";
    private static final String KEY_BUDGET_MIN = "budget_min";
    private static final String KEY_BUDGET_MAX = "budget_max";
    private static final String KEY_AREA_MIN = "area_min";
    private static final String KEY_AREA_MAX = "area_max";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_MODULE = "moduleName";
    private static final String KEY_POI_LABEL = "poiLabel";
    private static final String KEY_LAT_LONG_DISTANCE = "latlongsearchdistance";
    private static final String KEY_SEARCH_TYPE = "search_type";

    /** Server key of each filter of the filter form, by the filter's name. */
    private static final Map<String, String> FILTER_KEYS = new HashMap<>();

    static {
        // Four property-type filters share property_type, BHK and BEDROOMS share bedroom_num, and
        // READY_TO_MOVE_ONLY and AVAILABILITY share availability; updateSearchRequestFromFFD stops
        // a later empty filter from clearing the value an earlier filter gave the shared key.
        FILTER_KEYS.put("PROPERTY_TYPES", KEY_PROPERTY_TYPE);
        FILTER_KEYS.put("TYPES_PLOT_LANDS", KEY_PROPERTY_TYPE);
        FILTER_KEYS.put("OFFICE_SPACE_SUB_TYPES", KEY_PROPERTY_TYPE);
        FILTER_KEYS.put("SHOP_SHOWROOM_SUBTYPE", KEY_PROPERTY_TYPE);
        FILTER_KEYS.put("LOCALITIES", KEY_LOCALITIES);
        FILTER_KEYS.put("SOCITIES", KEY_BUILDINGS);
        FILTER_KEYS.put("BHK", "bedroom_num");
        FILTER_KEYS.put("BEDROOMS", "bedroom_num");
        FILTER_KEYS.put("BATHROOMS", "bathroom");
        FILTER_KEYS.put("FURNISHING", "furnish");
        FILTER_KEYS.put("AMENITIES", "amenities");
        FILTER_KEYS.put("VERIFIED_ONLY", "verified");
        FILTER_KEYS.put("READY_TO_MOVE_ONLY", "availability");
        FILTER_KEYS.put("AVAILABILITY", "availability");
        FILTER_KEYS.put("CONSTRUCTION_AGE", "sub_availability");
        FILTER_KEYS.put("WITH_PHOTOS", "media_photo");
        FILTER_KEYS.put("WITH_VIDEOS", "media_video");
        FILTER_KEYS.put("LIVE_VIDEO_TOUR", "video");
        FILTER_KEYS.put("TENANT_PREFERENCE", "tenant_pref");
        FILTER_KEYS.put("RERA", "rerastatus");
        FILTER_KEYS.put("TRANSACT_TYPE", "transact_type");
        FILTER_KEYS.put("ZERO_BROKERAGE", "brokerage");
        FILTER_KEYS.put("PLOT_PREFERENCE", KEY_PREFERENCE);
        FILTER_KEYS.put("COMMERCIAL_CATEGORY", "class");
        FILTER_KEYS.put("SHARING", "sharing");
    }

    /**
     * The one store of every param, keyed by server name; getMap hands out this same map, so a
     * caller's changes alter the request and the url built from it.
     */
    private final HashMap<String, String> map = new HashMap<>();

    /**
     * When non-empty, getSearchPropertyUrl returns this instead of building a url from map.
     */
    private String deeplinkUrl;

    /** The params of the search, under the server's keys. */
    public HashMap<String, String> getMap() {
        return map;
    }

    /**
     * Null or empty removes the key, so a setter given nothing drops its param from the url; for
     * example setMaxBudget("") removes budget_max.
     */
    private void put(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    /** A ready url to open instead of building one from the params. */
    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    /**
     * True only for a non-null, non-empty url.
     */
    public boolean getShouldUseDeepLinkUrl() {
        return !TextUtils.isEmpty(deeplinkUrl);
    }

    /** Turning it off drops the url, so the search is built from the params. */
    public void setShouldUseDeepLinkUrl(boolean shouldUseDeepLinkUrl) {
        // Passing true changes nothing; use is on exactly when a url has been set.
        if (!shouldUseDeepLinkUrl) {
            deeplinkUrl = null;
        }
    }

    public void setSearchCity(String city) {
        put(KEY_CITY, city);
    }

    /**
     * Can hold several city ids joined by commas, as updateSearchRequestFromFFD writes them, for
     * example "1,5".
     */
    public String getCityId() {
        return map.get(KEY_CITY);
    }

    public void setResCom(String resCom) {
        put(KEY_RES_COM, resCom);
    }

    public String getResCom() {
        return map.get(KEY_RES_COM);
    }

    public void setPreference(String preference) {
        put(KEY_PREFERENCE, preference);
    }

    public String getPreference() {
        return map.get(KEY_PREFERENCE);
    }

    public void setSearchPropertyType(String propertyType) {
        put(KEY_PROPERTY_TYPE, propertyType);
    }

    public String getPropertyType() {
        return map.get(KEY_PROPERTY_TYPE);
    }

    public void setSearchLocality(String localities) {
        put(KEY_LOCALITIES, localities);
    }

    public String getLocalityArray() {
        return map.get(KEY_LOCALITIES);
    }

    public void setBuildingId(String buildingIds) {
        put(KEY_BUILDINGS, buildingIds);
    }

    public String getBuildingArray() {
        return map.get(KEY_BUILDINGS);
    }

    public void setMinBudget(String minBudget) {
        put(KEY_BUDGET_MIN, minBudget);
    }

    public void setMaxBudget(String maxBudget) {
        put(KEY_BUDGET_MAX, maxBudget);
    }

    public void setSearchMinArea(String minArea) {
        put(KEY_AREA_MIN, minArea);
    }

    public String getMinArea() {
        return map.get(KEY_AREA_MIN);
    }

    public void setSearchMaxArea(String maxArea) {
        put(KEY_AREA_MAX, maxArea);
    }

    public String getMaxArea() {
        return map.get(KEY_AREA_MAX);
    }

    public void setAreaUnit(String areaUnit) {
        put("area_unit", areaUnit);
    }

    public void setBedroom(String bedrooms) {
        put("bedroom_num", bedrooms);
    }

    public void setBathroom(String bathrooms) {
        put("bathroom", bathrooms);
    }

    public void setAmenities(String amenities) {
        put("amenities", amenities);
    }

    public void setTransactType(String transactType) {
        put("transact_type", transactType);
    }

    public void setAvailability(String availability) {
        put("availability", availability);
    }

    public void setSubAvalibility(String subAvailability) {
        put("sub_availability", subAvailability);
    }

    public void setMedia(String media) {
        put("media", media);
    }

    public void setVerified(String verified) {
        put("verified", verified);
    }

    public void setFurnish(String furnish) {
        put("furnish", furnish);
    }

    public void setFurnishAttr(String furnishingAttributes) {
        put("furnishing_attributes", furnishingAttributes);
    }

    public void setTenantPref(String tenantPref) {
        put("tenant_pref", tenantPref);
    }

    public void setRera(String rera) {
        put("rerastatus", rera);
    }

    public void setClass(String classType) {
        put("class", classType);
    }

    public void setPlatform(String platform) {
        put("platform", platform);
    }

    /** Ids of the brands (co-working operators) searched for, comma separated. */
    public String getBrandId() {
        return map.get(SearchParamServerKeys.BRANDID);
    }

    public void setBrandId(String brandId) {
        put(SearchParamServerKeys.BRANDID, brandId);
    }

    /** "true" when co-working spaces are searched along with the rest. */
    public String getIncludeCoworking() {
        return map.get(SearchParamServerKeys.INCLUDE_COWORKING);
    }

    public void setIncludeCoworking(String includeCoworking) {
        put(SearchParamServerKeys.INCLUDE_COWORKING, includeCoworking);
    }

    public String getSortBy() {
        return map.get("sortby");
    }

    /** The order the results are asked in. */
    public String getSearchSortedBy() {
        return map.get(SearchParamServerKeys.SORTEDBY);
    }

    public void setSearchSortedBy(String sortedBy) {
        put(SearchParamServerKeys.SORTEDBY, sortedBy);
    }

    /** Id of the pre-leased choice searched for. */
    public void setPreLease(String preLease) {
        put(SearchParamServerKeys.PRELEASE, preLease);
    }

    /** Seats asked for (co-working). */
    public String getSeat() {
        return map.get("capacity");
    }

    public String getExcludeLocality() {
        return map.get("exclude_locality");
    }

    /** The "isGroupingPage" param as sent ("true" on a grouping page). */
    public String isGroupingPage() {
        return map.get(SearchParamServerKeys.IS_GROUPING_PAGE);
    }

    /** The "src" param of the search, if any. */
    public String getSrc() {
        return map.get(SearchParamServerKeys.SRC);
    }

    public void setExcludeLocality(String excludeLocality) {
        put("exclude_locality", excludeLocality);
    }

    public void setMapCenterLat(String latitude) {
        put(KEY_LATITUDE, latitude);
    }

    public void setMapCenterLong(String longitude) {
        put(KEY_LONGITUDE, longitude);
    }

    public void setModuleName(String moduleName) {
        put(KEY_MODULE, moduleName);
    }

    public void setPoiLabel(String poiLabel) {
        put(KEY_POI_LABEL, poiLabel);
    }

    public void setLatLongSearchDistance(String distance) {
        put(KEY_LAT_LONG_DISTANCE, distance);
    }

    /** Drop the params of a search around a landmark (map centre, distance, label). */
    public void removeLandmarkSearchParams() {
        map.remove(KEY_LATITUDE);
        map.remove(KEY_LONGITUDE);
        map.remove(KEY_MODULE);
        map.remove(KEY_POI_LABEL);
        map.remove(KEY_LAT_LONG_DISTANCE);
        // Only the landmark search type "LS" is dropped; any other search_type stays, so another
        // kind of search keeps its type.
        if ("LS".equals(map.get(KEY_SEARCH_TYPE))) {
            map.remove(KEY_SEARCH_TYPE);
        }
    }

    /** Take over the params of a search the server answered with. */
    public void updateSearchRequestFromSearchParams(SearchParamsModel searchParams) {
        // A null model or null map leaves the request as it was. Otherwise the params are merged
        // in: keys absent from them keep their values, and an empty value removes its key.
        if (searchParams == null) {
            return;
        }
        Map<String, String> params = searchParams.getServerSearchParamsMap();
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Set the search from the filter form: the chosen places (cities, localities, societies),
     * res/com, preference and the server value of every filter. For a facet request the form's
     * own filters of places are left as the chosen places set them.
     */
    public void updateSearchRequestFromFFD(List<Suggestions> suggestions, String resCom, List<BaseFilterUI> filters,
                                           boolean forFacets, String preference) {
        // res_com is always written, so a null or empty resCom clears it; preference is touched
        // only when non-null, and an empty one clears it.
        setResCom(resCom);
        if (preference != null) {
            setPreference(preference);
        }
        if (suggestions != null) {
            List<String> cities = new ArrayList<>();
            List<String> localities = new ArrayList<>();
            List<String> projects = new ArrayList<>();
            List<String> brands = new ArrayList<>();
            for (Suggestions suggestion : suggestions) {
                // Brand ids are gathered from every suggestion whatever its type; each list keeps
                // first-seen order with no repeats.
                addOnce(brands, suggestion.getBrandId());
                switch (Suggestions.getSuggestionType(suggestion)) {
                    case Suggestions.TYPE_CITY:
                        addOnce(cities, suggestion.getCity());
                        break;
                    case Suggestions.TYPE_LOCALITY:
                        addOnce(localities, suggestion.getLocality());
                        addOnce(cities, suggestion.getCity());
                        break;
                    case Suggestions.TYPE_PROJECT:
                        addOnce(projects, suggestion.getProject());
                        addOnce(cities, suggestion.getCity());
                        break;
                    default:
                        break;
                }
            }
            // city is replaced only when some suggestion gave one, so without city data the old
            // city stays, while locality, building and brand params are always rewritten and an
            // empty list clears them. For example a locality L1 in city C1, a project P1 in C1 and
            // city C2 give city "C1,C2", locality_array "L1" and building_id "P1".
            if (!cities.isEmpty()) {
                setSearchCity(TextUtils.join(",", cities));
            }
            setSearchLocality(TextUtils.join(",", localities));
            setBuildingId(TextUtils.join(",", projects));
            setBrandId(TextUtils.join(",", brands));
        }
        // With no filters only res/com, preference and the places change.
        if (filters == null) {
            return;
        }
        // Keys given a non-empty value during this pass, so a later empty filter mapped to the
        // same key does not erase it; a later non-empty one still overwrites it.
        List<String> keysSet = new ArrayList<>();
        for (BaseFilterUI filter : filters) {
            String name = filter.getFilterName();
            if (forFacets && ("LOCALITIES".equals(name) || "SOCITIES".equals(name))) {
                continue;
            }
            String value = filter.getServerValue(",");
            boolean budget = FilterFormHelper.isBudgetFilter(name);
            if (budget || FilterFormHelper.isAreaFilter(name)) {
                // Budget and area values come as "min,max". Split with limit -1 keeps an empty
                // trailing part, so "5000," gives min 5000 and an empty max that put removes;
                // "5000" alone gives a null max, and a null value gives two nulls, clearing both
                // bounds.
                String[] range = value != null ? value.split(",", -1) : new String[0];
                String min = range.length > 0 ? range[0] : null;
                String max = range.length > 1 ? range[1] : null;
                if (budget) {
                    setMinBudget(min);
                    setMaxBudget(max);
                } else {
                    setSearchMinArea(min);
                    setSearchMaxArea(max);
                }
                continue;
            }
            // A filter missing from FILTER_KEYS is sent under its name lowercased with
            // Locale.ROOT, so the key does not depend on the device language; for example a name
            // PARKING would go out as parking.
            String key = FILTER_KEYS.get(name);
            if (key == null && name != null) {
                key = name.toLowerCase(Locale.ROOT);
            }
            if (key != null) {
                // For example PROPERTY_TYPES "1,2" followed by an empty TYPES_PLOT_LANDS keeps
                // property_type "1,2", while the reverse order first removes it and then sets
                // "1,2". An empty value also removes a param that was set before this call.
                if (TextUtils.isEmpty(value) && keysSet.contains(key)) {
                    continue;
                }
                put(key, value);
                if (!TextUtils.isEmpty(value)) {
                    keysSet.add(key);
                }
            }
        }
    }

    /**
     * Adds a non-empty value once, so the comma-joined place lists have no repeats.
     */
    private static void addOnce(List<String> list, String value) {
        if (!TextUtils.isEmpty(value) && !list.contains(value)) {
            list.add(value);
        }
    }

    /** The params as a url query ("?key=value&..."), keys in a fixed order. */
    public String getSearchRequestQueryParam() {
        Uri.Builder builder = new Uri.Builder();
        // TreeMap sorts keys alphabetically, so the same params always give the same query
        // whatever the HashMap's order; null values are skipped.
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (entry.getValue() != null) {
                // Uri.Builder percent-encodes keys and values, so the comma in "1,2" goes out as
                // %2C.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        String query = builder.build().getEncodedQuery();
        // With no params the encoded query is null and an empty string comes back, not a lone "?";
        // {res_com=R, city=1} gives "?city=1&res_com=R".
        return query == null ? "" : "?" + query;
    }

    /** The url of the first page of results of this search (or its ready url when it has one). */
    public String getSearchPropertyUrl() {
        // A set deep-link url comes back as it is, with no paging params added.
        if (getShouldUseDeepLinkUrl()) {
            return deeplinkUrl;
        }
        String query = getSearchRequestQueryParam();
        String paging = "page=1&page_size=" + defaultPageSize;
        // Always asks for page 1 of defaultPageSize: no params give base + "?page=1&page_size=25",
        // and city 1 gives base + "?city=1&page=1&page_size=25".
        return ApiUrls.getSrpSearchBaseUrl() + (query.isEmpty() ? "?" + paging : query + "&" + paging);
    }
}
