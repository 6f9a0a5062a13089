/*
 * Builds ClickStream analytics events for the search result page and its notification and
 * recommendation variants, and sends them by one of two routes. Clicks, section views and page
 * views build a CsAction and wrap it in a TrackingModel2 with a referrer, plus an optional
 * custom-tracking map or recommendation payload, then pass it straight to
 * CsTrackingUtils.sendEvent. Search, search-tuple-click and COLLABPROP events carry ranked tuple
 * lists and go through sendTrackingViaTrackSearchApi instead, which serializes the model with Gson
 * and saves it via SearchUploadJobHelper with a hashed query string and the result count. The
 * class holds no state: referrers, current URL, loaded list and page number arrive as parameters,
 * while nudge names are read from values stored through AppUtils. Ranks are 1-based and pages hold
 * 20 tuples throughout.
 */
package com.valrilix.app.srp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.CsPayload;
import com.valrilix.app.clickstream.model.RecomTupleModel;
import com.valrilix.app.clickstream.model.RecommendationParentModel;
import com.valrilix.app.clickstream.model.SearchResult;
import com.valrilix.app.clickstream.model.SearchResultTuple;
import com.valrilix.app.clickstream.model.SelectedSearchResultTuple;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.model.PropertiesSearchResultModel;
import com.valrilix.app.model.SearchParamsModel;
import com.valrilix.app.model.SrpNegationRowModel;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.SearchUploadJobHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builders and senders for SRP ClickStream events and their JSON payloads.
 *
 * <p>Screen-owned state is passed in as parameters at the call site.
 */
public class SrpTracking {
    //----------------// Start of CS tracking Code #----------------------///
    static void trackFabClick(String mCsReferrerForSearchTracking, String mCsReferrerSectionForSearchTracking) {
        // The PreSelectedNudge custom value records which hide and negation filters are already
        // stored at click time, as read by buildNudgeNames.
        CsAction action = new CsAction.ActionBuilder("SRP", "CLICK")
                .withSection("FAB_BUTTON")
                .withStage("FINAL")
                .withReferrerSection(mCsReferrerSectionForSearchTracking)
                .build();
        TrackingModel2 csTrackingModel = new TrackingModel2(action);
        csTrackingModel.setReferrer(mCsReferrerForSearchTracking);
        csTrackingModel.setCustomTracking(buildPreSelectedNudgeParams(ValriLix.getInstance()));
        // The second argument is the simple class name of the object returned by
        // ValriLix.getInstance(), the same tag every direct send in this class passes.
        CsTrackingUtils.sendEvent(csTrackingModel, ValriLix.getInstance().getClass().getSimpleName());
    }

    /**
     * CS: "View Similar Property" click.
     */
    static void trackSimilarPropertyClick(String mCsReferrerForSearchTracking, String mCsReferrerSectionForSearchTracking) {
        // Unlike the FAB click, this event sets no stage and no custom tracking.
        CsAction action = new CsAction.ActionBuilder("SRP", "CLICK")
                .withSection("VIEW_SIMILAR_PROPERTY")
                .withReferrerSection(mCsReferrerSectionForSearchTracking)
                .build();
        TrackingModel2 csTrackingModel = new TrackingModel2(action);
        csTrackingModel.setReferrer(mCsReferrerForSearchTracking);
        CsTrackingUtils.sendEvent(csTrackingModel, ValriLix.getInstance().getClass().getSimpleName());
    }

    /**
     * CS: negate ellipsis click — {@code NEGATE_ELLIPSIS}, with the pre-selected nudge names.
     */
    static void trackNegateEllipsisClick(String mCsReferrerSectionForSearchTracking, String mCsReferrerForSearchTracking) {
        // Carries the same PreSelectedNudge map as the FAB click, but no stage is set.
        CsAction action = new CsAction.ActionBuilder("SRP", "CLICK")
                .withSection("NEGATE_ELLIPSIS")
                .withReferrerSection(mCsReferrerSectionForSearchTracking)
                .build();
        TrackingModel2 csTrackingModel = new TrackingModel2(action);
        csTrackingModel.setReferrer(mCsReferrerForSearchTracking);
        csTrackingModel.setCustomTracking(buildPreSelectedNudgeParams(ValriLix.getInstance()));
        CsTrackingUtils.sendEvent(csTrackingModel, ValriLix.getInstance().getClass().getSimpleName());
    }

    /**
     * Fires a LOAD-stage section view for the given section name.
     */
    public static void trackSectionView(String sectionName,
                                         String mCsReferrerSectionForSearchTracking,
                                         String mCsReferrerForSearchTracking) {
        CsAction action = new CsAction.ActionBuilder("SRP", "SECTION_VIEW")
                .withSection(sectionName)
                .withStage("LOAD")
                .withReferrerSection(mCsReferrerSectionForSearchTracking)
                .build();
        TrackingModel2 csTrackingModel = new TrackingModel2(action);
        csTrackingModel.setReferrer(mCsReferrerForSearchTracking);
        CsTrackingUtils.sendEvent(csTrackingModel, ValriLix.getInstance().getClass().getSimpleName());
    }

    /**
     * Fire a "user pressed a value-bearing inline pill" event and record the pill
     * in {@code customTracking} keyed by the CS section name.
     */
    static void trackPillClick(String pillType, String pillValue,
                               String mCsReferrerForSearchTracking,
                               String mCsReferrerSectionForSearchTracking) {
        // Unknown pill types map to an empty section, so the event still fires, with section ""
        // and "" as the custom-tracking key.
        String csKey = inlineTypeToSection(pillType);
        String value;
        // A switch on a String throws NullPointerException for null, so pillValue must be
        // non-null. The three fixed labels become constant codes, and any other value is sent
        // verbatim.
        switch (pillValue) {
            case "I am not sure":
                value = "NOT_SURE";
                break;
            case "Any budget":
                value = "ANY_BUDGET";
                break;
            case "Search More":
                value = "SEARCH";
                break;
            default:
                value = pillValue;
                break;
        }
        CsAction action = new CsAction.ActionBuilder("SRP", "CLICK")
                .withSection(csKey)
                .withStage("FINAL")
                .withReferrerSection(mCsReferrerSectionForSearchTracking)
                .build();
        TrackingModel2 csTrackingModel = new TrackingModel2(action);
        csTrackingModel.setReferrer(mCsReferrerForSearchTracking);
        // The map is keyed by section name: pill type INLINE_BHK with value "2 BHK" gives
        // {"BHK_PILLS": "2 BHK"}.
        HashMap<String, Object> params = new HashMap<>();
        params.put(csKey, value);
        csTrackingModel.setCustomTracking(params);
        CsTrackingUtils.sendEvent(csTrackingModel, ValriLix.getInstance().getClass().getSimpleName());
    }

