/*
 * Flattens a property-detail marketing model into a map of tracking keys. mapMarketingParams
 * copies each filled field under its own key, which does not always match the getter name, and
 * fills defaults for the event name and the RNPD flag. The map keeps insertion order. A null model
 * or any exception gives null instead of a map, and exceptions are recorded to Crashlytics.
 */
package com.valrilix.app.trackingDataProviders;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valrilix.app.pd_revamp.model.UiModel.PDMarketingModel;
import com.valrilix.app.utils.AppUtils2;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class MarketingTrackingDataProvider extends BaseTrackingDataProvider<PDMarketingModel> {

    /**
     * The map is allocated before the null check, but a null model returns null rather than an
     * empty map.
     */
    public Map<String, String> mapMarketingParams(PDMarketingModel pDMarketingModel, TrackingDataCallback trackingDataCallback) {
        Map<String, String> buildMap = new LinkedHashMap<>();
        if (pDMarketingModel == null) {
            return null;
        }
        try {
            // EVENT_NAME is seeded with its own key name and overwritten only when the model
            // carries a non-empty event name, so the key is in every returned map; with a null
            // event name the entry reads EVENT_NAME=EVENT_NAME.
            buildMap.put("EVENT_NAME", "EVENT_NAME");
            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getEventName())) {
                buildMap.put("EVENT_NAME", pDMarketingModel.getEventName());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getAdvertiserName())) {
                buildMap.put("advertiserName", pDMarketingModel.getAdvertiserName());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getAvailability())) {
                buildMap.put("preferred_availability", pDMarketingModel.getAvailability());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getBusinessSegment())) {
                buildMap.put("business_segment", pDMarketingModel.getBusinessSegment());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getCarpetArea())) {
                buildMap.put("carpetArea", pDMarketingModel.getCarpetArea());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getCityId())) {
                buildMap.put("city_id", pDMarketingModel.getCityId());
            }

            // Several fields are renamed on the way: city name goes to preferred_city, locality to
            // preferred_locality, preference to buyer_preference and resCom to buyer_resCom.
            // Others keep camelCase keys such as carpetArea. Renaming a key changes what the
            // tracking side receives.
            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getCityName())) {
                buildMap.put("preferred_city", pDMarketingModel.getCityName());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getClassName())) {
                buildMap.put("class", pDMarketingModel.getClassName());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getCommVertical())) {
                buildMap.put("commVertical", pDMarketingModel.getCommVertical());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getCurrency())) {
                buildMap.put("currency", pDMarketingModel.getCurrency());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getLocality())) {
                buildMap.put("preferred_locality", pDMarketingModel.getLocality());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getLocalityName())) {
                buildMap.put("locality_name", pDMarketingModel.getLocalityName());
            }

            // Budgets are copied as the model's raw strings, without the formatAmountText step
            // that PreferenceTrackingDataProvider applies.
            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getMaxBudget())) {
                buildMap.put("max_budget", pDMarketingModel.getMaxBudget());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getMaxSeats())) {
                buildMap.put("maxSeats", pDMarketingModel.getMaxSeats());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getMinBudget())) {
                buildMap.put("min_budget", pDMarketingModel.getMinBudget());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getMinSeats())) {
                buildMap.put("minSeats", pDMarketingModel.getMinSeats());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getPage())) {
                buildMap.put("page", pDMarketingModel.getPage());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getPhoto())) {
                buildMap.put("photo", pDMarketingModel.getPhoto());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getPreference())) {
                buildMap.put("buyer_preference", pDMarketingModel.getPreference());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getPrice())) {
                buildMap.put("price", pDMarketingModel.getPrice());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getProjId())) {
                buildMap.put("projId", pDMarketingModel.getProjId());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getProjName())) {
                buildMap.put("proj_name", pDMarketingModel.getProjName());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getPropertyType())) {
                buildMap.put("propertyType", pDMarketingModel.getPropertyType());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getResCom())) {
                buildMap.put("buyer_resCom", pDMarketingModel.getResCom());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getSiteType())) {
                buildMap.put("site_type", pDMarketingModel.getSiteType());
            }

            if (!AppUtils2.helper.isNullOrEmpty(pDMarketingModel.getSuperbuiltupArea())) {
                buildMap.put("superbuiltupArea", pDMarketingModel.getSuperbuiltupArea());
            }

            // A null listing id becomes an empty string and is then skipped by the same emptiness
            // check, so listing_id appears only for a real id.
            String listingId = pDMarketingModel.getListingId();
            if (listingId == null) {
                listingId = "";
            }
            if (!AppUtils2.helper.isNullOrEmpty(listingId)) {
                buildMap.put("listing_id", listingId);
            }

            // A null RNPD flag defaults to N, so isRNPD is still sent in that case; a non-null
            // value is passed through as the model gives it.
            String isRNPD = pDMarketingModel.isRNPD();
            if (isRNPD == null) {
                isRNPD = "N";
            }
            if (!AppUtils2.helper.isNullOrEmpty(isRNPD)) {
                buildMap.put("isRNPD", isRNPD);
            }
            return buildMap;
        } catch (Exception e) {
            // Any exception while reading the model discards the partial map and returns null.
            FirebaseCrashlytics.getInstance().recordException(new Throwable("Property Tracking Data Provider Failed", e));
            return null;
        }
    }
}
