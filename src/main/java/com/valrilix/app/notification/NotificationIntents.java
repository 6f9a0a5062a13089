/*
 * Turns a push notification model into an Android Intent for the screen named by its landing page,
 * then either posts it as a system notification or starts the activity at once. showNotification
 * parses the JSON notification data and picks a builder by the landing page string. Most builders
 * fill screen-specific extras and then call addTrackingExtras and addReferrerExtras to attach
 * source, campaign and referrer tracking. When posting, dispatchNotification either hands the
 * PendingIntent straight to CampaignNotifier or, when the big image carries Hig page data, first
 * fetches search results and posts from the fetch callback. All members are static, and several
 * builders write the static AppConstants.EMPTY_TEXT_A and EMPTY_TEXT_B fields as shared state.
 */
package com.valrilix.app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.activity.NotificationLandingActivity;
import com.valrilix.app.activity.SplashActivity;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.PropertiesSearchResultModel;
import com.valrilix.app.notification.Models.NotificationContentDataModel;
import com.valrilix.app.notification.Models.NotificationContentValueModel;
import com.valrilix.app.notification.Models.NotificationDataModel;
import com.valrilix.app.notification.Models.NotificationLadingData;
import com.valrilix.app.notification.Models.NotificationModel;
import com.valrilix.app.notification.Models.NotificationPageData;
import com.valrilix.app.notification.Models.NotificationTrackingModel;
import com.valrilix.app.notification.mlnotification.landingpage.NotificationLandingPage;
import com.valrilix.app.reactnative.ReactNativeScreen;
import com.valrilix.app.reactnative.activities.ReactNativeActivity;
import com.valrilix.app.recommendation.OffsiteRecomNpSrpActivity;
import com.valrilix.app.search.views.PropertySearchLandingActivity;
import com.valrilix.app.srp.SearchResultActivityRevamp;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Declares no fields and only static methods, so it keeps no per-instance state and is used only
 * through its static methods.
 */
public class NotificationIntents {
    
    /**
     * Stamps the tracking extras shared by most builders onto an intent; a null intent is left
     * alone. The source tag comes from buildSourceTag on the notification type, so type "ABC"
     * yields EOI_SOURCE "_GENERIC_NOTIFICATION_ABC" and FROM_NOTIFICATION_KEY
     * "MAND_GENERIC_NOTIFICATION_ABC". CS_TRACKING_REFERRER is set to "NOTIFICATION" here, and
     * startNotificationActivity can overwrite it later. notificationModel.getNewAttributes() is
     * read without a check, so it must be non-null.
     */
    private static void addTrackingExtras(Intent intent, @NonNull NotificationModel notificationModel, NotificationDataModel notificationDataModel) {
        // Stays an empty map when there is no tracking data, and that empty map is still put as
        // NOTIFICATION_TRACKING_DATA below.
        HashMap dataHashMap = new HashMap();
        if (intent != null) {
            // Runs while the intent is being built, not when the user later taps the notification.
            AppUtils2.refreshSession();
            // With SINGLE_TOP, an instance of the target activity already at the top of the task
            // is reused and receives the intent through onNewIntent instead of a new instance
            // being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            String campId = notificationModel.getNotificationType();
            String source = buildSourceTag(campId);
            // The same source tag goes into both EOI_SOURCE and KEY_STRING_EXTRA_VAMSOURCE, so
            // screens reading either key see one value.
            intent.putExtra("EOI_SOURCE", source);
            intent.putExtra("KEY_STRING_EXTRA_VAMSOURCE", source);
            intent.putExtra("CS_TRACKING_REFERRER", "NOTIFICATION");
            intent.putExtra("FROM_NOTIFICATION_KEY", "MAND" + source);
            intent.putExtra("KEY_NOTIFICATION_CAMP_ID", campId);
            // Helper text from the landing data, or "" when content, basic data or landing data is
            // missing.
            intent.putExtra("KEY_NOTIFICATION_MSG", getHelperText2(notificationDataModel));
            String newDataTrackingData = notificationModel.getNewAttributes().getTrackingData();

            // The tracking data is a JSON string that is parsed here and parsed again in
            // addReferrerExtras.
            if (!AppUtils2.isNullOrEmpty(newDataTrackingData)) {
                Gson gson = new Gson();
                NotificationTrackingModel notificationTrackingModel = gson.fromJson(newDataTrackingData, NotificationTrackingModel.class);
                // Any status other than READ, including null, is reported as UNREAD. In both cases
                // the status update URL is added to the map as nwsUrl when it is non-empty.
                if ("READ".equalsIgnoreCase(notificationModel.getStatus())) {
                    dataHashMap = addNwsUrl(CampaignNotifier.buildTrackingData("READ", notificationTrackingModel.getMID(), "PUSH"), notificationModel.getStatusUpdateUrl());
                } else {
                    dataHashMap = addNwsUrl(CampaignNotifier.buildTrackingData("UNREAD", notificationTrackingModel.getMID(), "PUSH"), notificationModel.getStatusUpdateUrl());
                }
                // NOTIFICATION_MID is set only when tracking data exists; without it the intent
                // has no message id extra.
                intent.putExtra("NOTIFICATION_MID", notificationTrackingModel.getMID());
            }
            intent.putExtra("NOTIFICATION_TRACKING_DATA", dataHashMap);
            intent.putExtra("NOTIFICATION_COMES_FROM_LATEST_VERSION", true);
            // The alert id is read from app preferences using the notification type and the suffix
            // from NotificationHelper.getAlertIdSuffix().
            intent.putExtra("KEY_NOTIFICATION_ALERT_ID", AppUtils.getPreference(ValriLix.getInstance().getApplicationContext(), notificationModel.getNotificationType(), NotificationHelper.getAlertIdSuffix()));
        }
    }
    
    /**
     * Adds nwsUrl to the given map in place and returns that same map, which lets callers wrap the
     * result of buildTrackingData directly. A null or empty URL leaves the map unchanged. The map
     * is raw, so its key and value types are not checked here.
     */
    public static HashMap<String, String> addNwsUrl(HashMap dataHashMap, String nwsUrl) {
        if (!AppUtils2.isNullOrEmpty(nwsUrl)) {
            dataHashMap.put("nwsUrl", nwsUrl);
        }
        return dataHashMap;
    }
    