    /** Tracks a click on a negation nudge. */
    static void trackNegationClick(int negationType, int hiddenPropertyListSize,
                                   String mCsReferrerForSearchTracking,
                                   String mCsReferrerSectionForSearchTracking) {
        // Negation types other than 1, 2 or 3 give null, and the method returns without sending
        // anything. Type 2 with 12 hidden properties gives PROJECT_NUDGE_GT10.
        String csSubsection = negationToNudge(negationType, hiddenPropertyListSize);
        if (AppUtils2.isNullOrEmpty(csSubsection)) {
            AppUtils2.encryptString("subsection name could not be resolved from negation filter name");
            return;
        }

        CsAction action = new CsAction.ActionBuilder("SRP", "CLICK")
                .withSection(csSubsection)
                .withReferrerSection(mCsReferrerSectionForSearchTracking)
                .build();
        TrackingModel2 csTrackingModel = new TrackingModel2(action);
        csTrackingModel.setReferrer(mCsReferrerForSearchTracking);
        CsTrackingUtils.sendEvent(csTrackingModel, ValriLix.getInstance().getClass().getSimpleName());
    }

    /**
     * Page view driven by the bundle: page name, referrer, recom type and the optional
     * notification message id. When the search result has properties, a
     * {@link RecommendationParentModel} payload is attached.
     */
    public static void trackPageView(Bundle extras, PropertiesSearchResultModel mSearchResult) {
        // 1. page name derived from the bundle
        String src = extras.getString("PAGE");
        // A missing or empty PAGE extra falls back to NOTIFICATION_PROPERTY_LIST. extras is
        // dereferenced directly here, so it must be non-null.
        String pageName = AppUtils2.isNullOrEmpty(src) ? "NOTIFICATION_PROPERTY_LIST" : src;

        // The referrer section comes straight from the bundle and may be null.
        CsAction action = new CsAction.ActionBuilder(pageName, "PAGE_VIEW")
                .withStage("FINAL")
                .withReferrerSection(extras.getString("REFERRER_SECTION"))
                .build();
        // This is null when the result is null or has no properties, and then no payload is
        // attached below.
        RecommendationParentModel recParentModelIn = buildRecomSection(extras, mSearchResult);
        // Index -1 leaves TUPLE out, so a page view carries only RECOM_TYPE.
        HashMap<String, Object> recomParams = buildRecomParams(-1, extras.getString("RECOM_TYPE"));

        TrackingModel2 csTrackingModel = new TrackingModel2(action);
        // 2. referrer from the bundle
        csTrackingModel.setReferrer(extras.getString("CS_TRACKING_REFERRER"));
        // Notification message id from the bundle, when present.
        String notificationMid = extras.getString("NOTIFICATION_MID", null);
        if (notificationMid != null) {
            csTrackingModel.setMessageId(notificationMid);
        }
        csTrackingModel.setCustomTracking(recomParams);

        // 3. recommendation payload, when available.
        if (recParentModelIn != null) {
            CsPayload payload = new CsPayload(recParentModelIn);
            csTrackingModel.setPayload(payload);
        }
        CsTrackingUtils.sendEvent(csTrackingModel, ValriLix.getInstance().getClass().getSimpleName());
    }

    /**
     * Bundle-driven tuple-action CS tracking. The page name and recom type come from the bundle;
     * the payload holds every entity in {@code searchResultProperties} plus the tapped one as
     * the selected entity.
     */
    static void trackTupleActionFromBundle(int selectedTupleIndex,
                                           String selectedPropertyId, String mCsSectionNameForSearchTracking,
                                           PropertiesSearchResultModel mSearchResult,
                                           String mCurrentUrl, Bundle extras,
                                           String className,
                                           String mCsReferrerForSearchTracking,
                                           String mCsReferrerSectionForSearchTracking) {
        // Any exception, including one from a null extras, is caught and logged under className,
        // so the caller sees no failure.
        try {
            String src = extras.getString("PAGE");
            String pageName = AppUtils2.isNullOrEmpty(src) ? "NOTIFICATION_PROPERTY_LIST" : src;

            CsAction action = new CsAction.ActionBuilder(pageName, "CLICK")
                    .withSection(mCsSectionNameForSearchTracking)
                    .withReferrerSection(mCsReferrerSectionForSearchTracking)
                    .build();
            String recomType = extras.getString("RECOM_TYPE");
            TrackingModel2 csTrackingModel = new TrackingModel2(action);
            // requestUri holds the current search URL; this path sets no currentUrl or deeplink.
            csTrackingModel.setRequestUri(mCurrentUrl);
            // Notification message id from the bundle, when present.
            String notificationMid = extras.getString("NOTIFICATION_MID", null);
            if (notificationMid != null) {
                csTrackingModel.setMessageId(notificationMid);
            }
            // Populate recomProperties from searchResultProperties using the selected entity.
            RecommendationParentModel recParentModelIn = buildSelectedEntity(selectedPropertyId, selectedTupleIndex, mSearchResult, extras);
            csTrackingModel.setUniqueId(requestIdOf(mSearchResult));
            csTrackingModel.setReferrer(mCsReferrerForSearchTracking);
            // TUPLE is the raw 0-based tap index as a string, while the selected entity's rank
            // inside the payload is index + 1.
            csTrackingModel.setCustomTracking(buildRecomParams(selectedTupleIndex, recomType));

            if (recParentModelIn != null) {
                CsPayload payload = new CsPayload(recParentModelIn);
                csTrackingModel.setPayload(payload);
            }
            CsTrackingUtils.sendEvent(csTrackingModel, ValriLix.getInstance().getClass().getSimpleName());
        } catch (Exception ex) {
            AppUtils.logCaughtException(ex, className + ".sendCsTrackingForTupleAction()");
        }
    }

    /**
     * Maps a filter label such as "Zero Brokerage" to a nudge section (BROKERAGE_NUDGE) and sends
     * an SRP click. Labels not known to filterToNudge give null, and nothing is sent. A null label
     * throws NullPointerException inside filterToNudge's String switch.
     */
    static void trackFilterClick(String mCsSubsectionName, String mCsReferrerForSearchTracking, String mCsReferrerSectionForSearchTracking) {
        String csSubSectionName = filterToNudge(mCsSubsectionName);
        if (AppUtils2.isNullOrEmpty(csSubSectionName)) {
            AppUtils2.encryptString("subsection name could not be resolved from filter name");
            return;
        }

        CsAction action = new CsAction.ActionBuilder("SRP", "CLICK")
                .withSection(csSubSectionName)
                .withReferrerSection(mCsReferrerSectionForSearchTracking)
                .build();
        TrackingModel2 csTrackingModel = new TrackingModel2(action);
        csTrackingModel.setReferrer(mCsReferrerForSearchTracking);
        CsTrackingUtils.sendEvent(csTrackingModel, ValriLix.getInstance().getClass().getSimpleName());
    }

