/*
 * Builds search-result analytics events and hands them to the app's analytics manager.
 * trackSearchEvent picks up to three listing ids and up to three project unit ids from a search
 * result, merges them into the search-parameter tracking map, and sends that map with an event
 * name and provider list. sendEvent instead asks the campaign data provider for tracking data,
 * passing this tracker as the callback, and onTrackingDataReady sends what comes back. The
 * projectIds field is shared between id collection and parameter building, so building reads
 * whatever the latest collection left there.
 */
package com.valrilix.app.srp.v2.marketingtracking;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.factory.mangers.AnalyticsProvider;
import com.valrilix.app.factory.mangers.TrackingConfig;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.model.PropertiesSearchResultModel;
import com.valrilix.app.model.SearchParamsModel;
import com.valrilix.app.trackingDataProviders.CampaignTrackingDataProvider;
import com.valrilix.app.trackingDataProviders.SearchParamsTrackingDataProvider;
import com.valrilix.app.trackingDataProviders.TrackingDataCallback;
import com.valrilix.app.utils.ScreenTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class SrpMarketingTracker implements TrackingDataCallback {
    /**
     * Filled by collectPropertyIds and read by buildTrackingParams, so collection must run first.
     * The list is cleared at the start of each collection, and its cap of three counts entries added by that call.
     */
    private final ArrayList<String> projectIds = new ArrayList<>();

    // Collects up to three property ids; a property without one contributes its project unit id instead (up to three).
    private final ArrayList<String> collectPropertyIds(PropertiesSearchResultModel propertiesSearchResultModel) {
        ArrayList<String> propertyIds = new ArrayList<>();
        // Cleared before the scan so ids from an earlier search result never reach the next projId
        // value; it also stays empty when this result has no properties.
        this.projectIds.clear();
        ArrayList<PropertiesModel> searchResultProperties = propertiesSearchResultModel.getSearchResultProperties();
        boolean hasResults = false;
        // A null or empty property list skips the scan, so the method returns an empty list and
        // projectIds stays empty.
        if (searchResultProperties != null && !searchResultProperties.isEmpty()) {
            hasResults = true;
        }
        if (hasResults) {
            int size = propertiesSearchResultModel.getSearchResultProperties().size();
            for (int i = 0; i < size; i++) {
                PropertiesModel propertiesModel = propertiesSearchResultModel.getSearchResultProperties().get(i);
                // Null entries, and entries whose isFSLProperty() is true, add nothing to either
                // list.
                if (propertiesModel != null && !propertiesModel.isFSLProperty()) {
                    // Once three listing ids are held, or when this property's id is null or
                    // empty, control falls through to the project branch, so a property with an id
                    // can still add its project unit id after the listing cap is hit.
                    if (propertyIds.size() < 3) {
                        String propId = propertiesModel.getPropId();
                        if (propId != null && propId.length() != 0) {
                            propertyIds.add(propertiesModel.getPropId());
                            // Skips the project branch, so a property that gave a listing id does
                            // not also add its project unit id.
                            continue;
                        }
                    }
                    // Example: A(id 1), B(no id, unit p9), C(id 2), D(id 3), E(id 4, unit p5) give
                    // [1, 2, 3] and projectIds [p9, p5], since E arrives with the listing cap
                    // already full.
                    if (this.projectIds.size() < 3) {
                        String projectUnitId = propertiesModel.projectUnitId;
                        if (projectUnitId != null && projectUnitId.length() != 0) {
                            this.projectIds.add(propertiesModel.projectUnitId);
                        }
                    }
                }
            }
        }
        return propertyIds;
    }

    /**
     * Copies the tracking data into a new map, then adds the provider config and the event name;
     * these two keys go in last, so they replace any same-named entries. Null trackingData yields
     * a map holding just these two keys.
     */
    private final Map<String, Object> buildParams(Map<String, String> trackingData, String eventName, ArrayList<AnalyticsProvider> providers) {
        HashMap params = new HashMap();
        if (trackingData != null) {
            params.putAll(trackingData);
        }
        params.put("tracking_manager", new TrackingConfig(providers, null, null));
        params.put("EVENT_NAME", eventName);
        return params;
    }

    /**
     * Reads projectIds as left by the last collectPropertyIds call, so ids must be collected
     * first. The same joined listing-id string is stored under three keys.
     */
    public final Map<String, String> buildTrackingParams(PropertiesSearchResultModel searchResult, ArrayList<String> propertyIds, String pageView) {
        SearchParamsTrackingDataProvider searchParamsTrackingDataProvider = new SearchParamsTrackingDataProvider();
        String listingIds = ScreenTracker.utils.joinIds(propertyIds, propertyIds.size());
        String joinedProjectIds = ScreenTracker.utils.joinIds(this.projectIds, this.projectIds.size());
        SearchParamsModel searchResultParams = searchResult.getSearchResultParams();
        Map<String, String> params = searchParamsTrackingDataProvider.buildSearchTrackingData(searchResultParams, null);
        // If the search provider returns null, no keys are added and null is returned; buildParams
        // then sends only the config and event name.
        if (params != null) {
            params.put("page_view", pageView);
            params.put("listing_id", listingIds);
            params.put("dynx_itemid", listingIds);
            params.put("fb_content_id", listingIds);
            params.put("projId", joinedProjectIds);
        }
        return params;
    }

    @Override // com.valrilix.app.trackingDataProviders.TrackingDataCallback
    public void onTrackingDataReady(Map<String, String> trackingData) {
        // Runs when the campaign provider delivers data for sendEvent; the event name is always
        // MAND_SEARCH and the providers are always FIREBASE, FACEBOOK and GA.
        ValriLix.getDataFactory().getAnalyticsManager().trackProperties(buildParams(trackingData, "MAND_SEARCH", new ArrayList<>(Arrays.asList(AnalyticsProvider.FIREBASE, AnalyticsProvider.FACEBOOK, AnalyticsProvider.GA))));
    }

    public void trackSearchEvent(PropertiesSearchResultModel searchResult, String eventName, String pageView, ArrayList<AnalyticsProvider> providers) {
        // Java evaluates collectPropertyIds before buildTrackingParams runs, which refills
        // projectIds in time for the projId value.
        ValriLix.getDataFactory().getAnalyticsManager().trackProperties(buildParams(buildTrackingParams(searchResult, collectPropertyIds(searchResult), pageView), eventName, providers));
    }

    public void sendEvent(String pageView) {
        // Nothing is tracked here directly; sending happens in onTrackingDataReady when the
        // provider calls back with this tracker.
        new CampaignTrackingDataProvider().getTrackingData(pageView, this);
    }
}
