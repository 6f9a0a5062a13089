package com.valrilix.app.srp;

import android.text.TextUtils;

import com.valrilix.app.model.BasicArrayListModel;
import com.valrilix.app.model.SearchParamsModel;
import com.valrilix.app.model.SrpFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Builds the filters a results page has applied, from the search params the server echoes, and
 * the short labels used for bedrooms and budgets.
 */
public final class SrpFilterBuilder {

    private SrpFilterBuilder() {
    }

    /**
     * Filters applied on top of the base search. A landmark search is not filtered by locality
     * and a project (NP XID) search not by project, so those are left out for them. Multi-valued
     * labels name at most maxNamesInLabel values and count the rest, e.g. "Sector 1, Sector 2 +1".
     */
    public static List<SrpFilter> build(int maxNamesInLabel, SearchParamsModel params,
                                        boolean isLandmarkSearch, boolean isNpXidSearch) {
        List<SrpFilter> filters = new ArrayList<>();
        if (params == null) {
            return filters;
        }
        ArrayList<String> budget = params.getBudget();
        if (budget != null && !budget.isEmpty()) {
            String label = budgetText(budget.get(0), budget.size() > 1 ? budget.get(1) : null);
            if (!TextUtils.isEmpty(label)) {
                filters.add(new SrpFilter("budget", label));
            }
        }
        ArrayList<String> bhk = params.getBhk();
        if (bhk != null && !bhk.isEmpty()) {
            String label = bhkText(TextUtils.join(",", bhk));
            if (!TextUtils.isEmpty(label)) {
                filters.add(new SrpFilter("bedroom_num", label));
            }
        }
        addNamesFilter(filters, "property_type", params.getPropertyTypeMap(), maxNamesInLabel);
        if (!isLandmarkSearch) {
            addNamesFilter(filters, "locality_array", params.getLocalityNameMaps(), maxNamesInLabel);
        }
        if (!isNpXidSearch) {
            addNamesFilter(filters, "building_id", params.getBuildingNameMaps(), maxNamesInLabel);
        }
        if (!TextUtils.isEmpty(params.getAvailability())) {
            filters.add(new SrpFilter("availability", "Availability"));
        }
        if (!TextUtils.isEmpty(params.getTransactType())) {
            filters.add(new SrpFilter("transact_type", "Transaction type"));
        }
        if (!TextUtils.isEmpty(params.getFurnish())) {
            filters.add(new SrpFilter("furnish", "Furnishing"));
        }
        if ("Y".equalsIgnoreCase(params.getVerified())) {
            filters.add(new SrpFilter("verified", "Verified"));
        }
        String classType = params.getClassType();
        if (classType != null && classType.contains("O")) {
            filters.add(new SrpFilter("class", "Owner"));
        }
        String media = params.getMedia();
        if (media != null && media.contains("PHOTO")) {
            filters.add(new SrpFilter("media", "With Photos"));
        }
        return filters;
    }

    private static void addNamesFilter(List<SrpFilter> filters, String key, List<BasicArrayListModel> values, int maxNames) {
        if (values == null || values.isEmpty()) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (BasicArrayListModel value : values) {
            if (value != null && !TextUtils.isEmpty(value.getName())) {
                names.add(value.getName());
            }
        }
        if (names.isEmpty()) {
            return;
        }
        int shown = Math.max(1, Math.min(maxNames, names.size()));
        String label = TextUtils.join(", ", names.subList(0, shown));
        if (names.size() > shown) {
            label += " +" + (names.size() - shown);
        }
        filters.add(new SrpFilter(key, label));
    }

    /**
     * "1,3 BHK" for "3,1"; 5 and 5+ read "4+". Empty input gives "".
     */
    public static String bhkText(String bhkCsv) {
        if (TextUtils.isEmpty(bhkCsv)) {
            return "";
        }
        List<String> values = new ArrayList<>();
        for (String value : Arrays.asList(bhkCsv.split(","))) {
            String bhk = value.trim();
            if (bhk.isEmpty()) {
                continue;
            }
            if (bhk.equals("5") || bhk.equals("5+")) {
                bhk = "4+";
            }
            if (!values.contains(bhk)) {
                values.add(bhk);
            }
        }
        if (values.isEmpty()) {
            return "";
        }
        Collections.sort(values);
        return TextUtils.join(",", values) + " BHK";
    }

    /**
     * "Rs 40 L - 75 L" for both bounds, "Rs 40 L+" for a lower bound only, "Up to Rs 75 L" for an
     * upper bound only and "" for none; Lacs and Crores are shortened to L and Cr.
     */
    public static String budgetText(String budgetMin, String budgetMax) {
        boolean hasMin = !TextUtils.isEmpty(budgetMin) && !"0".equals(budgetMin.trim());
        boolean hasMax = !TextUtils.isEmpty(budgetMax);
        String text;
        if (hasMin && hasMax) {
            text = "Rs " + budgetMin.trim() + " - " + budgetMax.trim();
        } else if (hasMin) {
            text = "Rs " + budgetMin.trim() + "+";
        } else if (hasMax) {
            text = "Up to Rs " + budgetMax.trim();
        } else {
            return "";
        }
        return text.replaceAll("Lacs", "L").replaceAll("Crores", "Cr");
    }
}
