/*
 * Builds campaign-profiling tracking parameters from the user's stored profile, and fetches the
 * profile from the network when none is cached. getTrackingData first reads the JSON saved under
 * profile_data through getProfileData. On a hit it maps the campaign data at once; on a miss it
 * sends a request, and its ProfileFetchListener saves the response under that same key and then
 * calls mapCampaignParams through buildCampaignParams. Results reach the caller only through
 * TrackingDataCallback, never through the return value.
 */
package com.valrilix.app.trackingDataProviders;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.model.CampaignDataModel;
import com.valrilix.app.model.OmniProfileDataModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class CampaignTrackingDataProvider extends BaseTrackingDataProvider<String> {

    /**
     * Copies each filled campaign field into an insertion-ordered map under its profiling key,
     * with page_view added last. A null model yields a map holding only page_view, or an empty map
     * if csPageValue is also null, so the result is never null.
     */
    private final Map<String, String> mapCampaignParams(CampaignDataModel campaignDataModel, String csPageValue) {
        Map<String, String> buildMap = new LinkedHashMap<>();
        if (campaignDataModel == null) {
            if (csPageValue != null) {
                buildMap.put("page_view", csPageValue);
            }
            return buildMap;
        }
        // Budget and area values are skipped when null or when the helper reports them as a zero
        // string, so an unset numeric preference is not sent; the text fields only need to be
        // non-empty.
        if (campaignDataModel.getMin_budget() != null && !AppUtils2.helper.isZeroString(campaignDataModel.getMin_budget())) {
            buildMap.put("profiling_min_budget", campaignDataModel.getMin_budget());
        }
        if (campaignDataModel.getMax_budget() != null && !AppUtils2.helper.isZeroString(campaignDataModel.getMax_budget())) {
            buildMap.put("profiling_max_budget", campaignDataModel.getMax_budget());
        }
        if (!AppUtils2.helper.isNullOrEmpty(campaignDataModel.getPreference_property_type())) {
            buildMap.put("profiling_preference_property_type", campaignDataModel.getPreference_property_type());
        }
        if (!AppUtils2.helper.isNullOrEmpty(campaignDataModel.getPreferred_locality())) {
            buildMap.put("profiling_locality", campaignDataModel.getPreferred_locality());
        }
        if (!AppUtils2.helper.isNullOrEmpty(campaignDataModel.getCity())) {
            buildMap.put("profiling_city", campaignDataModel.getCity());
        }
        if (!AppUtils2.helper.isNullOrEmpty(campaignDataModel.getRes_com())) {
            buildMap.put("profiling_res_com", campaignDataModel.getRes_com());
        }
        if (!AppUtils2.helper.isNullOrEmpty(campaignDataModel.getPreferred_bedroom())) {
            buildMap.put("profiling_bedroom", campaignDataModel.getPreferred_bedroom());
        }
        if (!AppUtils2.helper.isNullOrEmpty(campaignDataModel.getProfiling_new_resale())) {
            buildMap.put("profiling_new_resale", campaignDataModel.getProfiling_new_resale());
        }
        if (!AppUtils2.helper.isNullOrEmpty(campaignDataModel.getLocality_cluster_c15())) {
            buildMap.put("locality_cluster_c15", campaignDataModel.getLocality_cluster_c15());
        }
        if (!AppUtils2.helper.isNullOrEmpty(campaignDataModel.getLocality_cluster_c25())) {
            buildMap.put("locality_cluster_c25", campaignDataModel.getLocality_cluster_c25());
        }
        // The getter getLocalityCluster50 is written under locality_cluster_c50, following the c15
        // and c25 key pattern.
        if (!AppUtils2.helper.isNullOrEmpty(campaignDataModel.getLocalityCluster50())) {
            buildMap.put("locality_cluster_c50", campaignDataModel.getLocalityCluster50());
        }
        if (campaignDataModel.getPreferred_max_area() != null && !AppUtils2.helper.isZeroString(campaignDataModel.getPreferred_max_area())) {
            buildMap.put("profiling_max_area", campaignDataModel.getPreferred_max_area());
        }
        if (campaignDataModel.getPreferred_min_area() != null && !AppUtils2.helper.isZeroString(campaignDataModel.getPreferred_min_area())) {
            buildMap.put("profiling_min_area", campaignDataModel.getPreferred_min_area());
        }
        if (!AppUtils2.helper.isNullOrEmpty(campaignDataModel.getPreference())) {
            buildMap.put("profiling_preference", campaignDataModel.getPreference());
        }
        if (!AppUtils2.helper.isNullOrEmpty(campaignDataModel.getRtm_uc())) {
            buildMap.put("profiling_rtm_uc", campaignDataModel.getRtm_uc());
        }
        if (!AppUtils2.helper.isNullOrEmpty(campaignDataModel.getPreferred_sale_type())) {
            buildMap.put("profiling_sale_type", campaignDataModel.getPreferred_sale_type());
        }
        if (csPageValue != null) {
            buildMap.put("page_view", csPageValue);
        }
        return buildMap;
    }

    /**
     * Reads the profile JSON cached by ProfileFetchListener and parses it with Gson on every call;
     * returns null when nothing has been stored yet.
     */
    public final OmniProfileDataModel getProfileData() {
        String profileData = AppUtils.helper.getStoredString(ValriLix.getInstance(), "profile_data");
        if (profileData != null) {
            return new Gson().fromJson(profileData, OmniProfileDataModel.class);
        }
        return null;
    }

    /**
     * Always returns null: the map goes to trackingDataCallback, at once on a cache hit or later
     * from the fetch listener on a miss. Any exception thrown while reading, parsing or sending is
     * recorded to Crashlytics and swallowed.
     */
    public Map<String, String> getTrackingData(String pageView, TrackingDataCallback trackingDataCallback) {
        try {
            if (StringsKt.equals("PROD", "PROD", true)) {
                if (getProfileData() != null) {
                    // On a cache hit with a null callback nothing is built; inside this branch
                    // getProfileData reads and parses the stored JSON a second time.
                    if (trackingDataCallback != null) {
                        OmniProfileDataModel profileData = getProfileData();
                        trackingDataCallback.onTrackingDataReady(mapCampaignParams(profileData != null ? profileData.getCampaignDataModel() : null, pageView));
                    }
                } else {
                    // On a cache miss the listener caches the response and builds the map with the
                    // same page value.
                    String profilingUrl = ApiUrls.getProfilingDataUrl();
                    // The request is sent even when the callback is null, because the listener
                    // still caches the profile; the priority, tag and numeric argument are handed
                    // to DataRequest as they stand.
                    DataRequest request = new DataRequest.Builder(profilingUrl, new ProfileFetchListener(trackingDataCallback, this, pageView), OmniProfileDataModel.class, 106)
                            .setDataSourcePriority(3)
                            .setTag("REQUEST_TAG_CONFIG_API")
                            .build();
                    DataFetcher.fetch(request);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new Throwable("Campaign Tracking Data Provider Failed.", e));
        }
        return null;
    }

    // Lets the fetch listener build the campaign parameters from the private mapper.
    public static final Map buildCampaignParams(CampaignTrackingDataProvider provider, CampaignDataModel campaignDataModel, String pageView) {
        return provider.mapCampaignParams(campaignDataModel, pageView);
    }
}