    /**
     * Fires a FINAL-stage section view for FILTER_SEARCH_NUDGE, with the pre-selected nudge names.
     */
    static void trackFilterSearchNudgeView(String mCsReferrerForSearchTracking, String mCsReferrerSectionForSearchTracking) {
        CsAction action = new CsAction.ActionBuilder("SRP", "SECTION_VIEW")
                .withSection("FILTER_SEARCH_NUDGE")
                .withStage("FINAL")
                .withReferrerSection(mCsReferrerSectionForSearchTracking)
                .build();
        TrackingModel2 csTrackingModel = new TrackingModel2(action);
        csTrackingModel.setCustomTracking(buildPreSelectedNudgeParams(ValriLix.getInstance()));
        csTrackingModel.setReferrer(mCsReferrerForSearchTracking);
        CsTrackingUtils.sendEvent(csTrackingModel, ValriLix.getInstance().getClass().getSimpleName());
    }

    /**
     * Notification-path per-tuple CS tracking. The page name is always
     * {@code NOTIFICATION_PROPERTY_LIST} and the action is a click; the payload's
     * selected entity comes from {@code searchResultProperties}.
     */
    static void trackNotificationTupleClick(int selectedTupleIndex,
                                            String selectedPropertyId, String mCsSectionNameForSearchTracking,
                                            PropertiesSearchResultModel mSearchResult,
                                            String mCurrentUrl, Bundle extras,
                                            String className,
                                            String mCsReferrerForSearchTracking,
                                            String mCsReferrerSectionForSearchTracking) {
        try {
            // The page name is fixed here, unlike trackTupleActionFromBundle, which reads PAGE
            // from the bundle; the rest of the event is built the same way.
            String pageName = "NOTIFICATION_PROPERTY_LIST";
            CsAction action = new CsAction.ActionBuilder(pageName, "CLICK")
                    .withSection(mCsSectionNameForSearchTracking)
                    .withReferrerSection(mCsReferrerSectionForSearchTracking)
                    .build();
            String recomType = extras.getString("RECOM_TYPE");
            TrackingModel2 csTrackingModel = new TrackingModel2(action);
            csTrackingModel.setReferrer(mCsReferrerForSearchTracking);
            csTrackingModel.setRequestUri(mCurrentUrl);
            String notificationMid = extras.getString("NOTIFICATION_MID", null);
            if (notificationMid != null) {
                csTrackingModel.setMessageId(notificationMid);
            }
            // Populate recomProperties from searchResultProperties using the selected entity.
            RecommendationParentModel recParentModelIn = buildSelectedEntity(selectedPropertyId, selectedTupleIndex, mSearchResult, extras);
            csTrackingModel.setUniqueId(requestIdOf(mSearchResult));
            csTrackingModel.setCustomTracking(buildRecomParams(selectedTupleIndex, recomType));

            if (recParentModelIn != null) {
                CsPayload payload = new CsPayload(recParentModelIn);
                csTrackingModel.setPayload(payload);
            }
            CsTrackingUtils.sendEvent(csTrackingModel, ValriLix.getInstance().getClass().getSimpleName());
        } catch (Exception ex) {
            AppUtils.logCaughtException(ex, className + ".sendCsTrackingForTupleAction()");
        }
    }

    /**
     * Sends a SEARCH event for the current result page through the track-search route; nothing
     * happens when mCurrentUrl or mSearchResult is null. The page name is searchSource and the
     * tuples cover every property in the result. Because the selected index is -1, the payload's
     * page is mLatestServerCallPageNumber, for example 3 after the third page load.
     */
    public static void trackSearchPageView(String searchSource, String className, PropertiesSearchResultModel mSearchResult,
                                           String mCurrentUrl, String mCsReferrerForSearchTracking,
                                           String mCsReferrerSectionForSearchTracking,
                                           int mLatestServerCallPageNumber, String messageId, String deeplinkUrl) {
        if (mCurrentUrl != null && mSearchResult != null) {
            try {
                CsAction action = new CsAction.ActionBuilder(searchSource, "SEARCH")
                        .withReferrerSection(mCsReferrerSectionForSearchTracking)
                        .build();
                // buildTupleList returns an empty list for a null or empty property list, so a
                // zero-result search still sends, with no tuples.
                List<SearchResultTuple> searchResultTuples = buildTupleList(mSearchResult.getSearchResultProperties());
                CsPayload payload = buildSearchEvent(searchResultTuples, null, -1, mSearchResult, mLatestServerCallPageNumber);
                TrackingModel2 csTrackingModel = new TrackingModel2(action, payload);
                if (messageId != null) {
                    csTrackingModel.setMessageId(messageId);
                }
                csTrackingModel.setRequestUri(mCurrentUrl);
                // Set referrer only when non-empty.
                if (!AppUtils2.isNullOrEmpty(mCsReferrerForSearchTracking)) {
                    csTrackingModel.setReferrer(mCsReferrerForSearchTracking);
                }
                csTrackingModel.setUniqueId(requestIdOf(mSearchResult));
                // The deeplink goes into currentUrl while the search URL goes into requestUri.
                // sendTrackingViaTrackSearchApi derives its query string from mCurrentUrl, not
                // from the deeplink.
                csTrackingModel.setCurrentUrl(deeplinkUrl);
                sendTrackingViaTrackSearchApi(csTrackingModel, mSearchResult, mCurrentUrl, className);
            } catch (Exception ex) {
                AppUtils.logCaughtException(ex, className + ".sendCsTrackingForSearch()");
            }
        }
    }