    /**
     * Copies source, recommendation type and page from the JSON tracking data onto the intent;
     * null or empty tracking data adds no extras. When the notification has a Hig page value, the
     * referrer gets a prefix, so source "SRP" becomes "NOTIFICATION_TEXT.SRP". hasHigPageValue
     * dereferences notificationDataModel, so it must be non-null whenever tracking data is
     * present.
     */
    private static void addReferrerExtras(String trackingData, Intent srpIntent, NotificationDataModel notificationDataModel) {
        if (!AppUtils2.isNullOrEmpty(trackingData)) {
            Gson gson = new Gson();
            NotificationTrackingModel notificationTrackingModel = gson.fromJson(trackingData, NotificationTrackingModel.class);
            String referer = notificationTrackingModel.getSource();
            if (hasHigPageValue(notificationDataModel)) {
                referer = "NOTIFICATION_TEXT." + referer;
            }
            srpIntent.putExtra("REFERRER_SECTION", referer);
            srpIntent.putExtra("RECOM_TYPE", notificationTrackingModel.getRecomType());
            srpIntent.putExtra("PAGE", notificationTrackingModel.getPage());
        }
    }
    
    /**
     * Posts the notification for an already built intent and PendingIntent; a null
     * notificationModel posts nothing. With new attributes and a Hig page value, posting is
     * deferred to the fetch callback so search results can appear in it. Otherwise the
     * notification is posted at once with the big image URL, or null when there is no big image,
     * and no result list.
     */
    private static void dispatchNotification(final Context context, NotificationModel notificationModel, NotificationDataModel notificationDataModel, final PendingIntent pIntent, final Intent intent) {
        if (notificationModel != null) {
            boolean hasELK = notificationModel.getNewAttributes() != null;
            // The early return keeps the direct post below from also running, which would
            // otherwise post the notification a second time once the fetch finishes.
            if (hasELK && hasHigPageValue(notificationDataModel)) {
                fetchHigAndDispatch(notificationDataModel, notificationModel, context, pIntent, intent);
                return;
            }
            String imageUrl = null;
            // Without new attributes the image URL stays null even when a big image is present.
            if (hasELK && notificationDataModel.getContent() != null && notificationDataModel.getContent().getBigImage() != null) {
                imageUrl = notificationDataModel.getContent().getBigImage().getValue();
            }
            CampaignNotifier.showModelNotification(context, notificationModel, notificationDataModel, pIntent, imageUrl, null, intent);
        }
        
    }
    
    /**
     * Builds the notification's action buttons in a fixed order: call, settings, the static
     * button, then one button per labelled entry in the EOI response button data. Returns null
     * when notificationContent is null, and an empty list when no button applies. The static
     * button and the data-driven buttons all reuse resultPendingIntent, so they open the same
     * screen as a tap on the notification body.
     */
    static ArrayList<NotificationCompat.Action> buildActionButtons(Context context, NotificationContentDataModel notificationContent, String content, PendingIntent resultPendingIntent) {
        if (notificationContent != null) {
            NotificationContentDataModel.Content callContent = notificationContent.getCallButton();
            NotificationContentDataModel.Content settingContent = notificationContent.getSettingButton();
            NotificationContentDataModel.Content staticButtonContent = notificationContent.getStaticButton();
            List<NotificationContentDataModel.ButtonData> buttonData = new ArrayList<>();
            // The list falls back to empty when there is no EOI response or it has no button data,
            // so the loop below is skipped.
            if (notificationContent.eoiResponse != null && notificationContent.eoiResponse.getButtonData() != null)
                buttonData = notificationContent.eoiResponse.getButtonData();
            ArrayList<NotificationCompat.Action> actions = new ArrayList<>();
            if (callContent != null) {
                String callText = callContent.getValue();
                if (!AppUtils2.isNullOrEmpty(callText)) {
                    // The call button is added only with non-empty text, and the caller's content
                    // string is passed along with it.
                    actions.add(CampaignNotifier.createCallAction(context, "Call", callText, content));
                }
            }
            if (settingContent != null) {
                String buttonText = settingContent.getValue();
                // Unlike the call and static buttons, the settings button is still added when its
                // text is empty, using the label "Settings".
                if (AppUtils2.isNullOrEmpty(buttonText))
                    buttonText = "Settings";
                actions.add(CampaignNotifier.createSettingsAction(context, buttonText));
            }
            if (staticButtonContent != null) {
                String buttonText = staticButtonContent.getValue();
                if (!AppUtils2.isNullOrEmpty(buttonText)) {
                    actions.add(CampaignNotifier.createSearchAction(buttonText, resultPendingIntent));
                }
            }
            if (!buttonData.isEmpty()) {
                for (int i = 0; i < buttonData.size(); i++) {
                    String ctaLabel = buttonData.get(i).getCtaLabel();
                    // Entries with an empty label are skipped, so three entries with two labels
                    // produce two actions.
                    if (!AppUtils2.isNullOrEmpty(ctaLabel)) {
                        actions.add(CampaignNotifier.createSearchAction(ctaLabel, resultPendingIntent));
                    }
                }
            }
            return actions;
        }
        return null;
    }
    
    /**
     * Walks content, basic data and landing data and returns "" if any level is null; otherwise it
     * returns the helper text as stored, without replacing a null value.
     */
    private static String getHelperText2(NotificationDataModel notificationModel) {
        if (notificationModel != null && notificationModel.getContent() != null && notificationModel.getContent().getBasicData() != null && notificationModel.getContent().getBasicData().getLandingData() != null) {
            return notificationModel.getContent().getBasicData().getLandingData().getHelperText();
        }
        return "";
    }
    
