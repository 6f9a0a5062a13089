/*
 * Turns a loaded property's detail model into an ordered map of analytics keys to string values.
 * Fields come from the nested objects returned by getPropData, getPropertyData and
 * getContactDetails. Budget, buyer preference, availability and posted-by values go through put
 * helpers that write into the same map. Because the map is a LinkedHashMap, keys keep their
 * insertion order, and any exception during the walk leads to a Crashlytics record and a null
 * result.
 */
package com.valrilix.app.trackingDataProviders;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valrilix.app.model.ResultSetPropertyDetail;
import com.valrilix.app.utils.AppUtils2;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class PropertyTrackingDataProvider extends BaseTrackingDataProvider<ResultSetPropertyDetail> {
    /**
     * Only the id block checks getPropertyData for null. Every other read dereferences the nested
     * objects directly, so a null there ends in the catch block and a null result.
     */
    public Map<String, String> buildPropertyTrackingData(ResultSetPropertyDetail resultSetPropertyDetails,
                                                         TrackingDataCallback callback) {
        try {
            final Map<String, String> analyticsMap = new LinkedHashMap<String, String>();

            String budgetText = resultSetPropertyDetails.getPropData().getPrice();

            // page_view is fixed to PD and written before any other key, so it leads the map's
            // order.
            analyticsMap.put("page_view", "PD");
            ResultSetPropertyDetail.PropertyData propertyData = resultSetPropertyDetails.getPropertyData();
            if (propertyData != null) {
                // The same property id fills both listing_id and dynx_itemid.
                analyticsMap.put("listing_id", propertyData.getPropId());
                analyticsMap.put("dynx_itemid", propertyData.getPropId());
            }

            // The helper receives the map and the raw, unchecked price text at this point in the
            // key order.
            putBudgetRange(analyticsMap, budgetText);

            String bedRooms = resultSetPropertyDetails.getPropData().getPropertyText();
            // Optional fields follow one pattern: a key is added only when
            // AppUtils2.utils.isNullOrEmpty returns false, so an absent field leaves no key rather
            // than an empty value.
            if (!AppUtils2.utils.isNullOrEmpty(bedRooms)) {
                analyticsMap.put("preferred_property_type", bedRooms);
            }

            // PUT BUYER PREFERENCE
            String preferenceText = resultSetPropertyDetails.getPropData().getPropertyPreference();
            if (!AppUtils2.utils.isNullOrEmpty(preferenceText)) {
                // The text is trimmed before the helper sees it.
                putBuyerPreference(StringsKt.trim(preferenceText).toString(), analyticsMap);
            }

            // PREFERRED LOCALITY
            String localityName = resultSetPropertyDetails.getPropData().getLocality();
            if (!AppUtils2.utils.isNullOrEmpty(localityName)) {
                analyticsMap.put("preferred_locality", localityName);
            }

            // PREFERRED CITY
            String cityName = resultSetPropertyDetails.getPropData().getCityName();
            if (!AppUtils2.utils.isNullOrEmpty(cityName)) {
                analyticsMap.put("preferred_city", cityName);
            }

            // BUYER RESCOM
            String resComb = resultSetPropertyDetails.getPropData().getResCom();
            if (!AppUtils2.utils.isNullOrEmpty(resComb)) {
                analyticsMap.put("buyer_resCom", resComb);
            }
            // PREFERRED AVAILABILITY
            String availability = resultSetPropertyDetails.getPropData().getAvailibility();
            if (!AppUtils2.utils.isNullOrEmpty(availability)) {
                putPreferredAvailability(availability,analyticsMap);
            }

            // PREFERRED SALE TYPE
            String trasanctionType = resultSetPropertyDetails.getPropertyData().getTransaction();
            if (!AppUtils2.utils.isNullOrEmpty(trasanctionType)) {
                analyticsMap.put("preferred_sale_type", trasanctionType );
            }

            // PREFERRED BEDROOM
            String bedroomString = resultSetPropertyDetails.getPropertyData().getBedroomNum();
            if (!AppUtils2.utils.isNullOrEmpty(bedroomString)) {
                analyticsMap.put("preferred_bedroom", bedroomString);
            }

            // PREFERRED POSTED BY
            String postedBy = resultSetPropertyDetails.getContactDetails().getProfileUserClass();
            // Unlike the other fields, this value gets no emptiness check, so putPreferredPostedBy
            // receives null or empty values as they are.
            putPreferredPostedBy(postedBy,analyticsMap);

            // PREFERRED MAX AREA

            String maxArea = resultSetPropertyDetails.getPropData().getMaxArea();
            if (!AppUtils2.utils.isNullOrEmpty(maxArea)) {
                analyticsMap.put("preferred_max_area", resultSetPropertyDetails.getPropData().getMaxArea());
            }

            // PREFERRED MIN AREA
            String minArea = resultSetPropertyDetails.getPropData().getMinArea();
            if (!AppUtils2.utils.isNullOrEmpty(minArea)) {
                analyticsMap.put("preferred_min_area", resultSetPropertyDetails.getPropData().getMinArea());
            }

            return analyticsMap;
        }
        catch (Exception exception) {
            // The exception is wrapped with a fixed message that names this provider.
            FirebaseCrashlytics.getInstance().recordException(new Throwable("Property Tracking Data Provider Failed", exception));
            return null;
        }
    }
}
