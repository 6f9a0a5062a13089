/*
 * Builds clickstream events for the home page through static helpers. In buildTrackingEvent,
 * buildPageEvent turns the action string into a CsAction with page, event type, section and stage.
 * An optional recommendation payload is then taken out of the extras map, and trackAction adds
 * action-specific filters, the remaining extras and the user's city, mode and resCom. The
 * suggestion builders turn a list of search results into a RecommendationParentModel with 1-based
 * positions, the type buildTrackingEvent expects under the recomModel extra. No state is kept
 * between calls.
 */
package com.valrilix.app.HomePage;

import androidx.annotation.NonNull;

import com.valrilix.app.HomePage.SearchResponse.SearchResults.SearchItem;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.CsPayload;
import com.valrilix.app.clickstream.model.RecomTupleModel;
import com.valrilix.app.clickstream.model.RecommendationParentModel;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomePageTracker {

    /**
     * Puts the budget and property filters built from userProfile into model.
     */
    public static void addUserProfileTracking(TrackingModel2 model, UserPreferenceModel userProfile) {
        model.setSearchDescription(CsTrackingUtils.buildBudgetFilter(userProfile));
        model.setStaticSearchParams(CsTrackingUtils.buildPropertyFilter(userProfile));
    }

    /**
     * Does nothing if model or action is null. WIDGET_CTA_CLICKED sets entity type view_more and
     * HP_ZRP adds the profile's budget and property filters; every action then gets the extras and
     * profile params.
     */
    public static void trackAction(TrackingModel2 model, String action, UserPreferenceModel userProfile,
                                   Map<String, Object> trackingExtras) {
        if (model != null && action != null) {
            switch (action) {
                case "WIDGET_CTA_CLICKED":
                    CsTrackingUtils.withEntityType(model, "view_more");
                    break;
                case "HP_ZRP":
                    addUserProfileTracking(model, userProfile);
                    break;
                default:
                    break;
            }
            // When called from buildTrackingEvent, the recomModel entry has already been removed
            // from this map.
            CsTrackingUtils.addExtraInfo(model, trackingExtras);
            addProfileParams(model, userProfile);
        }
    }

    /**
     * Adds HOMEPAGE_CITY, mode and resCom, each only when non-empty, with mode taken from
     * getPreference; a null model or profile adds nothing.
     */
    private static void addProfileParams(TrackingModel2 model, UserPreferenceModel userProfile) {
        if(model != null && userProfile != null) {
            String city = userProfile.getCity();
            if(!AppUtils2.isNullOrEmpty(city)) {
                CsTrackingUtils.putParam(model, "HOMEPAGE_CITY", city);
            }

            String mode = userProfile.getPreference();
            if(!AppUtils2.isNullOrEmpty(mode)) {
                CsTrackingUtils.putParam(model, "mode", mode);
            }

            String rescom = userProfile.getResCom();
            if(!AppUtils2.isNullOrEmpty(rescom)) {
                CsTrackingUtils.putParam(model, "resCom", rescom);
            }
        }
    }

    /**
     * Attaches a payload only when the extras hold a non-null recomModel, and removes that key
     * from the caller's map even when its value is null, so the map must be mutable.
     */
    public static TrackingModel2 buildTrackingEvent(String action, String pageTag,
                                                    String widgetTag, Map<String, Object> trackingExtras,
                                                    UserPreferenceModel userProfile,String status) {
        CsAction pageEvent = buildPageEvent(action, pageTag, widgetTag, userProfile,status);
        TrackingModel2 trackingModel;

        RecommendationParentModel recommendation;
        if (!AppUtils2.isMapEmpty(trackingExtras) && trackingExtras.containsKey("recomModel")) {
            // A value under recomModel of another type throws ClassCastException here.
            recommendation = (RecommendationParentModel) trackingExtras.get("recomModel");
            if (recommendation != null) {
                final CsPayload payload = new CsPayload(recommendation);
                trackingModel = new TrackingModel2(pageEvent, payload);
            } else {
                trackingModel = new TrackingModel2(pageEvent);
            }
            trackingExtras.remove("recomModel");
        } else {
            trackingModel = new TrackingModel2(pageEvent);
        }
        trackAction(trackingModel, action, userProfile, trackingExtras);

        return trackingModel;
    }

    /**
     * The page is HP_ plus subPage, and only WIDGET_LOADED and WIDGET_ZRP keep stage LOAD; the
     * rest end FINAL. Example: WIDGET_LOADED with pageTag RECO, subSection BHK and subPage MAIN
     * gives page HP_MAIN, type SECTION_VIEW, section RECO.BHK, stage LOAD. userProfile is not
     * read, and a null action returns null.
     */
    public static CsAction buildPageEvent(String action, String pageTag,
                                          String subSection, UserPreferenceModel userProfile, String subPage) {
        if (action != null) {
            String eventType ;
            String section =pageTag;
            String stage = "LOAD";
            switch (action) {
                case "PAGE_VIEW":
                case "HP_ZRP":
                    eventType = "PAGE_VIEW";
                    stage = "FINAL";
                    break;
                case "WIDGET_LOADED":
                    eventType = "SECTION_VIEW";
                    break;
                case "ACTION_WIDGET_VIEWED":
                    eventType = "SECTION_VIEW";
                    stage = "FINAL";
                    break;
                case "WIDGET_EXPAND_CLICKED":
                case "WIDGET_CTA_CLICKED":
                case "BUTTON_CLICKED":
                case "EOI_CALL_CLICKED":
                case "TUPLE_CLICKED":
                case "EOI_MESSAGE_CLICKED":
                    eventType = "CLICK";
                    stage = "FINAL";
                    break;
                // Retry clicks use the SNACKBAR section in place of pageTag; subSection is still
                // appended.
                case "RETRY_BUTTON_CLICKED":
                    section = "SNACKBAR";
                    stage = "FINAL";
                    eventType = "CLICK";
                    break;
                case "WIDGET_ZRP":
                    eventType = "ZRP";
                    break;
                // Unknown actions get an empty event type with stage FINAL.
                default:
                    eventType = "";
                    stage = "FINAL";
            }
            // This check ignores case while the switch does not, so hp_zrp falls to the default
            // branch yet still gets subPage ZRP.
            if(action.equalsIgnoreCase("HP_ZRP")){
                subPage = "ZRP";
            }

            // Without a section the event has none, and subSection is dropped too.
            if (!AppUtils2.isNullOrEmpty(section)) {
                return new CsAction.ActionBuilder("HP_" + subPage, eventType)
                        .withSection(section + (AppUtils2.isNullOrEmpty(subSection) ? "" : "." + subSection))
                        .withStage(stage).build();
            } else {
                return new CsAction.ActionBuilder("HP_" + subPage, eventType)
                        .withStage(stage).build();
            }
        }
        return null;
    }

    /**
     * Builds a page-1 recommendation with one tuple per non-null suggestion, numbered by list
     * position from 1; pageResultCount counts the whole list, nulls included, and refineSearch
     * becomes the entity type.
     */
    public static RecommendationParentModel buildSuggestionPayload(@NonNull List<SearchItem> suggestions,
                                                                   String category, String transactType,
                                                                   String recomType, String refineSearch) {
        RecommendationParentModel recommendation = null;
        try {
            recommendation = new RecommendationParentModel(recomType, category, transactType);
            final List<RecomTupleModel> recommended = buildSuggestionItems(suggestions);
            recommendation.setRecomProperties(recommended);
            recommendation.setPage(1);
            recommendation.setEntityType(refineSearch);
            recommendation.setPageResultCount(suggestions.size());
        } catch (Exception e) {
            AppUtils2.encryptPassword("Exception during preparing payload for suggestions" + e.getMessage());
        }

        return recommendation;
    }

    /**
     * Works like buildSuggestionPayload and also records the tapped item as the only selected
     * property, with its 1-based position; a negative or out-of-range position adds no selection.
     * Example: position 2 in a list of 5 selects a tuple numbered 3.
     */
    public static RecommendationParentModel buildPositionedSuggestionPayload(@NonNull List<SearchItem> suggestions,
                                                                             String category, String transactType,
                                                                             String recomType, String refineSearch,
                                                                             int position) {
        RecommendationParentModel recommendation = null;
        try {
            recommendation = new RecommendationParentModel(recomType, category, transactType);
            final List<RecomTupleModel> recommended = buildSuggestionItems(suggestions);
            recommendation.setRecomProperties(recommended);
            recommendation.setPage(1);
            recommendation.setEntityType(refineSearch);
            if (position >= 0 && suggestions.size() > position) {
                // A null item at position throws on getType, which the catch below absorbs,
                // leaving the model without a selection or result count.
                RecomTupleModel tupleModel = new RecomTupleModel(suggestions.get(position).getType(), position + 1);
                List<RecomTupleModel> items = new ArrayList<>();
                items.add(tupleModel);
                recommendation.setSelectedProperties(items);
            }
            recommendation.setPageResultCount(suggestions.size());
        } catch (Exception e) {
            AppUtils2.encryptPassword("Exception during preparing payload for suggestions" + e.getMessage());
        }

        return recommendation;
    }

    /**
     * Null entries are skipped but still use up a number, so a list of a, null, b gives tuples
     * numbered 1 and 3.
     */
    private static List<RecomTupleModel> buildSuggestionItems(List<SearchItem> suggestions) {
        List<RecomTupleModel> results = new ArrayList<>();
        for (int i = 0, size = suggestions.size(); i < size; i++) {
            SearchItem item = suggestions.get(i);
            if (item != null) {
                results.add(new RecomTupleModel(item.getType(), i + 1));
            }
        }
        return results;
    }

    /**
     * Returns 100 for every type; the argument is not read.
     */
    static float getDefaultScore(String type) {
        return 100.0f;
    }
}