    /**
     * Starts an asynchronous search-result fetch whose outcome goes to fetchListener. Page type
     * TEXT requests the URL built from the page value and sends no params; if that URL comes back
     * empty, no request is made and the listener is never called. Any other type posts the whole
     * landing data JSON, encoded, together with platform ANDROID to the properties URL. Both
     * requests expect a PropertiesSearchResultModel and use the same builder settings.
     */
    private static void fetchLandingData(String landingDataString, DataFetchListener fetchListener) {
        Gson gson = new Gson();
        NotificationLadingData notificationLadingData = gson.fromJson(landingDataString, NotificationLadingData.class);
        // The parsed landing data must hold page data, because its type is read on the next line.
        NotificationPageData pageData = notificationLadingData.getNotificationPageData();
        if ("TEXT".equalsIgnoreCase(pageData.getType())) {
            String url = ApiUrls.getSrpSpidsUrl(pageData.getVal());
            if (!AppUtils2.isNullOrEmpty(url)) {
                DataRequest request = new DataRequest.Builder2(url, fetchListener, PropertiesSearchResultModel.class, 144).setDataSourcePriority(3).build();
                DataFetcher.fetch(request);
            }
        } else {
            String propertiesUrl = ApiUrls.getPropertiesUrl();
            HashMap<String, String> requestParams = new HashMap<>();
            // The JSON is encoded before it is placed in the request params.
            String landingData = AppUtils2.encodeValue(landingDataString);
            requestParams.put("landingData", landingData);
            requestParams.put("platform", "ANDROID");
            DataRequest request = new DataRequest.Builder2(propertiesUrl, fetchListener, PropertiesSearchResultModel.class, 144).setParams(requestParams).setDataSourcePriority(3).build();
            DataFetcher.fetch(request);
        }
    }

    /**
     * Fallback for pages that no other case handles. It opens the splash screen with tracking
     * extras only and adds no referrer extras.
     */
    private static Intent buildSplashIntent(Context context, NotificationModel notificationModel, NotificationDataModel notificationDataModel) {
        Intent intent = new Intent(context, SplashActivity.class);
        addTrackingExtras(intent, notificationModel, notificationDataModel);
        return intent;
    }

    /**
     * Appends the campaign id to a fixed prefix: "ABC" gives "_GENERIC_NOTIFICATION_ABC", and a
     * null or empty id gives "_GENERIC_NOTIFICATION" alone.
     */
    public static String buildSourceTag(String campId) {
        String source = "_GENERIC_NOTIFICATION";
        if (!AppUtils2.isNullOrEmpty(campId)) {
            source += "_";
            source += campId;
        }
        return source;
    }
    
    /**
     * Builds the PROP_REC intent, which opens the revamped search results screen with server
     * landing data. Returns null when the model or context is null or there is no basic data.
     * Title and subtitle come from the notification model's subject and content, but only when
     * landing data exists. Without landing data, the title, subtitle, criteria, button text and
     * SRP params stay empty and the payload is "".
     */
    private static Intent buildPropRecIntent(Context context, NotificationModel notificationModel, NotificationDataModel notificationDataModel) {
        if (notificationModel == null || context == null) return null;
        NotificationContentValueModel basicData = null;

        if (notificationDataModel != null && notificationDataModel.getContent() != null
                && notificationDataModel.getContent().getBasicData() != null) {
            basicData = notificationDataModel.getContent().getBasicData();
        }

        if (basicData == null){
            return null;
        }

        Intent intent = new Intent(context, SearchResultActivityRevamp.class);
        intent.putExtra("KEY_NEW_NOTIFICATION", "FROM_PROP_REC_NOTIFICATION");
        intent.putExtra("LANDING_DATA_FROM_SERVER", true);

        String title = "";
        String subTitle = "";
        boolean showFeedback = false;
        String srpParams = "";
        ArrayList<String> criteria = new ArrayList<>();
        String getCriteriaTitle = "";
        String payload = "";
        String buttonText = "";
        if (basicData.getLandingData() != null) {

            // The title and subtitle come from the notification model itself, not from the landing
            // data.
            title = notificationModel.getSubject();
            subTitle = notificationModel.getContent();
            criteria = basicData.getLandingData().getCriteria();
            getCriteriaTitle = basicData.getLandingData().getCriteriaTitle();

            if(basicData.getLandingData().getActionData() != null){
                if (!AppUtils2.isListEmpty(basicData.getLandingData().getActionData().getButtons())) {
                    // The first button with content supplies the button text and SRP params
                    for (NotificationLadingData.ButtonData buttonData : basicData.getLandingData().getActionData().getButtons()) {
                        if (buttonData != null && buttonData.getContent() != null) {
                            buttonText = buttonData.getBtnText();
                            srpParams = buttonData.getContent().getVal();
                            break;
                        }
                    }
                }

                Boolean isFeedback = basicData.getLandingData().getActionData().getShowFeedback();
                // A missing feedback flag counts as false.
                showFeedback = isFeedback != null ? isFeedback : false;
            }

            Gson gson = new Gson();
            // The whole landing data goes to the screen as JSON, next to the fields already picked
            // out of it.
            payload = gson.toJson(basicData.getLandingData());
        }

        // Writes shared static state on AppConstants before choosing buy or rent. EMPTY_TEXT_A is
        // set to "R" on every call, while EMPTY_TEXT_B is set to "S" only in the buy branch and
        // keeps its previous value otherwise.
        AppConstants.EMPTY_TEXT_A = "R";
        // SRP params that contain "Mode=S", such as "a=1&Mode=S", mark the intent BUY. Any other
        // value, including "" or null from a button without a value, marks it RENT.
        if (srpParams != null && srpParams.contains("Mode=S")) {
            intent.putExtra("BUY_OR_RENT", "BUY");
            AppConstants.EMPTY_TEXT_B = "S";
        } else {
            intent.putExtra("BUY_OR_RENT", "RENT");
        }

        intent.putExtra(AppConstants.RECOMMENDATION_TITLE_KEY, title);
        intent.putExtra(AppConstants.RECOMMENDATION_SUBTITLE_KEY, subTitle);
        intent.putExtra(AppConstants.RECOMMENDATION_YSF_LIST_KEY, criteria);
        intent.putExtra("CRITERIA_TITLE", getCriteriaTitle);
        intent.putExtra("FCM_NOTIFICATION_PAYLOAD ", payload);
        intent.putExtra("BUTTON_TEXT", buttonText);
        intent.putExtra("SHOULD_SHOW_FEEDBACK", showFeedback);
        intent.putExtra("SRP_PARAMS", srpParams);

        // New attributes must be non-null here. The tracking data is read once and then parsed
        // separately by each of the two helpers below.
        String tackingData = notificationModel.getNewAttributes().getTrackingData();

        addTrackingExtras(intent, notificationModel, notificationDataModel);
        addReferrerExtras(tackingData,intent,notificationDataModel);
        return intent;
    }
    
