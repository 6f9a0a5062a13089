/*
 * Turns an enquiry event into a flat map of tracking parameters, for either a project or a single
 * property listing. getEoiTrackingData picks the branch from the runtime types of the event and
 * its model. mapProjectData or mapPropertyData then pulls the page value and response id from the
 * event and passes them to mapProjectParams or mapPropertyParams. Both mappers fill an
 * insertion-ordered map, use helpers inherited from BaseTrackingDataProvider, and fall back to the
 * app client id for RESPONSE_ID.
 */
package com.valrilix.app.trackingDataProviders;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.EOIData;
import com.valrilix.app.model.EOINPData;
import com.valrilix.app.model.EOIPropertyData;
import com.valrilix.app.model.ProModel;
import com.valrilix.app.model.ProjectModelOffline;
import com.valrilix.app.model.PropertiesModelOffline;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils2;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class EoiTrackingDataProvider extends BaseTrackingDataProvider<EOIData> {

    /**
     * Requires a non-null project model, because fields are read from it directly and a null one
     * throws. The budget comes from the first plan entry only and stays an empty string when there
     * are no plans; it is passed to putBudgetRange after the location and residential/commercial
     * keys.
     */
    public final Map<String, String> mapProjectParams(ProjectModelOffline projectModelOffline, String csPageValue, String responseId) {
        Map<String, String> buildMap = new LinkedHashMap<>();
        String budget = "";
        if (projectModelOffline.projPlan != null && projectModelOffline.projPlan.size() > 0) {
            budget = projectModelOffline.projPlan.get(0).getBudget();
        }
        // Only null is skipped here, so an empty page value is still written, unlike
        // mapPropertyParams, which also skips empty strings.
        if (csPageValue != null) {
            buildMap.put("page_view", csPageValue);
        }
        if (projectModelOffline.getProjId() != null) {
            buildMap.put("listing_id", projectModelOffline.getProjId());
            buildMap.put("dynx_itemid", projectModelOffline.getProjId());
        }
        if (!AppUtils2.helper.isNullOrEmpty(projectModelOffline.getProjLC())) {
            buildMap.put("preferred_locality", projectModelOffline.getProjLC());
        }
        String cityNameForCampaignTracking = projectModelOffline.getCityNameForCampaignTracking();
        if (!AppUtils2.helper.isNullOrEmpty(cityNameForCampaignTracking)) {
            buildMap.put("preferred_city", cityNameForCampaignTracking);
        }
        if (!AppUtils2.helper.isNullOrEmpty(projectModelOffline.getProjRescom())) {
            buildMap.put("buyer_resCom", projectModelOffline.getProjRescom());
        }
        putBudgetRange(buildMap, budget);
        // When xid analytics data is present, everything gathered so far, including page_view,
        // listing_id and the budget range, is discarded and replaced by the xid map. In either
        // case the keys added after this block are always written on top.
        if (projectModelOffline.getXidAnalyticsModel() != null) {
            buildMap.clear();
            Map<String, String> buildXidTrackingData = new XidTrackingDataProvider().buildXidTrackingData(projectModelOffline.getXidAnalyticsModel(), null);
            if (buildXidTrackingData != null) {
                for (Map.Entry<String, String> next : buildXidTrackingData.entrySet()) {
                    buildMap.put(next.getKey(), next.getValue());
                }
            }
        }

        putPaidStatus(buildMap, projectModelOffline.getAdvertisers());
        String campaignSource = AppUtils2.helper.getCampaignSource();
        if (!AppUtils2.helper.isNullOrEmpty(campaignSource)) {
            buildMap.put("SOURCE", campaignSource);
        }
        // An absent or empty response id falls back to the app client id, so RESPONSE_ID is
        // present in every returned map.
        if (responseId == null || responseId.length() == 0) {
            buildMap.put("RESPONSE_ID", ValriLix.getClientId());
        } else {
            buildMap.put("RESPONSE_ID", responseId);
        }

        //APPS FLYERS ADDITION
        buildMap.put("af_content_id", projectModelOffline.getProjId());
        // These keys are written without a null check, so a missing name or builder name is stored
        // as a null value; the project name fills both af_content_type and project_name.
        buildMap.put("af_content_type", projectModelOffline.projName);
        buildMap.put("project_name", projectModelOffline.projName);
        buildMap.put("builder_name", projectModelOffline.projBuildername);

        return buildMap;
    }

    /**
     * Requires a non-null property model. The page value is written only when it is non-empty, and
     * the listing price serves as the budget passed to putBudgetRange.
     */
    public final Map<String, String> mapPropertyParams(PropertiesModelOffline propertiesModelOffline, String csPageValue, String responseId) {
        Map<String, String> buildMap = new LinkedHashMap<>();
        String price = propertiesModelOffline.getPropPrice();
        boolean isPageValueEmpty;
        if (csPageValue == null || csPageValue.length() == 0) {
            isPageValueEmpty = true;
        } else {
            isPageValueEmpty = false;
        }
        if (!isPageValueEmpty) {
            buildMap.put("page_view", csPageValue);
        }
        if (propertiesModelOffline.getPropId() != null) {
            buildMap.put("listing_id", propertiesModelOffline.getPropId());
            buildMap.put("dynx_itemid", propertiesModelOffline.getPropId());
        }
        String propType = propertiesModelOffline.getPropType();
        if (!AppUtils2.helper.isNullOrEmpty(propType)) {
            buildMap.put("preferred_property_type", propType);
        }
        String property_mode = propertiesModelOffline.getProperty_mode();
        if (!AppUtils2.helper.isNullOrEmpty(property_mode)) {
            // The property mode is trimmed before being mapped to a buyer preference.
            putBuyerPreference(StringsKt.trim(property_mode).toString(), buildMap);
        }
        if (!AppUtils2.helper.isNullOrEmpty(propertiesModelOffline.getPropLocality())) {
            buildMap.put("preferred_locality", propertiesModelOffline.getPropLocality());
        }
        String cityNameForCampaignTracking = propertiesModelOffline.getCityNameForCampaignTracking();
        if (!AppUtils2.helper.isNullOrEmpty(cityNameForCampaignTracking)) {
            buildMap.put("preferred_city", cityNameForCampaignTracking);
        }
        if (!AppUtils2.helper.isNullOrEmpty(propertiesModelOffline.getPropResCom())) {
            buildMap.put("buyer_resCom", propertiesModelOffline.getPropResCom());
        }
        String transact_type = propertiesModelOffline.getTransact_type();
        putBudgetRange(buildMap, price);
        addSaleType(transact_type, buildMap);
        if (!AppUtils2.helper.isNullOrEmpty(propertiesModelOffline.getPropNumBeds())) {
            buildMap.put("preferred_bedroom", propertiesModelOffline.getPropNumBeds());
        }
        // af_content_id is written even when the property id is null, while listing_id above is
        // skipped in that case.
        buildMap.put("af_content_id", propertiesModelOffline.getPropId());
        putPreferredPostedBy(propertiesModelOffline.getPropDealerClassCode(), buildMap);

        if (!AppUtils2.helper.isNullOrEmpty(propertiesModelOffline.getPropArea())) {
            buildMap.put("preferred_area", propertiesModelOffline.getPropArea());
        }
        String campaignSource = AppUtils2.helper.getCampaignSource();
        if (!AppUtils2.helper.isNullOrEmpty(campaignSource)) {
            buildMap.put("SOURCE", campaignSource);
        }
        if (responseId == null || responseId.length() == 0) {
            buildMap.put("RESPONSE_ID", ValriLix.getClientId());
        } else {
            buildMap.put("RESPONSE_ID", responseId);
        }

        return buildMap;
    }

    /**
     * Translates the codes 1 and 2, ignoring case, into readable sale types and passes any other
     * value through unchanged: 2 gives New Booking, 3 gives 3. A null sale type adds nothing.
     */
    public final void addSaleType(String saleType, Map<String, String> map) {
        if (saleType != null) {
            if (StringsKt.equals(saleType, "1", true)) {
                map.put("preferred_sale_type", "Resale");
            } else if (StringsKt.equals(saleType, "2", true)) {
                map.put("preferred_sale_type", "New Booking");
            } else {
                map.put("preferred_sale_type", saleType);
            }
        }
    }

    /**
     * Returns null when the event is of neither type, when its model is not the matching offline
     * model, or when mapping throws. A thrown exception is recorded to Crashlytics, and the
     * result, null or not, is logged at debug level. The property branch is tested first.
     */
    public Map<String, String> getEoiTrackingData(EOIData eOIData, TrackingDataCallback trackingDataCallback) {
        Map<String, String> map = null;
        try {
            if (eOIData instanceof EOIPropertyData) {
                ProModel proModel = ((EOIPropertyData) eOIData).getProModel();
                if (proModel instanceof PropertiesModelOffline) {
                    map = mapPropertyData((PropertiesModelOffline) proModel, eOIData);
                }
            } else if (eOIData instanceof EOINPData) {
                ProModel proModel = ((EOINPData) eOIData).getProModel();
                if (proModel instanceof ProjectModelOffline) {
                    map = mapProjectData((ProjectModelOffline) proModel, eOIData);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new Throwable("Eoi Tracking Data Provider Failed.", e));
        }
        AppLog.logDebug("PARAMMAP:::::;;", String.valueOf(map));
        return map;
    }

    /**
     * Project events take their page value from getCsPage, while mapPropertyData takes it from
     * getPageView. A null event gives null for both page value and response id, so RESPONSE_ID
     * falls back to the client id.
     */
    public final Map<String, String> mapProjectData(ProjectModelOffline projectModel, EOIData eoiData) {
        return mapProjectParams(projectModel, eoiData != null ? eoiData.getCsPage() : null, eoiData != null ? eoiData.responseId : null);
    }

    public final Map<String, String> mapPropertyData(PropertiesModelOffline propertiesModel, EOIData eoiData) {
        return mapPropertyParams(propertiesModel, eoiData != null ? eoiData.getPageView() : null, eoiData != null ? eoiData.responseId : null);
    }
}
