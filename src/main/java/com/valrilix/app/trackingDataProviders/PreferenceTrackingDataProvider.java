/*
 * Builds home-page tracking parameters from the user's saved preferences. mapPreferenceParams
 * fills a HashMap, so key order is not kept, and fixes page_view to HP. It then adds each
 * non-empty preference through direct puts, the two private helpers, or the buyer-preference and
 * availability helpers from BaseTrackingDataProvider. A null model or any failure is recorded to
 * Crashlytics and gives null.
 */
package com.valrilix.app.trackingDataProviders;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valrilix.app.model.BasicArrayListModel;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.utils.AppUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class PreferenceTrackingDataProvider extends BaseTrackingDataProvider<UserPreferenceModel> {

    /**
     * Writes only the first non-empty city name and then stops: for the names empty, Pune, Delhi
     * it stores Pune. A null list adds nothing.
     */
    private final void addPreferredCity(UserPreferenceModel userPreferenceModel, Map<String, String> map) {
        List<BasicArrayListModel> cityMap = userPreferenceModel.getCityMap();
        if (cityMap != null) {
            int size = cityMap.size();
            for (int i = 0; i < size; i++) {
                String name = cityMap.get(i).getName();

                if (!AppUtils2.helper.isNullOrEmpty(name)) {
                    map.put("preferred_city", name);
                    return;
                }
            }
        }
    }

    /**
     * Maps R to Resale and N to New Booking, ignoring case. Any other code adds no key, unlike
     * EoiTrackingDataProvider.addSaleType, which passes unknown values through.
     */
    private final void addTransactType(String transactType, HashMap<String, String> map) {
        if (StringsKt.equals(transactType, "R", true)) {
            map.put("preferred_sale_type", "Resale");
        } else if (StringsKt.equals(transactType, "N", true)) {
            map.put("preferred_sale_type", "New Booking");
        }
    }

    /**
     * A null model throws on the first getter and lands in the catch, so the method returns null.
     */
    public Map<String, String> mapPreferenceParams(UserPreferenceModel userPreferenceModel, TrackingDataCallback trackingDataCallback) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("page_view", "HP");
            // Budget bounds pass through formatAmountText before being stored, while the area
            // bounds below are stored as given.
            if (!AppUtils2.helper.isNullOrEmpty(userPreferenceModel.getBudgetMin())) {
                map.put("min_budget", AppUtils2.helper.formatAmountText(userPreferenceModel.getBudgetMin()));
            }
            if (!AppUtils2.helper.isNullOrEmpty(userPreferenceModel.getBudgetMax())) {
                map.put("max_budget", AppUtils2.helper.formatAmountText(userPreferenceModel.getBudgetMax()));
            }
            if (!AppUtils2.helper.isNullOrEmpty(userPreferenceModel.getBasePropType())) {
                map.put("preferred_property_type", userPreferenceModel.getBasePropType());
            }
            if (!AppUtils2.helper.isNullOrEmpty(userPreferenceModel.getPreference())) {
                String preference = userPreferenceModel.getPreference();
                // The preference is trimmed before mapping.
                putBuyerPreference(StringsKt.trim(preference).toString(), map);
            }
            if (!AppUtils2.helper.isNullOrEmpty(userPreferenceModel.getLocalities())) {
                map.put("preferred_locality", userPreferenceModel.getLocalities());
            }
            // The city comes from the city list rather than a single field, and is added only if
            // some entry has a non-empty name.
            addPreferredCity(userPreferenceModel, map);
            if (!AppUtils2.helper.isNullOrEmpty(userPreferenceModel.getResCom())) {
                map.put("buyer_resCom", userPreferenceModel.getResCom());
            }
            if (!AppUtils2.helper.isNullOrEmpty(userPreferenceModel.getAvailability())) {
                putPreferredAvailability(userPreferenceModel.getAvailability(), map);
            }
            String transactType = userPreferenceModel.getTransactType();
            if (!AppUtils2.helper.isNullOrEmpty(transactType)) {
                addTransactType(transactType, map);
            }
            if (!AppUtils2.helper.isNullOrEmpty(userPreferenceModel.getBedrooms())) {
                map.put("preferred_bedroom", userPreferenceModel.getBedrooms());
            }
            if (!AppUtils2.helper.isNullOrEmpty(userPreferenceModel.getAreaMax())) {
                map.put("preferred_max_area", userPreferenceModel.getAreaMax());
            }
            if (!AppUtils2.helper.isNullOrEmpty(userPreferenceModel.getAreaMin())) {
                map.put("preferred_min_area", userPreferenceModel.getAreaMin());
            }

            return map;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new Throwable("Preference Tracking Data Provider Failed", e));
            return null;
        }
    }
}