    /**
     * Opens NotificationLandingPage for the DS_RECOM_PROJ and DS_RECOM_PROP pages. It passes the
     * page value as recommendation params and int_value as NOTIFICATION_TYPE, so one screen can
     * tell the two apart. Returns null when model, context, data, content or basic data is
     * missing.
     */
    private static Intent buildDsRecomIntent(Context context, NotificationModel notificationModel, NotificationDataModel notificationDataModel, String int_value) {
        if (notificationModel == null || context == null || notificationDataModel == null
                || notificationDataModel.getContent() == null
                || notificationDataModel.getContent().getBasicData() == null)
            return null;
        NotificationContentValueModel ncm = notificationDataModel.getContent().getBasicData();
        Intent intent = new Intent(context, NotificationLandingPage.class);
        // Landing data and its page data are read without a check, so both must be present.
        String page = ncm.getLandingData().getNotificationPageData().getVal();
        intent.putExtra(AppConstants.RECOMMENDATION_PARAMS_KEY, page);
        intent.putExtra("NOTIFICATION_TYPE", int_value);
        String newAttributesTrackingData = notificationModel.getNewAttributes().getTrackingData();
        addTrackingExtras(intent, notificationModel, notificationDataModel);
        addReferrerExtras(newAttributesTrackingData, intent, notificationDataModel);
        return intent;
    }
    
    
    /**
     * Opens the revamped search results screen for SRP. A PARAM page type passes the page value as
     * the REST URL and chooses buy or rent from it. Any other type, including "" when page data is
     * missing, passes the landing data JSON instead and flags it as server landing data.
     */
    private static Intent buildSrpIntent(Context context, NotificationModel notificationModel, NotificationDataModel notificationDataModel) {
        if (notificationModel == null || context == null) return null;
        
        NotificationContentValueModel basicData = null;
        
        if (notificationDataModel != null && notificationDataModel.getContent() != null
                && notificationDataModel.getContent().getBasicData() != null) {
            basicData = notificationDataModel.getContent().getBasicData();
        }
        if (basicData == null) return null;
        
        Intent intent = new Intent(context, SearchResultActivityRevamp.class);
        String pageType = "";
        String pageValue = "";
        String rest_url;
        if (basicData.getLandingData() != null && basicData.getLandingData().getNotificationPageData() != null) {
             pageType = basicData.getLandingData().getNotificationPageData().getType();
             pageValue = basicData.getLandingData().getNotificationPageData().getVal();
        }
         if ("PARAM".equalsIgnoreCase(pageType)) {
            rest_url = pageValue;
            // Makes the same shared static writes as buildPropRecIntent, with EMPTY_TEXT_B changed
            // only for buy.
            AppConstants.EMPTY_TEXT_A = "R";
            if (rest_url.contains("Mode=S")) {
                intent.putExtra("BUY_OR_RENT", "BUY");
                AppConstants.EMPTY_TEXT_B = "S";
            } else {
                intent.putExtra("BUY_OR_RENT", "RENT");
            }
            intent.putExtra("REST_URL_SRP_PAGE", rest_url);
        } else {
             Gson gson = new Gson();
             // In this branch no BUY_OR_RENT or REST_URL_SRP_PAGE extra is set.
             intent.putExtra("FCM_NOTIFICATION_PAYLOAD ", gson.toJson(basicData.getLandingData()));
             intent.putExtra("LANDING_DATA_FROM_SERVER", true);
        }

        String newAttributesTrackingData = notificationModel.getNewAttributes().getTrackingData();
        
        addTrackingExtras(intent, notificationModel, notificationDataModel);
        addReferrerExtras(newAttributesTrackingData, intent, notificationDataModel);
        return intent;
    }
    
    /**
     * Opens PropertySearchLandingActivity for RECOM_SEARCH with pagination turned on. Title and
     * REST URL default to "" when landing data or page data is missing. The payload is the landing
     * data JSON, which Gson renders as "null" when landing data is null.
     */
    private static Intent buildRecomSearchIntent(Context context, NotificationModel notificationModel, NotificationDataModel notificationDataModel) {
        if (notificationModel == null || context == null) return null;
        
        Gson gson = new Gson();
        NotificationContentValueModel basicData = null;
        
        if (notificationDataModel != null && notificationDataModel.getContent() != null
                && notificationDataModel.getContent().getBasicData() != null) {
            basicData = notificationDataModel.getContent().getBasicData();
        }
        if (basicData == null) return null;
        
        String titleText = "";
        String rest_url = "";
        if (basicData.getLandingData() != null) {
            titleText = basicData.getLandingData().getTitleText();
            if (basicData.getLandingData().getNotificationPageData() != null)
                rest_url = basicData.getLandingData().getNotificationPageData().getVal();
        }
        Intent intent = new Intent(context, PropertySearchLandingActivity.class);
        intent.putExtra("FCM_NOTIFICATION_PAYLOAD ", gson.toJson(basicData.getLandingData()));
        intent.putExtra("KEY_NEW_NOTIFICATION_TYPE", "FROM_PROP_REC_NOTIFICATION");
        intent.putExtra("SHOULD_PAGINATE", true);
        intent.putExtra(AppConstants.RECOMMENDATION_TITLE_KEY, titleText);
        intent.putExtra("REST_URL_SRP_PAGE", rest_url);

        String newAttributesTrackingData = notificationModel.getNewAttributes().getTrackingData();
        
        addTrackingExtras(intent, notificationModel, notificationDataModel);
        addReferrerExtras(newAttributesTrackingData, intent, notificationDataModel);
        return intent;
    }
    