    /**
     * Search-path tuple click. The payload holds only the 20-tuple page that contains the tapped
     * index, ranked 1 to 20 within that page, plus the selected tuple with its page-relative rank.
     * Tapping index 25 in a 45-item list sends items 20 to 39 as ranks 1 to 20, selected rank 6,
     * page 2.
     */
    private static void trackSearchTupleClick(int selectedTupleIndex,
                                              String selectedPropertyId, String csSectionName,
                                              List<PropertiesModel> mDataList,
                                              PropertiesSearchResultModel mSearchResult,
                                              String mCurrentUrl,
                                              int mLatestServerCallPageNumber,
                                              String className,
                                              String mCsReferrerForSearchTracking,
                                              String mCsReferrerSectionForSearchTracking, String mSupply_Source,
                                              String deeplinkUrl) {
        try {
            // sliceForPage returns a subList view of mDataList, so the list must not be
            // structurally modified before buildTupleList has read it.
            List<SearchResultTuple> searchResultTuples = buildTupleList(sliceForPage(mDataList, selectedTupleIndex));
            // Page size 20 matches sliceForPage. With an empty mDataList the modulo inside
            // buildSelectedTuples divides by zero and throws ArithmeticException, which the catch
            // below logs.
            List<SelectedSearchResultTuple> selectedTuples = buildSelectedTuples(selectedPropertyId, selectedTupleIndex, 20, mSupply_Source, mDataList.size());

            // selectedTuples always holds one entry, so in practice this returns only when the
            // page slice has no non-null models.
            if (AppUtils2.isEmptyList(searchResultTuples) || AppUtils2.isEmptyList(selectedTuples)) {
                return;
            }

            // The section is prefixed, so a section name X becomes SEARCH.X.
            CsAction action = new CsAction.ActionBuilder("SRP", "CLICK")
                    .withSection("SEARCH." + csSectionName)
                    .withReferrerSection(mCsReferrerSectionForSearchTracking)
                    .build();
            CsPayload payload = buildSearchEvent(searchResultTuples, selectedTuples, selectedTupleIndex, mSearchResult, mLatestServerCallPageNumber);
            TrackingModel2 csTrackingModel = new TrackingModel2(action, payload);
            csTrackingModel.setReferrer(mCsReferrerForSearchTracking);
            csTrackingModel.setRequestUri(mCurrentUrl);
            csTrackingModel.setUniqueId(requestIdOf(mSearchResult));
            csTrackingModel.setCurrentUrl(deeplinkUrl);

            sendTrackingViaTrackSearchApi(csTrackingModel, mSearchResult, mCurrentUrl, className);
        } catch (Exception ex) {
            AppUtils.logCaughtException(ex, className + ".sendCsTrackingForTupleAction()");
        }
    }

    /**
     * Routes a tuple tap to one of three senders. A null mDataList means nothing is sent at all,
     * even on the notification paths that never read the list. FROM_RECOM_NOTIFICATION is checked
     * before KEY_NEW_NOTIFICATION, so a bundle with both takes the fixed
     * NOTIFICATION_PROPERTY_LIST path. The search path passes an empty supply source, so no resCom
     * is set on the selected tuple, and it reads DEEPLINK_URL from extras, which must then be
     * non-null.
     */
    static void dispatchTupleAction(int selectedTupleIndex, String selectedPropertyId, String mCsSectionNameForSearchTracking,
                                    Bundle extras, List<PropertiesModel> mDataList, String mCurrentUrl,
                                    PropertiesSearchResultModel mSearchResult,
                                    String className,
                                    int mLatestServerCallPageNumber, String mCsReferrerForSearchTracking,
                                    String mCsReferrerSectionForSearchTracking) {
        if (mDataList != null) {
            if (isFromRecomNotification(extras)) {
                trackNotificationTupleClick(selectedTupleIndex, selectedPropertyId, mCsSectionNameForSearchTracking,
                        mSearchResult, mCurrentUrl, extras, className,
                        mCsReferrerForSearchTracking, mCsReferrerSectionForSearchTracking);
            } else if (isNewNotification(extras)) {
                trackTupleActionFromBundle(selectedTupleIndex, selectedPropertyId, mCsSectionNameForSearchTracking,
                        mSearchResult, mCurrentUrl, extras, className,
                        mCsReferrerForSearchTracking, mCsReferrerSectionForSearchTracking);
            } else {
                trackSearchTupleClick(selectedTupleIndex, selectedPropertyId, mCsSectionNameForSearchTracking,
                        mDataList, mSearchResult, mCurrentUrl,
                        mLatestServerCallPageNumber, className,
                        mCsReferrerForSearchTracking, mCsReferrerSectionForSearchTracking, "", extras.getString("DEEPLINK_URL"));
            }
        }
    }

    /**
     * Sends UNHIDE_LAYER_CONFIRM with layerType agent, project or property for negation types 1, 2
     * and 3; any other type sends an empty layerType.
     */
    static void trackUnhideLayerConfirm(int negationType, String referrer, String referrerSection) {
        CsAction action = new CsAction.ActionBuilder("SRP", "CLICK")
                .withSection("UNHIDE_LAYER_CONFIRM")
                .withReferrerSection(referrerSection)
                .build();
        TrackingModel2 csTrackingModel = new TrackingModel2(action);
        csTrackingModel.setReferrer(referrer);
        csTrackingModel.setCustomTracking(buildLayerTypeParams(negationType));
        CsTrackingUtils.sendEvent(csTrackingModel, ValriLix.getInstance().getClass().getSimpleName());
    }

    /**
     * Fire a COLLABPROP.{section} CS event for a tapped VSP row. The tapped row becomes the
     * selected entity; ranks are offset by the number of search result properties.
     */
    static void trackCollabPropertyTuple(int index, String selectedPropertyId, String mCsSectionNameForSearchTracking,
                                         PropertiesSearchResultModel mSearchResult, String mCurrentUrl,
                                         String className,
                                         String mCsReferrerForSearchTracking,
                                         String mCsReferrerSectionForSearchTracking) {
        // Both entity lists are ranked after the search results, so VSP rows follow the main list.
        // With 20 search properties, VSP row 0 is rank 21, and tapping index 2 gives selected rank
        // 23.
        try {
            CsAction action = new CsAction.ActionBuilder("SRP", "CLICK")
                    .withSection("COLLABPROP." + mCsSectionNameForSearchTracking)
                    .withReferrerSection(mCsReferrerSectionForSearchTracking)
                    .build();
            // mSearchResult is dereferenced without a null check; a null result throws, and the
            // catch below logs it.
            final ArrayList<PropertiesModel> shortlistProperties = mSearchResult.getSearchResultVSP();
            final ArrayList<PropertiesModel> searchProperties = mSearchResult.getSearchResultProperties();
            int searchResultPropertySize = AppUtils2.isEmptyList(searchProperties) ? 0 : searchProperties.size();
            List<RecomTupleModel> recomEntities = buildVspEntities(shortlistProperties, searchResultPropertySize);
            List<RecomTupleModel> selectedRecomEntities = buildSingleEntity(index, selectedPropertyId, searchResultPropertySize);
            CsPayload payload = buildCollabEvent(recomEntities, selectedRecomEntities, mSearchResult);
            TrackingModel2 csTrackingModel = new TrackingModel2(action, payload);
            csTrackingModel.setReferrer(mCsReferrerForSearchTracking);
            csTrackingModel.setRequestUri(mCurrentUrl);
            csTrackingModel.setUniqueId(requestIdOf(mSearchResult));
            sendTrackingViaTrackSearchApi(csTrackingModel, mSearchResult, mCurrentUrl, className);
        } catch (Exception ex) {
            AppUtils.logCaughtException(ex, className + ".sendCsTrackingForTupleAction()");
        }
    }

