package com.valrilix.app.utils;

import android.text.TextUtils;

import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.model.wearable.PropertySearchCriteria;

/**
 * Builds the search url of a search asked for from the watch, with the phone's search params:
 * res_com, Mode (P for a PG search), keyword, budget_min/max, area_min/max, bedroom_num, and
 * property_type, or availability for a project search (type 8), whose form puts the project
 * status codes in propertyType.
 */
public final class SearchUrlBuilder {

    private SearchUrlBuilder() {
    }

    /** The project or property search url of the criteria's page, with its params. */
    public static String buildSearchUrl(PropertySearchCriteria criteria) {
        String url = criteria.type == 8 ? ApiUrls.getProjectSearchUrl(criteria.pageNumber)
                : ApiUrls.getPropertySearchUrl(criteria.pageNumber);
        return url + buildSearchParams(criteria);
    }

    /**
     * The params, each starting with "&"; empty values are left out. A search with a prepared url
     * (a saved search run again) carries its own filters there, so its propertyType (the listing
     * type) is not sent.
     */
    public static String buildSearchParams(PropertySearchCriteria criteria) {
        StringBuilder params = new StringBuilder();
        append(params, "res_com", criteria.resCom);
        append(params, "Mode", criteria.pg ? "P" : criteria.mode);
        append(params, "keyword", criteria.keyword);
        append(params, "budget_min", criteria.budgetMin);
        append(params, "budget_max", criteria.budgetMax);
        append(params, "area_min", criteria.areaMin);
        append(params, "area_max", criteria.areaMax);
        append(params, "bedroom_num", criteria.bedroomNumber);
        if (criteria.preparedUrl == null) {
            append(params, criteria.type == 8 ? "availability" : "property_type", criteria.propertyType);
        }
        return params.toString();
    }

    private static void append(StringBuilder params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.append('&').append(key).append('=').append(value);
        }
    }
}