    /**
     * Builds the intent for the generic landing pages listed in showNotification, opening
     * NotificationLandingActivity with the page name as KEY_NEW_NOTIFICATION_TYPE. Returns null
     * when model, context, data, content or basic data is missing. Besides the landing data JSON,
     * it serialises the whole content object, so the landing screen also receives the id set below
     * and the EOI response.
     */
    private static Intent buildLandingIntent(String page, Context context, NotificationModel notificationModel,
                                             NotificationDataModel notificationDataModel, Long notificationTimestamp) {
        if (notificationModel == null || context == null || notificationDataModel == null
                || notificationDataModel.getContent() == null || notificationDataModel.getContent().getBasicData() == null)
            return null;
        NotificationContentValueModel basicData = notificationDataModel.getContent().getBasicData();
        NotificationContentDataModel notificationContent = notificationDataModel.getContent();
        // Sets a new notification id on the content object before that object is serialised, so
        // the id travels in the extra. The long millisecond count is cast to int, which keeps only
        // its low 32 bits, so the id can be negative.
        notificationContent.setNotificationId((int) System.currentTimeMillis());
        // The delivered event is logged for the page while the intent is built, before any tap.
        AppUtils.logTrackingEvent("NOTIFICATION", page, "NOTIF_DELIVERED_V2");
        String newDataTrackingData = notificationModel.getNewAttributes().getTrackingData();
        // New attributes must be non-null for both reads here.
        String messageId = notificationModel.getNewAttributes().getMessageId();
        Intent intent = new Intent(context, NotificationLandingActivity.class);
        
        Gson gson = new Gson();
        intent.putExtra("FCM_NOTIFICATION_PAYLOAD ", gson.toJson(basicData.getLandingData()));
        intent.putExtra("notificationContent", gson.toJson(notificationContent));
        intent.putExtra("KEY_NEW_NOTIFICATION_TYPE", page);
        intent.putExtra("messageId", messageId);

        // PROP_ID prefers the EOI response's property id, sent with its buyer name as SELLER_NAME.
        // Only when there is no EOI response does it fall back to the page data's project id, and
        // with neither source no PROP_ID is set.
        if (notificationDataModel.getContent().eoiResponse != null) {
            intent.putExtra("PROP_ID", notificationDataModel.getContent().eoiResponse.getPropertyId());
            intent.putExtra("SELLER_NAME", notificationDataModel.getContent().eoiResponse.buyerName);
        } else if (basicData.getLandingData() != null
                && basicData.getLandingData().getNotificationPageData() != null
                && basicData.getLandingData().getNotificationPageData().projectId != null) {
            intent.putExtra("PROP_ID", basicData.getLandingData().getNotificationPageData().projectId);
        }

        // The type label is added only when the type info and its label are both present.
        if (notificationDataModel.getNotificationTypeInfo() != null
                && notificationDataModel.getNotificationTypeInfo().getNotificationTypeLabel() != null)
            intent.putExtra("KEY_NOTIFICATION_TYPE_LABEL", notificationDataModel.getNotificationTypeInfo().getNotificationTypeLabel());

        addTrackingExtras(intent, notificationModel, notificationDataModel);
        addReferrerExtras(newDataTrackingData, intent, notificationDataModel);
        return intent;
    }
    
    /**
     * Builds the intent for one action button taken from an EOI response. The button's action type
     * names the landing page, and the whole response goes along as NOTIFICATION_BUTTON_DATA.
     * Unlike the page builders it adds no tracking or referrer extras and does no null checks, so
     * buttonData must be non-null. A delivered event for the action type is logged when the intent
     * is built.
     */
    public static Intent buildButtonIntent(Context context, NotificationContentDataModel.EoiResponse buttonContent, NotificationContentDataModel.ButtonData buttonData) {
        Intent intent = new Intent(context, NotificationLandingActivity.class);
        AppUtils.logTrackingEvent("NOTIFICATION", buttonData.getActionType(), "NOTIF_DELIVERED_V2");
        intent.putExtra("KEY_NEW_NOTIFICATION_TYPE", buttonData.getActionType());
        intent.putExtra("NOTIFICATION_BUTTON_DATA", buttonContent);
        return intent;
    }
    
    /**
     * Used for PROJ_REC_NEW: opens NotificationLandingPage with the page value as recommendation
     * SPID and notificationType as NOTIFICATION_TYPE. Returns null without model, context or basic
     * data. Title, subtitle, criteria and feedback are taken only when landing data exists, but
     * the SPID extra reads landing data and page data without a check, so both must be non-null.
     */
    private static Intent buildProjRecIntent(Context context, NotificationModel notificationModel, NotificationDataModel notificationDataModel, String notificationType) {
        if (notificationModel == null || context == null) return null;
        
        NotificationContentValueModel basicData = null;
        
        if (notificationDataModel != null && notificationDataModel.getContent() != null
                && notificationDataModel.getContent().getBasicData() != null) {
            basicData = notificationDataModel.getContent().getBasicData();
        }
        if (basicData == null) return null;
        
        Intent intent = new Intent(context, NotificationLandingPage.class);
        ArrayList<String> criteria = new ArrayList<>();
        String title = "";
        String subTitle = "";
        boolean showFeedback = false;
        if (basicData.getLandingData() != null) {

            title = notificationModel.getSubject();
            subTitle = notificationModel.getContent();
            criteria = basicData.getLandingData().getCriteria();

            if(basicData.getLandingData().getActionData()!=null){
                Boolean isFeedback = basicData.getLandingData().getActionData().getShowFeedback();
                showFeedback = isFeedback != null ? isFeedback : false;
            }
        }
        intent.putExtra(AppConstants.RECOMMENDATION_TITLE_KEY, title);
        intent.putExtra(AppConstants.RECOMMENDATION_SUBTITLE_KEY, subTitle);
        intent.putExtra(AppConstants.RECOMMENDATION_SPID_KEY, basicData.getLandingData().getNotificationPageData().getVal());
        intent.putExtra(AppConstants.RECOMMENDATION_YSF_LIST_KEY, criteria);
        // The landing marker is fixed, and NOTIFICATION_TYPE below carries the caller's type.
        intent.putExtra("KEY_NEW_NOTIFICATION_TYPE", "FROM_PROJ_REC_NOTIFICATION");
        intent.putExtra("SHOULD_SHOW_FEEDBACK", showFeedback);
        intent.putExtra("NOTIFICATION_TYPE", notificationType);

        String newDataTrackingData = notificationModel.getNewAttributes().getTrackingData();
        addTrackingExtras(intent, notificationModel, notificationDataModel);
        addReferrerExtras(newDataTrackingData, intent, notificationDataModel);
        return intent;
    }