    static void trackNotificationPageView(Bundle extras, PropertiesSearchResultModel mSearchResult) {
        CsAction action = new CsAction.ActionBuilder("NOTIFICATION_PROPERTY_LIST", "PAGE_VIEW")
                .withStage("FINAL")
                .withReferrerSection(extras.getString("REFERRER_SECTION"))
                .build();
        RecommendationParentModel recParentModelIn = buildRecomSection(extras, mSearchResult);
        HashMap<String, Object> recomParams = buildRecomParams(-1, extras.getString("RECOM_TYPE"));

        TrackingModel2 csTrackingModel = new TrackingModel2(action);
        String pageReferrer = extras.getString("CS_TRACKING_REFERRER");
        if (AppUtils2.isNullOrEmpty(pageReferrer))
            pageReferrer = "NOTIFICATION";
        csTrackingModel.setReferrer(pageReferrer);
        csTrackingModel.setCustomTracking(recomParams);
        if (recParentModelIn != null) {
            CsPayload payload = new CsPayload(recParentModelIn);
            csTrackingModel.setPayload(payload);
        }
        CsTrackingUtils.sendEvent(csTrackingModel, ValriLix.getInstance().getClass().getSimpleName());
    }

    /**
     * Serializes the finished model to JSON and saves it as one track-search request through
     * SearchUploadJobHelper, together with the hashed search query and the result count.
     * CsTrackingUtils is not used on this route.
     */
    private static void sendTrackingViaTrackSearchApi(TrackingModel2 csTrackingModel, PropertiesSearchResultModel mSearchResult,
                                                      String mCurrentUrl, String className) {
        try {
            String trackSearchJson = new Gson().toJson(csTrackingModel);
            // Keeps everything after the first '?'. A URL without '?' gives indexOf -1, so the
            // whole URL is kept. A null or empty URL gives an empty query, which also skips the
            // page_size append.
            String searchQueryParams = AppUtils2.isNullOrEmpty(mCurrentUrl) ? "" : mCurrentUrl.substring(mCurrentUrl.indexOf("?") + 1);
            // A query of bhk=2 becomes bhk=2&page_size=20; a query that already names page_size is
            // left alone.
            if (!searchQueryParams.isEmpty() && !searchQueryParams.contains("page_size"))
                searchQueryParams += "&page_size=20";
            AppLog.logDebug("Trackingdata", searchQueryParams);
            SearchParamsModel searchParamsModel = searchParamsOf(mSearchResult);
            if (searchParamsModel != null) {
                // City ids are joined with commas, so ids 1 and 7 give city=1,7, and added through
                // AppUtils2.appendQueryParam with its last flag set to true.
                searchQueryParams = AppUtils2.appendQueryParam("city", TextUtils.join(",", searchParamsModel.getCityIds()), searchQueryParams, true);
            }

            HashMap<String, Object> params = new HashMap<>();
            // The query is stored only as the output of AppUtils.hashString.
            params.put("search_data", searchQueryParams != null ? AppUtils.hashString(searchQueryParams) : "");
            params.put(AppConstants.TRACK_JSON_KEY, trackSearchJson);
            // Without a search result, the count is sent as an empty string.
            String result_count = "";
            if (mSearchResult != null)
                result_count = mSearchResult.getSearchResultTotalCount();
            params.put(AppConstants.SEARCH_RESULT_COUNT_KEY, result_count);
            SearchUploadJobHelper searchUploadJobHelper = new SearchUploadJobHelper(ValriLix.getInstance());
            // params is serialized again, so the tracking JSON travels as an escaped string value
            // inside this outer JSON object.
            searchUploadJobHelper.saveSearchEvent(ApiUrls.getTrackSearchUrl(), new Gson().toJson(params), AppConstants.SEARCH_TRACKING_KEY);
        } catch (Exception ex) {
            AppUtils.logCaughtException(ex, className + "sendCsTrackingViaTrackSearchApi()");
        }
    }
    /**
     * Sends one COLLABPROP page view listing every VSP row when the result has a non-empty VSP
     * list; a null result or empty list sends nothing.
     */
    static void trackVspView(String className, PropertiesSearchResultModel mSearchResult,
                             String mCurrentUrl, String mCsReferrerForSearchTracking,String mCsReferrerSectionForSearchTracking) {
        if (mSearchResult != null) {
            final ArrayList<PropertiesModel> shortlistProperties = mSearchResult.getSearchResultVSP();
            try {
                if (!AppUtils2.isEmptyList(shortlistProperties)) {
                    CsAction action = new CsAction.ActionBuilder("SRP", "PAGE_VIEW")
                            .withSection("COLLABPROP")
                            .withReferrerSection(mCsReferrerSectionForSearchTracking)
                            .build();
                    // The searchResultProperties size offsets the VSP ranks; no properties → offset 0.
                    final ArrayList<PropertiesModel> searchProperties = mSearchResult.getSearchResultProperties();
                    final int searchResultPropertySize = AppUtils2.isEmptyList(searchProperties) ? 0 : searchProperties.size();
                    List<RecomTupleModel> recomEntities = buildVspEntities(shortlistProperties, searchResultPropertySize);
                    // Passing null for the selected entities means buildCollabEvent sets no
                    // selectedProperties, so the payload carries only recomProperties.
                    CsPayload payload = buildCollabEvent(recomEntities, null, mSearchResult);
                    TrackingModel2 csTrackingModel = new TrackingModel2(action, payload);

                    csTrackingModel.setReferrer(mCsReferrerForSearchTracking);
                    csTrackingModel.setRequestUri(mCurrentUrl);
                    csTrackingModel.setUniqueId(requestIdOf(mSearchResult));
                    sendTrackingViaTrackSearchApi(csTrackingModel, mSearchResult, mCurrentUrl, className);
                }
            } catch (Exception ex) {
                AppUtils.logCaughtException(ex, className + ".sendCsTrackingForVsp");
            }
        }
    }

