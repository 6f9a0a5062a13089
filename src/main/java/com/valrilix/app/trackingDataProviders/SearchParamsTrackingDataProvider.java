/*
 * Turns a search-filter model into an ordered map of analytics keys to string values.
 * buildSearchTrackingData runs one private add helper per filter group, each writing into the
 * shared LinkedHashMap, then adds resCom and the first city itself. List filters become
 * comma-joined strings, and short codes for preference, posted-by, availability and sale type
 * become readable labels. Any exception makes the whole build return null.
 */
package com.valrilix.app.trackingDataProviders;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.model.BasicArrayListModel;
import com.valrilix.app.model.SearchParamsModel;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public class SearchParamsTrackingDataProvider extends BaseTrackingDataProvider<SearchParamsModel> {

    /**
     * The call order here fixes the key order in the returned map: budget first, then locality,
     * and so on, with buyer_resCom and preferred_city last.
     */
    public Map<String, String> buildSearchTrackingData(SearchParamsModel searchParamsModel, TrackingDataCallback callback) {
        try {
            final Map<String, String> analyticsMap = new LinkedHashMap<String, String>();
            addBudget(searchParamsModel, analyticsMap);
            addLocality(searchParamsModel, analyticsMap);
            addBuyerPreference(searchParamsModel, analyticsMap);
            addBedroomPreference(searchParamsModel, analyticsMap);
            addPropertyType(searchParamsModel, analyticsMap);
            addPreferredArea(searchParamsModel, analyticsMap);
            addPostedBy(searchParamsModel, analyticsMap);
            addAvailability(searchParamsModel, analyticsMap);
            addSaleType(searchParamsModel, analyticsMap);
            // Only null is excluded here, so an empty resCom string is still written.
            if (searchParamsModel.getResCom() != null) {
                analyticsMap.put("buyer_resCom", searchParamsModel.getResCom());
            }

            // Only the first entry of the city list is reported, and only when both it and its
            // name are non-null.
            if (searchParamsModel.getCityMap() != null && !searchParamsModel.getCityMap().isEmpty()) {
                BasicArrayListModel firstCity = searchParamsModel.getCityMap().get(0);
                if (firstCity != null && firstCity.getName() != null) {
                    analyticsMap.put("preferred_city", firstCity.getName());
                }
            }
            return analyticsMap;
        }
        catch (Exception exception){
            // Unlike the other providers, nothing is recorded here; the caller only sees null.
            return null;
        }
    }

    /**
     * Budget is read as [min, max]; a missing max is left out, as for the area.
     */
    private final void addBudget(SearchParamsModel searchParamsModel, Map<String, String> analyticsMap) {
        if ((searchParamsModel.getBudget() != null) && (searchParamsModel.getBudget().size() > 0)) {
            // MIN BUDGET
            if (searchParamsModel.getBudget().get(0) != null) {
                // The amount is formatted once for the comparison and again for the stored value.
                // A bound whose formatted text equals "0", ignoring case, leaves no key.
                if (!StringsKt.equals(AppUtils2.utils.formatAmountText(searchParamsModel.getBudget().get(0)), "0", true)) {
                    String budgetMin = AppUtils2.utils.formatAmountText(searchParamsModel.getBudget().get(0));
                    analyticsMap.put("min_budget", budgetMin);
                }
            }

            // MAX BUDGET
            if (searchParamsModel.getBudget().size() > 1 && searchParamsModel.getBudget().get(1) != null) {
                if (!StringsKt.equals(AppUtils2.utils.formatAmountText(searchParamsModel.getBudget().get(1)), "0", true)) {
                    String budgetMax = AppUtils2.utils.formatAmountText(searchParamsModel.getBudget().get(1));
                    analyticsMap.put("max_budget", budgetMax);
                }
            }
        }
    }

    /**
     * Names are joined with commas and the trailing comma is then cut. For example, A and B build
     * "A,B," and end as "A,B". An empty list builds nothing, so no key is added. A null name is
     * appended as the text null by string concatenation.
     */
    private final void addLocality(SearchParamsModel searchParamsModel, Map<String, String> analyticsMap) {
        // LOCALITY NAME
        ArrayList<BasicArrayListModel> localityNamesList = searchParamsModel.getLocalityNameMaps();
        if (localityNamesList != null) {
            StringBuilder localityNames = new StringBuilder();

            for (BasicArrayListModel locality : localityNamesList) {
                localityNames.append(locality.getName() + ",");
            }
            String localityString = localityNames.toString();
            if (localityString.length() > 0) {
                String localityNameFinal = localityString.substring(0, localityString.length() - 1);
                analyticsMap.put("preferred_locality", localityNameFinal);
            }

        }
    }

    private final void addBuyerPreference(SearchParamsModel searchParamsModel,
                                          Map<String, String> analyticsMap) {
        // BUYER PREFERENCE
        String preference = searchParamsModel.getPreference();
        // The null check is needed because a switch on a null String throws NullPointerException.
        if (preference != null) {
            String preferenceLabel = "";
            // P, R, S and L map to PG, Rent, Buy and Lease. Any other code leaves the label empty,
            // and that empty string is still stored under both keys.
            switch (preference) {
                case "P":
                    preferenceLabel = "PG";
                    break;
                case "R":
                    preferenceLabel = "Rent";
                    break;
                case "S":
                    preferenceLabel = "Buy";
                    break;
                case "L":
                    preferenceLabel = "Lease";
                    break;
            }
            analyticsMap.put("buyer_preference", preferenceLabel);
            analyticsMap.put("fb_content_type", preferenceLabel);
        }
    }

    private final void addBedroomPreference(SearchParamsModel searchParamsModel,
                                            Map<String, String> analyticsMap) {
        // BEDROOM
        ArrayList<String> bhkTypesList = searchParamsModel.getBhk();
        if (bhkTypesList != null) {
            // This uses the same join-and-trim scheme as locality, but on the raw strings. For
            // example, 1 and 2 become "1,2", and an empty list adds no key.
            StringBuilder bhkTypesStr = new StringBuilder();
            Iterator<String> it = bhkTypesList.iterator();
            while (it.hasNext()) {
                bhkTypesStr.append(it.next() + ",");
            }
            boolean hasKeys = bhkTypesStr.length() > 0;
            if (hasKeys) {
                analyticsMap.put("preferred_bedroom", bhkTypesStr.substring(0,
                        bhkTypesStr.length() - 1).toString());
            }
        }
    }

    private final void addPropertyType(SearchParamsModel searchParamsModel,
                                       Map<String, String> analyticsMap) {
        // PROPERTY TYPE
        List<BasicArrayListModel> propertyTypesList = searchParamsModel.getPropertyTypeMap();
        if (propertyTypesList != null) {
            StringBuilder propertyTypesStr = new StringBuilder();
            // This is a raw Iterator, so each element is cast to BasicArrayListModel. An element
            // of another type would throw ClassCastException and end the whole build with null.
            Iterator it = propertyTypesList.iterator();

            while (it.hasNext()) {
                String propType = ((BasicArrayListModel) it.next()).getName() + ",";
                propertyTypesStr.append(propType);
            }
            String propertyTypesFinal = propertyTypesStr.toString();
            if (propertyTypesFinal.length() > 0) {
                propertyTypesFinal = propertyTypesFinal.substring(0, propertyTypesFinal.length() - 1);
                analyticsMap.put("preferred_property_type", propertyTypesFinal);
            }
        }
    }

    private final void addPreferredArea(SearchParamsModel searchParamsModel,
                                        Map<String, String> analyticsMap) {
        // PREFERRED AREA
        if ((searchParamsModel.getArea() != null) && (searchParamsModel.getArea().size() > 0)) {
            if (searchParamsModel.getArea().get(0) != null) {
                analyticsMap.put("preferred_min_area", searchParamsModel.getArea().get(0));
            }
            if (searchParamsModel.getArea().size() > 1 && searchParamsModel.getArea().get(1) != null) {
                analyticsMap.put("preferred_max_area", searchParamsModel.getArea().get(1));
            }
        }
    }

    private final void addPostedBy(SearchParamsModel searchParamsModel,
                                   Map<String, String> analyticsMap) {
        // PREFERRED POSTED BY
        if (searchParamsModel.getClassType() != null) {
            String type = searchParamsModel.getClassType();
            if (type != null && StringsKt.equals(type, "O", true)) {
                analyticsMap.put("preferred_posted_by", "Owner");
            } else if (type != null && StringsKt.equals(type, "A", true)) {
                analyticsMap.put("preferred_posted_by", "Dealer");
            } else if (type != null && StringsKt.equals(type, "B", true)) {
                analyticsMap.put("preferred_posted_by", "Builder");
            }
        }
    }

    private final void addAvailability(SearchParamsModel searchParamsModel,
                                       Map<String, String> analyticsMap) {
        // AVAILIBILITY
        if (searchParamsModel.getAvailability() != null) {
            String availability = searchParamsModel.getAvailability();
            // Only 1 and 2 are recognised, as Under Construction and Ready To Move. Any other
            // value adds no key.
            if (StringsKt.equals(availability, "1", true)) {
                analyticsMap.put("preferred_availability", "Under Construction");
            } else if (StringsKt.equals(availability, "2", true)) {
                analyticsMap.put("preferred_availability", "Ready To Move");
            }
        }
    }

    private final void addSaleType(SearchParamsModel searchParamsModel, Map<String, String> analyticsMap) {
        // 1 maps to Resale and 2 to New Booking. Other values add no key.
        if (searchParamsModel.getTransactType() != null) {
            String transactType = searchParamsModel.getTransactType();
            if (StringsKt.equals(transactType, "1", true)) {
                analyticsMap.put("preferred_sale_type", "Resale");
            } else if (StringsKt.equals(transactType, "2", true)) {
                analyticsMap.put("preferred_sale_type", "New Booking");
            }
        }
    }
}