    /**
     * Used for PROJ_REC: fills the same recommendation extras as buildProjRecIntent but opens
     * OffsiteRecomNpSrpActivity and sets no NOTIFICATION_TYPE. Landing data and its page data must
     * be non-null for the SPID extra.
     */
    private static Intent buildOffsiteRecomIntent(Context context, NotificationModel notificationModel, NotificationDataModel notificationDataModel) {
        if (notificationModel == null || context == null) return null;

        NotificationContentValueModel basicData = null;

        if (notificationDataModel != null && notificationDataModel.getContent() != null
                && notificationDataModel.getContent().getBasicData() != null) {
            basicData = notificationDataModel.getContent().getBasicData();
        }
        if (basicData == null) return null;

        Intent intent = new Intent(context, OffsiteRecomNpSrpActivity.class);
        ArrayList<String> criteria = new ArrayList<>();
        String title = "";
        String subTitle = "";
        boolean showFeedback = false;
        if (basicData.getLandingData() != null) {
            title = notificationModel.getSubject();
            subTitle = notificationModel.getContent();
            criteria = basicData.getLandingData().getCriteria();

            if(basicData.getLandingData().getActionData()!=null){
                Boolean isFeedback = basicData.getLandingData().getActionData().getShowFeedback();
                showFeedback = isFeedback != null ? isFeedback : false;
            }
        }
        intent.putExtra(AppConstants.RECOMMENDATION_TITLE_KEY, title);
        intent.putExtra(AppConstants.RECOMMENDATION_SPID_KEY, basicData.getLandingData().getNotificationPageData().getVal());
        intent.putExtra(AppConstants.RECOMMENDATION_YSF_LIST_KEY, criteria);
        intent.putExtra(AppConstants.RECOMMENDATION_SUBTITLE_KEY, subTitle);
        intent.putExtra("KEY_NEW_NOTIFICATION_TYPE", "FROM_PROJ_REC_NOTIFICATION");
        intent.putExtra("SHOULD_SHOW_FEEDBACK", showFeedback);

        String newDataTrackingData = notificationModel.getNewAttributes().getTrackingData();
        addTrackingExtras(intent, notificationModel, notificationDataModel);
        addReferrerExtras(newDataTrackingData, intent, notificationDataModel);
        return intent;
    }

    /**
     * Used for PROP_REC_NEW: sets the same extras as buildPropRecIntent plus notificationType as
     * NOTIFICATION_TYPE, but opens NotificationLandingPage instead of the search results screen.
     */
    private static Intent buildPropRecNewIntent(Context context, NotificationModel notificationModel, NotificationDataModel notificationDataModel, String notificationType) {
        if (notificationModel == null || context == null) return null;
        NotificationContentValueModel basicData = null;

        if (notificationDataModel != null && notificationDataModel.getContent() != null
                && notificationDataModel.getContent().getBasicData() != null) {
            basicData = notificationDataModel.getContent().getBasicData();
        }

        if (basicData == null){
            return null;
        }

        Intent intent = new Intent(context, NotificationLandingPage.class);
        intent.putExtra("KEY_NEW_NOTIFICATION", "FROM_PROP_REC_NOTIFICATION");
        intent.putExtra("LANDING_DATA_FROM_SERVER", true);

        String title = "";
        String subTitle = "";
        boolean showFeedback = false;
        String srpParams = "";
        ArrayList<String> criteria = new ArrayList<>();
        String getCriteriaTitle = "";
        String payload = "";
        String buttonText = "";
        if (basicData.getLandingData() != null) {

            title = notificationModel.getSubject();
            subTitle = notificationModel.getContent();
            criteria = basicData.getLandingData().getCriteria();
            getCriteriaTitle = basicData.getLandingData().getCriteriaTitle();

            if(basicData.getLandingData().getActionData() != null){
                if (!AppUtils2.isListEmpty(basicData.getLandingData().getActionData().getButtons())) {
                    // The first button with content supplies the button text and SRP params
                    for (NotificationLadingData.ButtonData buttonData : basicData.getLandingData().getActionData().getButtons()) {
                        if (buttonData != null && buttonData.getContent() != null) {
                            buttonText = buttonData.getBtnText();
                            srpParams = buttonData.getContent().getVal();
                            break;
                        }
                    }
                }

                Boolean isFeedback = basicData.getLandingData().getActionData().getShowFeedback();
                showFeedback = isFeedback != null ? isFeedback : false;
            }

            Gson gson = new Gson();
            payload = gson.toJson(basicData.getLandingData());
        }

        // Makes the same shared static writes as buildPropRecIntent: EMPTY_TEXT_A is set each
        // time, EMPTY_TEXT_B only for buy.
        AppConstants.EMPTY_TEXT_A = "R";
        if (srpParams != null && srpParams.contains("Mode=S")) {
            intent.putExtra("BUY_OR_RENT", "BUY");
            AppConstants.EMPTY_TEXT_B = "S";
        } else {
            intent.putExtra("BUY_OR_RENT", "RENT");
        }

        intent.putExtra(AppConstants.RECOMMENDATION_TITLE_KEY, title);
        intent.putExtra(AppConstants.RECOMMENDATION_SUBTITLE_KEY, subTitle);
        intent.putExtra(AppConstants.RECOMMENDATION_YSF_LIST_KEY, criteria);
        intent.putExtra("CRITERIA_TITLE", getCriteriaTitle);
        intent.putExtra("FCM_NOTIFICATION_PAYLOAD ", payload);
        intent.putExtra("BUTTON_TEXT", buttonText);
        intent.putExtra("SHOULD_SHOW_FEEDBACK", showFeedback);
        intent.putExtra("SRP_PARAMS", srpParams);
        intent.putExtra("NOTIFICATION_TYPE", notificationType);

        String tackingData = notificationModel.getNewAttributes().getTrackingData();

        addTrackingExtras(intent, notificationModel, notificationDataModel);
        addReferrerExtras(tackingData,intent,notificationDataModel);
        return intent;
    }

    /**
     * Used for RECOM_SEARCH_NEW: sends the RECOM_SEARCH extras to NotificationLandingPage, putting
     * notificationType in NOTIFICATION_TYPE in place of the KEY_NEW_NOTIFICATION_TYPE marker.
     */
    private static Intent buildRecomSearchNewIntent(Context context, NotificationModel notificationModel, NotificationDataModel notificationDataModel, String notificationType) {
        if (notificationModel == null || context == null) return null;

        Gson gson = new Gson();
        NotificationContentValueModel basicData = null;

        if (notificationDataModel != null && notificationDataModel.getContent() != null
                && notificationDataModel.getContent().getBasicData() != null) {
            basicData = notificationDataModel.getContent().getBasicData();
        }
        if (basicData == null) return null;

        String titleText = "";
        String rest_url = "";
        if (basicData.getLandingData() != null) {
            titleText = basicData.getLandingData().getTitleText();
            if (basicData.getLandingData().getNotificationPageData() != null)
                rest_url = basicData.getLandingData().getNotificationPageData().getVal();
        }
        Intent intent = new Intent(context, NotificationLandingPage.class);
        intent.putExtra("FCM_NOTIFICATION_PAYLOAD ", gson.toJson(basicData.getLandingData()));
        intent.putExtra("NOTIFICATION_TYPE", notificationType);
        intent.putExtra("SHOULD_PAGINATE", true);
        intent.putExtra(AppConstants.RECOMMENDATION_TITLE_KEY, titleText);
        intent.putExtra("REST_URL_SRP_PAGE", rest_url);

        String newAttributesTrackingData = notificationModel.getNewAttributes().getTrackingData();

        addTrackingExtras(intent, notificationModel, notificationDataModel);
        addReferrerExtras(newAttributesTrackingData, intent, notificationDataModel);
        return intent;
    }