    /**
     * Reads a stored negation list and decodes it into {@link SrpNegationRowModel} entries.
     *
     * @param key storage key of the negation list
     * @return deserialized list of negations, or null when none are stored
     */
    static ArrayList<SrpNegationRowModel> loadNegationRows(String key) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // SrpNegationRowModel objects rather than maps.
        Type negationRowType = new TypeToken<ArrayList<SrpNegationRowModel>>() {}.getType();
        String strNegationList = AppUtils
                .getStoredValue(ValriLix.getInstance(), key);
        Gson gsonObj = new Gson();
        // Gson returns null for a null string. A stored "[]" gives an empty, non-null list, which
        // buildNudgeNames still counts as present.
        return gsonObj.fromJson(strNegationList, negationRowType);
    }

    /**
     * Joins the nudge names of every currently populated hide/negation type as a comma-separated value.
     *
     * @return CSV of populated types; "" when none populated
     */
    private static String buildNudgeNames(Context context) {
        // The order is fixed: HIDE_SEEN_NUDGE, PROJECT_NUDGE, DEALER_NUDGE, PROPERTY_NUDGE. With
        // hide-seen enabled and only a dealer list stored, the result is
        // "HIDE_SEEN_NUDGE,DEALER_NUDGE".
        List<String> names = new ArrayList<>();
        if (AppUtils.isFeatureEnabled(context, "KEY_HIDE_SEEN_SRP_FLAG")) {
            names.add("HIDE_SEEN_NUDGE");
        }
        // Presence, not content, decides, and each check decodes the whole stored list on every
        // call.
        if (loadNegationRows("KEY_NEGATION_LIST_PROJECT") != null) {
            names.add("PROJECT_NUDGE");
        }
        if (loadNegationRows("KEY_NEGATION_LIST_DEALER") != null) {
            names.add("DEALER_NUDGE");
        }
        if (loadHiddenPropertyList() != null) {
            names.add("PROPERTY_NUDGE");
        }
        return TextUtils.join(",", names);
    }

    /**
     * Decodes the hidden property list stored under {@code HIDED_PROPERTY_LIST}.
     *
     * @return the saved hidden-property ArrayList, or null if nothing is stored
     */
    static ArrayList<PropertiesModel> loadHiddenPropertyList() {
        Type type = new TypeToken<ArrayList<PropertiesModel>>() {
        }.getType();
        String data = AppUtils.getStoredValue(ValriLix.getInstance(),
                "HIDED_PROPERTY_LIST");
        // Unlike loadNegationRows, empty stored data returns null before Gson is called.
        if (!AppUtils2.isNullOrEmpty(data))
            return new Gson().fromJson(data, type);
        return null;
    }

    /**
     * Returns the 20-item page containing selectedTupleIndex as a subList view of dataList. Index
     * 25 gives page 2, so start 20 and end 40, or the list size if that is smaller. An index past
     * the end of the list puts startIndex above endIndex, and subList throws.
     */
    private static List<PropertiesModel> sliceForPage(List<PropertiesModel> dataList, int selectedTupleIndex) {
        int pageNumber = pageNumberOf(selectedTupleIndex, 20);
        int startIndex = (pageNumber - 1) * 20;
        int endIndex = Math.min(startIndex + 20, dataList.size());
        return dataList.subList(startIndex, endIndex);
    }

    /**
     * A tup below 0 omits TUPLE; otherwise it is stored as a string, so tup 3 gives {TUPLE: "3",
     * RECOM_TYPE: recomType}. A null recomType is stored as a null value.
     */
    public static HashMap<String, Object> buildRecomParams(int tup, String recomType) {
        HashMap<String, Object> recomParams = new HashMap<>();
        if (tup >= 0)
            recomParams.put("TUPLE", String.valueOf(tup));
        recomParams.put("RECOM_TYPE", recomType);
        return recomParams;
    }

    /**
     * Wraps the comma-joined nudge names under the single key PreSelectedNudge; when nothing is
     * populated, the value is the empty join result.
     */
    private static HashMap<String, Object> buildPreSelectedNudgeParams(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("PreSelectedNudge", buildNudgeNames(context));
        return params;
    }

    /**
     * Custom tracking with the {@code layerType} name of the given negation type (1|2|3).
     */
    private static HashMap<String, Object> buildLayerTypeParams(int negationType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("layerType", layerTypeName(negationType));
        return params;
    }

    /**
     * Ranks follow list position, so a null model is skipped but still uses up its rank: [A, null,
     * B] gives ranks 1 and 3. Every entity gets the resCom passed in, not the model's own.
     */
    private static List<RecomTupleModel> buildEntityList(List<PropertiesModel> properties, String resCom) {
        List<RecomTupleModel> entities = new ArrayList<>();
        if (!AppUtils2.isEmptyList(properties)) {
            int size = properties.size();
            for (int index = 0; index < size; index++) {
                PropertiesModel model = properties.get(index);
                if (model != null) {
                    String propId = model.getSpid();
                    RecomTupleModel entity = new RecomTupleModel(propId, index + 1, resCom);
                    entities.add(entity);
                }
            }
        }
        return entities;
    }

    /**
     * @param csSearchResultTuples The list of search tuples seen by the user.
     *                             Example:
     *                             {“entityId”: “PHKJUF046”, “rank”: 1},
     *                             {“entityId”: “B34210”, “rank”: 2},
     *                             {“entityId”: “C344145”, “rank”: 3},
     * @param csSelectedSearchResultTuples the selected tuples, if any.
     * @param selectedTupleIndex The index of the selected tuple, or -1 when none is selected.
     * @param mSearchResult
     * @param mLatestServerCallPageNumber page used when no tuple is selected
     */
    @NonNull
    private static CsPayload buildSearchEvent(List<SearchResultTuple> csSearchResultTuples,
                                              List<SelectedSearchResultTuple> csSelectedSearchResultTuples,
                                              int selectedTupleIndex,
                                              PropertiesSearchResultModel mSearchResult, int mLatestServerCallPageNumber) {
        CsPayload rm = new CsPayload();
        SearchResult searchResultIn = new SearchResult();
        searchResultIn.setEntityTuples(csSearchResultTuples);
        if (!AppUtils2.isEmptyList(csSelectedSearchResultTuples)) {
            searchResultIn.setSelectedEntityTuples(csSelectedSearchResultTuples);
        }
        searchResultIn.setEntityType("PROPERTY");

        // A selected tap sets the page from its index, so index 20 gives page 2; otherwise the
        // latest server-call page number is used.
        if (selectedTupleIndex != -1) {
            searchResultIn.setPage(pageNumberOf(selectedTupleIndex, 20));
        } else {
            searchResultIn.setPage(mLatestServerCallPageNumber);
        }
        // The count is the size of the whole searchResultProperties list, not of the tuple list
        // passed in, so a sliced click still reports the full list size.
        searchResultIn.setPageResultCount((mSearchResult != null && !AppUtils2.isEmptyList(mSearchResult.getSearchResultProperties())) ? mSearchResult.getSearchResultProperties().size() : 0);
        rm.setSearchResult(searchResultIn);
        return rm;
    }


    /**
     * Wraps the entities in a COLLAB RecommendationParentModel with the search params' resCom and
     * preference, page 1 and entity type PROPERTY; selected entities are attached only when
     * non-empty. The params are dereferenced directly, so a null result or null params throws, and
     * both callers catch and log it.
     */
    private static CsPayload buildCollabEvent(List<RecomTupleModel> recomEntities,
                                              List<RecomTupleModel> selectedRecomEntities, PropertiesSearchResultModel mSearchResult) {
        String resCom = searchParamsOf(mSearchResult).getResCom();
        String preference = searchParamsOf(mSearchResult).getPreference();
        RecommendationParentModel recomParent = new RecommendationParentModel("COLLAB", resCom, preference);
        recomParent.setPage(1);
        recomParent.setEntityType("PROPERTY");
        recomParent.setRecomProperties(recomEntities);
        if (!AppUtils2.isEmptyList(selectedRecomEntities)) {
            recomParent.setSelectedProperties(selectedRecomEntities);
        }
        CsPayload collabPayload = new CsPayload(recomParent);
        return collabPayload;
    }

    /**
     * Builds one entity per non-null VSP row, using the row's own resCom and a rank offset by
     * searchResultPropertySize. An offset of 20 gives ranks 21, 22 and so on; a null or empty list
     * gives an empty list.
     */
    private static List<RecomTupleModel> buildVspEntities(ArrayList<PropertiesModel> collection, int searchResultPropertySize) {

        List<RecomTupleModel> recomTupleList = new ArrayList<>();
        int size = 0;

        if (!AppUtils2.isEmptyList(collection)) {
            size = collection.size();
        }
        for (int ind=0;ind<size;ind++) {
            PropertiesModel dm = collection.get(ind);
            if (dm != null) {
                String spid = dm.getSpid();
                String resCom = dm.getPropResCom();

                RecomTupleModel tupleModelt = new RecomTupleModel(spid, searchResultPropertySize + ind + 1, resCom);
                recomTupleList.add(tupleModelt);

            }
        }
        return  recomTupleList;

    }
    /**
     * Each tuple carries the spid, its 1-based position and a responsive tag: FSL for FSL
     * properties, empty otherwise. Null models are skipped but keep their rank slot.
     */
    private static List<SearchResultTuple> buildTupleList(List<PropertiesModel> dataList) {
        List<SearchResultTuple> innerProperties = new ArrayList<>();
        if (!AppUtils2.isEmptyList(dataList)) {
            int size = dataList.size();
            for (int index = 0; index < size; index++) {
                PropertiesModel model = dataList.get(index);
                if (model != null) {
                    String propId = model.getSpid();
                    boolean isFSL = model.isFSLProperty();
                    String responsiveTag = isFSL ? "FSL" : "";
                    SearchResultTuple tuple = new SearchResultTuple(propId, Integer.valueOf(index + 1), responsiveTag);
                    innerProperties.add(tuple);
                }
            }
        }
        return innerProperties;
    }

    /**
     * Returns null, not an empty list, when dataList is null or empty. Otherwise it builds one
     * tuple per non-null project with rank index + 1 and an empty tag, and sets resCom to
     * supplySource only when that is non-empty.
     */
    public static List<SearchResultTuple> buildProjectTuples(List<ProjectModel> dataList, String supplySource) {
        List<SearchResultTuple> innerProperties = null;
        if (!AppUtils2.isEmptyList(dataList)) {
            innerProperties = new ArrayList<>();
            int size = dataList.size();
            for (int index = 0; index < size; index++) {
                ProjectModel model = dataList.get(index);
                if (model != null) {
                    String propId = model.getProjId();
                    SearchResultTuple tuple = new SearchResultTuple(propId, index + 1, "");
                    if (!AppUtils2.isNullOrEmpty(supplySource)) {
                        tuple.setResCom(supplySource);
                    }
                    innerProperties.add(tuple);
                }
            }
        }
        return innerProperties;
    }
    /**
     * The selected VSP entity is ranked after the search results: searchSize 20 and index 2 give
     * rank 23. It uses the two-argument constructor, so no resCom is passed, unlike the list
     * entities.
     */
    private static List<RecomTupleModel> buildSingleEntity(int index, String selectedPropertyId, int searchSize) {
        RecomTupleModel tupleModelt = new RecomTupleModel(selectedPropertyId, searchSize+index + 1);
        ArrayList<RecomTupleModel> selectRecomTupleList = new ArrayList<>();
        selectRecomTupleList.add(tupleModelt);
        return selectRecomTupleList;
    }

    /**
     * Builds a one-element list for the tapped tuple, ranked by its position within its page. The
     * divisor is the smaller of listSize and pageSize: index 25 with 45 items gives 25 % 20 + 1 =
     * 6, and index 5 in a 12-item list gives 5 % 12 + 1 = 6.
     */
    public static List<SelectedSearchResultTuple> buildSelectedTuples(
            String selectedPropertyId, int selectedTupleIndex, int pageSize, String supplySource, int listSize) {
        List<SelectedSearchResultTuple> selectedSearchResultTuples = new ArrayList<>();
        SelectedSearchResultTuple tuple = new SelectedSearchResultTuple();
        tuple.setId(selectedPropertyId);
        if (!AppUtils2.isNullOrEmpty(supplySource)) {
            tuple.setResCom(supplySource);
        }
        int selectedTupleIndexInDom = selectedTupleIndex % Math.min(listSize, pageSize) + 1;
        tuple.setRank(selectedTupleIndexInDom);
        selectedSearchResultTuples.add(tuple);
        return selectedSearchResultTuples;
    }
    /**
     * Builds a recommendation model from the first property's resCom and property mode, RECOM_TYPE
     * from extras, page 1, and every non-null property ranked by position. Returns null when the
     * result is null or has no properties. Exceptions inside are swallowed after a call to
     * AppUtils2.encryptString, and whatever had been assigned by then is returned.
     */
    private static RecommendationParentModel buildRecomSection(Bundle extras, PropertiesSearchResultModel mSearchResult) {
        RecommendationParentModel recParentModelIn = null;
        if (mSearchResult != null) {
            ArrayList<PropertiesModel> properties = mSearchResult.getSearchResultProperties();
            if (!AppUtils2.isEmptyList(properties)) {
                try {
                    String recomType = extras.getString("RECOM_TYPE");
                    String resCom = properties.get(0).getPropResCom();
                    String preference = properties.get(0).getProperty_mode();
                    recParentModelIn = new RecommendationParentModel(recomType, resCom, preference);
                    recParentModelIn.setPage(1);
                    recParentModelIn.setEntityType("PROPERTY");
                    List<RecomTupleModel> recomEntities = buildEntityList(properties, resCom);
                    recParentModelIn.setRecomProperties(recomEntities);
                } catch (Exception ex) {
                    AppUtils2.encryptString("");
                }
            }
        }
        return recParentModelIn;
    }
    /**
     * Adds the tapped entity to buildRecomSection's model as the only selected property. Its rank
     * is index + 1 over the whole list, not per page, so index 25 gives rank 26. Returns null in
     * the same cases as buildRecomSection.
     */
    public static RecommendationParentModel buildSelectedEntity(
            String selectedPropertyId, int index,
            PropertiesSearchResultModel mSearchResult, Bundle extras) {
        RecommendationParentModel recParentModelIn = null;
        // populate recomProperties from the search result properties and mark the selected entity
        if (mSearchResult != null) {
            recParentModelIn = buildRecomSection(extras, mSearchResult);
            ArrayList<PropertiesModel> searchProperties = mSearchResult.getSearchResultProperties();
            if (recParentModelIn != null && !AppUtils2.isEmptyList(searchProperties)) {
                String resCom = searchProperties.get(0).getPropResCom();
                List<RecomTupleModel> selectRecomTupleList = new ArrayList<>();
                RecomTupleModel tupleModelt = new RecomTupleModel(selectedPropertyId, index + 1, resCom);
                selectRecomTupleList.add(tupleModelt);
                recParentModelIn.setSelectedProperties(selectRecomTupleList);
            }
        }
        return recParentModelIn;
    }
    /**
     * Converts a 0-based index to a 1-based page number. ceil(index / pageSize) is one short when
     * the index is an exact multiple, so that case is bumped. With pageSize 20: index 0 gives ceil
     * 0, then page 1; index 19 gives page 1; index 20 gives ceil 1, then page 2; index 25 gives
     * ceil 2 and stays page 2.
     */
    public static int pageNumberOf(int listIndex, int pageSize) {
        double index = Double.parseDouble(String.valueOf(listIndex));
        int pageNumber = (int) Math.ceil(index / pageSize);
        if (pageSize * pageNumber == listIndex)
            pageNumber++;
        return pageNumber;
    }
    /**
     * Returns an empty string when the result or its meta info is null, so callers can pass it
     * straight to setUniqueId.
     */
    private static String requestIdOf(PropertiesSearchResultModel mSearchResult) {
        return (mSearchResult != null && mSearchResult.getMetaInfo() != null)
                ? mSearchResult.getMetaInfo().getmRequestId() : "";
    }
    /**
     * Returns null for a null result; otherwise the result's search params as returned, which may
     * themselves be null.
     */
    private static SearchParamsModel searchParamsOf(PropertiesSearchResultModel mSearchResult) {
        return (mSearchResult == null) ? null : mSearchResult.getSearchResultParams();
    }
    /** Negate-layer type→name mapping — "agent"/"project"/"property". */
    private static String layerTypeName(int negationType) {
        switch (negationType) {
            case 1:
                return "agent";
            case 2:
                return "project";
            case 3:
                return "property";
            default:
                return "";
        }
    }
    /**
     * Only the presence of the key matters; its value, even false, is not read.
     */
    private static boolean isNewNotification(Bundle extras) {
        return (extras != null) && extras.containsKey("KEY_NEW_NOTIFICATION");
    }

    /**
     * A missing key reads as false. dispatchTupleAction checks this before isNewNotification.
     */
    private static boolean isFromRecomNotification(Bundle extras) {
        return (extras != null) && extras.getBoolean("FROM_RECOM_NOTIFICATION");
    }


    /**
     * Maps an INLINE_* layout keyword to the analytics section name.
     * Unknown keywords map to "".
     */
    public static String inlineTypeToSection(String inlineType) {
        // A null inlineType throws NullPointerException from the String switch, so
        // trackPillClick's pill type must be non-null.
        switch (inlineType) {
            case "INLINE_BUDGET":
                return "BUDGET_PILLS";
            case "INLINE_SALE":
                return "TRANSACT_PILLS";
            case "INLINE_AVAILABILITY":
                return "R2M_PILLS";
            case "INLINE_BHK":
                return "BHK_PILLS";
            case "INLINE_PROPTYPE":
                return "PROPERTY_TYPE_PILLS";
            case "INLINE_LOCALITY":
                return "LOCALITY_PILLS";
            default:
                return "";
        }
    }


    /**
     * @param hiddenPropertyListSize 10 or more selects the "GT10" category
     */
    private static String negationToNudge(int nType, int hiddenPropertyListSize) {
        // Type 1 with 9 hidden properties gives DEALER_NUDGE, and with 10 gives DEALER_NUDGE_GT10.
        // Types other than 1 to 3 return null, which makes trackNegationClick send nothing.
        switch (nType) {
            case 1:
                return hiddenPropertyListSize < 10 ? "DEALER_NUDGE" : "DEALER_NUDGE_GT10";
            case 2:
                return hiddenPropertyListSize < 10 ? "PROJECT_NUDGE" : "PROJECT_NUDGE_GT10";
            case 3:
                return hiddenPropertyListSize < 10 ? "PROPERTY_NUDGE" : "PROPERTY_NUDGE_GT10";
            default:
                return null;
        }
    }


    /**
     * Matches exact, case-sensitive display labels. Any other label, such as "furnished" in lower
     * case, returns null, and trackFilterClick then sends nothing.
     */
    private static String filterToNudge(String subSection) {
        switch (subSection) {
            case "Furnished":
                return "FURNISHED_NUDGE";
            case "Ready to Move":
                return "READY_TO_MOVE_NUDGE";
            case "New Bookings":
                return "NEW_BOOKING_NUDGE";
            case "Zero Brokerage":
                return "BROKERAGE_NUDGE";
            case "Owner":
                return "OWNER_NUDGE";
            case "Verified":
                return "VERIFIED_NUDGE";
            case "With Photos":
                return "PHOTO_NUDGE";
            case "With Videos":
                return "WITH_VIDEOS_NUDGE";
            case "For Girls":
                return "GIRLS_NUDGE";
            case "For Boys":
                return "BOYS_NUDGE";
            case "For Family":
                return "FAMILY_NUDGE";
            case "For Single Men":
                return "MEN_NUDGE";
            case "For Single Women":
                return "WOMEN_NUDGE";
            case "Group similar":
                return "GROUP_SIMILAR_PROJECT";
            case "Featured Dealers":
                return "FEATURED_DEALER_NUDGE";
            case "Top Dealers":
                return "TOP_DEALER_NUDGE";
            case "Hide already Seen":
                return "HIDE_SEEN_NUDGE";
            default:
                return null;
        }
    }


}
