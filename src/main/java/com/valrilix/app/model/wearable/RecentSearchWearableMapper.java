package com.valrilix.app.model.wearable;

import android.text.TextUtils;

import com.valrilix.app.model.ActivityLogRecentSearchesModel;
import com.valrilix.app.model.BasicArrayListModel;
import com.valrilix.app.model.SearchParamsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a search saved on the phone into the row the watch lists. Project searches ("np") are
 * marked with the listing type "PROJECT", which the phone reads back to pick the project search
 * url when the watch runs the search again; other searches get "Buy" or "Rent" from their mode.
 */
public class RecentSearchWearableMapper {

    public RecentSearchWearable parseAndCreate(ActivityLogRecentSearchesModel model) {
        RecentSearchWearable wearable = new RecentSearchWearable();
        wearable.searchType = model.getSearchType();
        wearable.searchCriteriaUrl = model.getURL();
        if ("np".equalsIgnoreCase(model.getSearchType())) {
            wearable.listingType = "PROJECT";
        } else {
            wearable.listingType = "S".equalsIgnoreCase(model.getBuyRent()) ? "Buy" : "Rent";
        }

        SearchParamsModel params = model.getSearchParamsModel();
        if (params != null) {
            wearable.propertyType = joinNames(params.getPropertyTypeMap());
            wearable.cityName = joinNames(params.getCityMap());
            wearable.localityOrSociety = joinNames(params.getLocalityNameMaps());
            if (TextUtils.isEmpty(wearable.localityOrSociety)) {
                wearable.localityOrSociety = params.getKeyword();
            }
            wearable.priceAndBhkAndArea = budgetText(params.getBudget_min_label(), params.getBudget_max_label());
        }
        return wearable;
    }

    private static String joinNames(List<BasicArrayListModel> items) {
        if (items == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (BasicArrayListModel item : items) {
            if (item != null && !TextUtils.isEmpty(item.getName())) {
                names.add(item.getName());
            }
        }
        return names.isEmpty() ? null : TextUtils.join(", ", names);
    }

    private static String budgetText(String min, String max) {
        boolean hasMin = !TextUtils.isEmpty(min);
        boolean hasMax = !TextUtils.isEmpty(max);
        if (hasMin && hasMax) {
            return min + " - " + max;
        }
        return hasMin ? min : (hasMax ? max : null);
    }
}