    /**
     * Entry point. It parses the JSON notification data from the new attributes, picks an intent
     * builder by landing page name, then either posts a notification or starts the activity
     * directly. notificationModel and its new attributes must be non-null. Nothing happens when
     * the notification data is null or empty, or when no page name can be read from it. isFrom is
     * used only on the direct-start path.
     */
    public static void showNotification(Context context, NotificationModel notificationModel, String isFrom, boolean showAsPendingIntent) {
        String newAttributesData = notificationModel.getNewAttributes().getNotificationData();
        // The current time is handed only to the generic landing builder.
        Long messageId = System.currentTimeMillis();
        if (!AppUtils2.isNullOrEmpty(newAttributesData)) {
            Intent intent = null;
            
            Gson gson = new Gson();
            NotificationDataModel notificationDataModel = null;
            // The null check below also covers Gson returning null for the JSON literal "null".
            notificationDataModel = gson.fromJson(newAttributesData, NotificationDataModel.class);
            String page = null;
            NotificationPageData notificationPageData = null;
            if (notificationDataModel != null && notificationDataModel.getContent() != null
                    && notificationDataModel.getContent().getBasicData() != null
                    && notificationDataModel.getContent().getBasicData().getLandingData() != null) {
                page = notificationDataModel.getContent().getBasicData().getLandingData().getPage();
                // The page data is kept for the MANAGE_LISTING_DELETE case, which parses its
                // value.
                notificationPageData = notificationDataModel.getContent().getBasicData().getLandingData().getNotificationPageData();
            }
            if (!AppUtils2.isNullOrEmpty(page)) {
                switch (page) {
                    // The generic landing pages all share NotificationLandingActivity, which
                    // receives the page name to know what to show.
                    case "MANAGE_LIST":
                    case "FEATURED_DEALER_LISTINGS":
                    case "WHATSAPP":
                    case "REVIEW_FORM_PAGE":
                    case "RECENT_EXPIRED_LISTING":
                    case "LOCALITY_ZONE_PAGE":
                    case "DL":
                    case "ML":
                    case "PD":
                    case "VR":
                    case "WV":
                    case "BOS":
                    case "PPF":
                    case "XID":
                    case "HOME_PAGE":
                    case "KEY_SV_REJECTED_BOTTOM_SHEET":
                    case "AUTO_EXTEND_TAB":
                    case "WEBINAR":
                    case "ARTICLE_PAGE":
                        intent = buildLandingIntent(page, context, notificationModel, notificationDataModel, messageId);
                        break;
                    // The NEW variants open NotificationLandingPage and pass the older page name
                    // as NOTIFICATION_TYPE; RECOM_SEARCH_NEW, for example, sends "RECOM_SEARCH".
                    case "RECOM_SEARCH_NEW":
                        intent = buildRecomSearchNewIntent(context, notificationModel, notificationDataModel, "RECOM_SEARCH");
                        break;
                    case "RECOM_SEARCH":
                        intent = buildRecomSearchIntent(context, notificationModel, notificationDataModel);
                        break;
                    case "PROP_REC_NEW":
                        intent = buildPropRecNewIntent(context, notificationModel, notificationDataModel, "PROP_REC");
                        break;
                    case "PROP_REC":
                        intent = buildPropRecIntent(context, notificationModel, notificationDataModel);
                        break;
                    case "SRP":
                        intent = buildSrpIntent(context, notificationModel, notificationDataModel);
                        break;
                    // PROJ_REC goes to the offsite recommendation screen, while PROJ_REC_NEW
                    // further down uses buildProjRecIntent.
                    case "PROJ_REC":
                        intent = buildOffsiteRecomIntent(context, notificationModel, notificationDataModel);
                        break;
                    // Opens the React Native rent payment screen and passes its identifier as both
                    // key_id and pageName in launchOptions. The section-view event is sent while
                    // the intent is built, before any tap. No tracking or referrer extras are
                    // added on this path.
                    case "RENT_PAYMENT": {
                        {
                            intent = new Intent(context, ReactNativeActivity.class);
                            Bundle argBundle = new Bundle();
                            CsAction action1 = new CsAction.ActionBuilder("RENT_PAYMENT",
                                    "SECTION_VIEW").withReferrerSection("NOTIFICATION").withStage("FINAL").build();
                            TrackingModel2 trackingModel = new TrackingModel2(action1);
                            trackingModel.setReferrer("NOTIFICATION");
                            CsTrackingUtils.sendEvent(trackingModel, context.getPackageName());
                            ReactNativeScreen screen = ReactNativeScreen.RENT_PAYMENT;
                            argBundle.putString("key_id", screen.getIdentifier());
                            argBundle.putString("pageName", screen.getIdentifier());
                            intent.putExtra("launchOptions", argBundle);
                        }
                        break;
                    }
                    // The page value holds JSON describing the listing. When the value is empty,
                    // the intent carries only LANDING_VALUE; otherwise it also gets the listing
                    // fields and the pull-notification data built by NotificationHelper.
                    case "MANAGE_LISTING_DELETE": {
                        intent = new Intent(context, PushNotificationIntermediateActivity.class);
                        intent.putExtra("LANDING_VALUE", "MANAGE_LISTING_DELETE");
                        if (notificationPageData != null && !AppUtils2.isNullOrEmpty(notificationPageData.getVal())) {
                            Gson gson1 = new Gson();
                            NotificationPageData.OutdatedListingPageData outdatedListingPageData = gson1.fromJson(notificationPageData.getVal(),
                                    NotificationPageData.OutdatedListingPageData.class);
                            intent.putExtra("Prop_Id", outdatedListingPageData.getPropId());
                            intent.putExtra("ListingType", outdatedListingPageData.getListingType());
                            intent.putExtra("prop_pref_", outdatedListingPageData.getPreference());
                            intent.putExtra("_PULL_NOTIFICATION", NotificationHelper.toPullNotificationData(notificationModel));
                        }
                    }
                    break;
                    case "DS_RECOM_PROJ":
                        intent = buildDsRecomIntent(context, notificationModel, notificationDataModel, "DS_RECOM_PROJ");
                        break;
                    case "DS_RECOM_PROP":
                        intent = buildDsRecomIntent(context, notificationModel, notificationDataModel, "DS_RECOM_PROP");
                        break;
                    case "PROJ_REC_NEW":
                        intent = buildProjRecIntent(context, notificationModel, notificationDataModel, "PROJ_REC");
                        break;
                    // Any page name not listed above falls through to the splash screen.
                    default:
                        intent = buildSplashIntent(context, notificationModel, notificationDataModel);
                }
                // Posting wraps the intent in an immutable PendingIntent, so whoever fires it
                // cannot alter the extras set above; the direct path starts the activity right
                // away instead.
                if (showAsPendingIntent) {
                    // The request code is drawn from the full int range, so two notifications rarely
                    // share a code and each PendingIntent keeps its own extras.
                    PendingIntent pIntent = PendingIntent.getActivity(context, new Random().nextInt(), intent,
                            PendingIntent.FLAG_IMMUTABLE);
                    dispatchNotification(context, notificationModel, notificationDataModel, pIntent, intent);
                } else
                    startNotificationActivity(context, isFrom, intent);
            }
        }
    }

    /**
     * Starts the built intent directly in the caller's context. From the notification centre, a
     * string FROM_RECOM_NOTIFICATION of "true" is replaced by boolean false, and
     * NOTIFICATION_CENTRE is set to true. CS_TRACKING_REFERRER is then overwritten with isFrom,
     * replacing the "NOTIFICATION" value from addTrackingExtras, and becomes null when isFrom is
     * null.
     */
    private static void startNotificationActivity(Context context, String isFrom, Intent intent) {
        if (!AppUtils2.isNullOrEmpty(isFrom)) {
            if (isFrom.equalsIgnoreCase("NOTIFICATION_CENTRE")) {
                if (intent.getStringExtra("FROM_RECOM_NOTIFICATION") != null) {
                    if ("true".equalsIgnoreCase(intent.getStringExtra("FROM_RECOM_NOTIFICATION"))) {
                        // Writing a boolean under this key changes the extra's type, so a later
                        // getStringExtra read of the key returns null.
                        intent.putExtra("FROM_RECOM_NOTIFICATION", false);
                    }
                }
                intent.putExtra("NOTIFICATION_CENTRE", true);
            }
        }
        if (intent != null) {
            intent.putExtra("CS_TRACKING_REFERRER", isFrom);
        }
        context.startActivity(intent);
    }
    
    /**
     * True only when content, big image, its Hig page data and that data's value are all non-null;
     * an empty value still counts. The model passed in must itself be non-null.
     */
    private static boolean hasHigPageValue(NotificationDataModel notificationDataModel) {
        
        return notificationDataModel.getContent() != null && notificationDataModel.getContent().getBigImage() != null
                && notificationDataModel.getContent().getBigImage().getHigNotificationPageData() != null
                && notificationDataModel.getContent().getBigImage().getHigNotificationPageData().getVal() != null;
        
    }
    
    /**
     * Builds a fetch callback that captures everything needed to post the notification later. On
     * success, the response is cast to PropertiesSearchResultModel and its search results go into
     * the notification with the big image URL, or null. On error, the notification is posted
     * without results, but only when a big image is present; otherwise nothing is shown.
     */
    private static DataFetchListener createFetchListener(final NotificationDataModel notificationDataModel, final NotificationModel notificationModel, final Context context, final PendingIntent pendingIntent, final Intent intent) {
        return new DataFetchListener() {
            @Override
            public void onDataFetched(DataRequest apiRequest, ApiBaseResponse response) {
                // The cast matches fetchLandingData, whose two requests both ask for
                // PropertiesSearchResultModel.
                PropertiesSearchResultModel model = (PropertiesSearchResultModel) response;
                String imageUrl = null;
                if (notificationDataModel.getContent() != null && notificationDataModel.getContent().getBigImage() != null)
                    imageUrl = notificationDataModel.getContent().getBigImage().getValue();
                CampaignNotifier.showModelNotification(context, notificationModel, notificationDataModel, pendingIntent, imageUrl, model.getSearchResultProperties(), intent);
            }
            
            @Override
            public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
                if (notificationDataModel.getContent() != null && notificationDataModel.getContent().getBigImage() != null) {
                    String imageUrl = notificationDataModel.getContent().getBigImage().getValue();
                    CampaignNotifier.showModelNotification(context, notificationModel, notificationDataModel, pendingIntent, imageUrl, null, intent);
                }
            }
        };
    }
    
    /**
     * Fetches search results for the big image's Hig page data and posts the notification from the
     * callback. The page data is wrapped in a new landing data object, so fetchLandingData
     * receives the same JSON shape as a full landing payload. The entity type is upper-cased
     * before the empty check, so it must be non-null.
     */
    private static void fetchHigAndDispatch(final NotificationDataModel notificationDataModel, final NotificationModel notificationModel, final Context context, final PendingIntent pendingIntent, Intent intent) {
        NotificationPageData notificationPageData = notificationDataModel.getContent().getBigImage().getHigNotificationPageData();
        NotificationLadingData nld = new NotificationLadingData();
        nld.setNotificationPageData(notificationPageData);
        Gson gson = new Gson();
        String landingData = gson.toJson(nld);
        DataFetchListener fetchListener = createFetchListener(notificationDataModel, notificationModel, context, pendingIntent, intent);
        // Upper-casing makes the match case-insensitive, so "property" selects the PROPERTY
        // branch.
        String entityType = notificationPageData.getEntityType().toUpperCase();
        if (!AppUtils2.isNullOrEmpty(entityType)) {
            switch (entityType) {
                // With a PROJECTS entity no fetch starts, so the listener never runs and no
                // notification is posted.
                case "PROJECTS":
                    // Project entities are not fetched
                    break;
                // PROPERTY, any other entity type and an empty type all make the same fetch.
                case "PROPERTY":
                    fetchLandingData(landingData, fetchListener);
                    break;
                default:
                    fetchLandingData(landingData, fetchListener);
            }
        } else {
            fetchLandingData(landingData, fetchListener);
        }
        
    }
    
    
}
