/*
 * Turns a received notification model into an Android Intent chosen by its landing type, then
 * either posts it to the system tray or starts the target screen at once. route switches on the
 * landing type to one builder; each builder reads the attributes' landing value and returns null
 * when data is missing, and route then substitutes the splash-screen intent. Most builders finish
 * with addNotificationExtras, which attaches the shared tracking extras (source tag, campaign id,
 * helper text, read/unread tracking map) and calls AppUtils2.resetTrackingState. For the tray,
 * showNotification can load an image through Glide in the background before handing everything to
 * CampaignNotifier; for direct opens, startActivityWithReferrer adds the caller's referrer first.
 * The class keeps no fields, but buildSrpIntent writes two static fields of AppConstants.
 */
package com.valrilix.app.notification;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrilix.app.activity.Boost2WVActivity;
import com.valrilix.app.activity.GenericWebViewActivity;
import com.valrilix.app.activity.LandmarkSearchFormsMainActivity;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.activity.PropertyDetailActivity;
import com.valrilix.app.activity.ResidentialSearchFormsMainActivity;
import com.valrilix.app.activity.ShowNotificationResultsActivity;
import com.valrilix.app.activity.SplashActivity;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.glideintegration.GlideRequestManagers;
import com.valrilix.app.model.RecomLandingValueModel;
import com.valrilix.app.notification.Models.NotificationAttributes;
import com.valrilix.app.notification.Models.NotificationChannelInfo;
import com.valrilix.app.notification.Models.NotificationModel;
import com.valrilix.app.npSrpSearch.SearchResultActivityRevampNp;
import com.valrilix.app.priceinsight.PriceInsightActivity;
import com.valrilix.app.recommendation.OffsiteRecomNpSrpActivity;
import com.valrilix.app.srp.SearchResultActivityRevamp;
import com.valrilix.app.tcpnotification.TCPNotificationActivity;
import com.valrilix.app.trendingprojects.TrendingProjectsActivity;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams;
import com.valrilix.app.xid_revamp.view.XidActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Only static helpers with no fields, so nothing here has to be created or set up before route is
 * called.
 */
public class NotificationRouter {

    /**
     * Direct-launch path used by route when the notification is not posted to the tray.
     * CS_TRACKING_REFERRER is set to isFrom, which replaces the "NOTIFICATION" value that
     * addNotificationExtras wrote. Any exception from startActivity, for example
     * ActivityNotFoundException when no activity handles a deep link, is printed and swallowed, so
     * the caller gets no signal that nothing opened.
     */
    private static void startActivityWithReferrer(Context context, String isFrom, Intent intentToSrpFrom) {
        try {
            if (!AppUtils2.isNullOrEmpty(isFrom) && isFrom.equalsIgnoreCase("NOTIFICATION_CENTRE")) {
                // buildPropertyRecomIntent sets FROM_RECOM_NOTIFICATION to true. An open from the
                // notification centre turns it off and sets NOTIFICATION_CENTRE instead, so the
                // two markers never reach the target together for centre opens.
                if (intentToSrpFrom.getBooleanExtra("FROM_RECOM_NOTIFICATION", false)) {
                    intentToSrpFrom.putExtra("FROM_RECOM_NOTIFICATION", false);
                }
                intentToSrpFrom.putExtra("NOTIFICATION_CENTRE", true);
            }
            if (intentToSrpFrom != null) {
                intentToSrpFrom.putExtra("CS_TRACKING_REFERRER", isFrom);
            }
            context.startActivity(intentToSrpFrom);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the campaign id is one of NotificationConstants.CAMPAIGN_IDS. The check uses
     * equals on the list, so it is case-sensitive, and a null id matches only if the array itself
     * holds a null.
     */
    private static boolean isCampaignInList(NotificationAttributes notificationAttributes) {
        if (notificationAttributes == null) return false;
        String campaignId = notificationAttributes.getCampaignId();
        return Arrays.asList(NotificationConstants.CAMPAIGN_IDS).contains(campaignId);
    }

    /**
     * Shared tail of most builders, and the step that decides the final tracking extras.
     * SINGLE_TOP makes an instance of the target already on top of its task receive the intent
     * instead of stacking a copy. Example: campaign "12" gives EOI_SOURCE and VAMSOURCE
     * "_GENERIC_NOTIFICATION_12" and FROM_NOTIFICATION_KEY "MAND_GENERIC_NOTIFICATION_12".
     * REFERRER_SECTION is written here from the attributes, so builders that want a different
     * section must put theirs after this call, as both recommendation builders do.
     */
    private static void addNotificationExtras(Intent intent, NotificationModel notificationModel) {
        if (intent != null && notificationModel != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            AppUtils2.resetTrackingState();

            String campId = getCampaignId2(notificationModel);
            String source = buildSourceTag(campId);

            intent.putExtra("EOI_SOURCE", source);
            intent.putExtra("KEY_STRING_EXTRA_VAMSOURCE", source);
            intent.putExtra("CS_TRACKING_REFERRER", "NOTIFICATION");
            // getAttributes() is used without a null check. Every caller has already checked it,
            // and route returns before any builder runs when the attributes are null.
            intent.putExtra("REFERRER_SECTION", notificationModel.getAttributes().getCsReferrerSection());
            intent.putExtra("FROM_NOTIFICATION_KEY", "MAND" + source);
            intent.putExtra("KEY_NOTIFICATION_CAMP_ID", campId);
            intent.putExtra("KEY_NOTIFICATION_MSG", getNotificationMessage(notificationModel));

            // The status check ignores case: "read" or "READ" gives a READ entry, and any other
            // value, null included, gives UNREAD; the source is always "PUSH". buildTrackingData
            // below builds the same map for the XID path, which passes it through XidInitParams
            // instead of an Intent extra.
            HashMap<String, String> data = null;
            if ("READ".equalsIgnoreCase(notificationModel.getStatus())) {
                data = CampaignNotifier.buildTrackingData("READ", notificationModel.getEventId(), "PUSH");
            } else {
                data = CampaignNotifier.buildTrackingData("UNREAD", notificationModel.getEventId(), "PUSH");
            }
            // The caller filters out only a null URL; an empty URL is filtered inside addNwsUrl,
            // so the map gains "nwsUrl" only when the URL has text.
            if (notificationModel.getAttributes() != null && notificationModel.getAttributes().getNwsUrl() != null) {
                data = addNwsUrl(data, notificationModel.getAttributes().getNwsUrl());
            }
            intent.putExtra("NOTIFICATION_TRACKING_DATA", data);
        }
    }

    /**
     * Changes the given map in place and returns that same map, so the assignment at the call
     * sites keeps the same object. The parameter is a raw HashMap, so no type check applies to
     * what it holds.
     */
    private static HashMap<String, String> addNwsUrl(HashMap dataMap, String nwsUrlValue) {
        if (!AppUtils2.isNullOrEmpty(nwsUrlValue)) {
            dataMap.put("nwsUrl", nwsUrlValue);
        }
        return dataMap;
    }

    /**
     * Collects the tray content from the attributes and posts it through CampaignNotifier exactly
     * once. When an image URL exists, the post happens later in a Glide callback and the method
     * returns early. Otherwise it posts at once with a null bitmap. When the attributes are null,
     * every field stays null and only the timestamp tag from resolveNotificationTag is set. A
     * missing heading falls back to a fixed text; a missing body stays null.
     */
    private static void showNotification(final Context context, NotificationModel notificationModel, final PendingIntent pendingIntent, final Intent intent) {
        if (notificationModel == null) return;

        String alertHeadingToShow = null;
        String bodyTextToShow = null;
        ArrayList<NotificationCompat.Action> actionArrayList = null;
        NotificationChannelInfo channelInfo = null;
        String campIdToName = null;


        NotificationAttributes notificationAttributes = notificationModel.getAttributes();
        // Worked out before the attributes check so the fallback post below has a tag as well. It
        // is final because the Glide listener captures it.
        final String tag = resolveNotificationTag(notificationModel);
        if (notificationAttributes != null) {

            campIdToName = notificationAttributes.getCampaignId();

            Gson gson = new Gson();
            // The channel info arrives as a JSON string. Gson returns null for a null string, so
            // channelInfo stays null when no channel is given.
            channelInfo = gson.fromJson(notificationAttributes.getChannelInfo(), NotificationChannelInfo.class);

            alertHeadingToShow = !AppUtils2.isNullOrEmpty(notificationAttributes.getAlertHeading()) ?
                    notificationAttributes.getAlertHeading() : "Check out Properties for BUY|SELL|RENT";

            bodyTextToShow = !AppUtils2.isNullOrEmpty(notificationAttributes.getBodyText()) ?
                    notificationAttributes.getBodyText() : null;

            actionArrayList = buildActions(context, notificationAttributes);

            if (!AppUtils2.isNullOrEmpty(notificationAttributes.getImageUrl1())) {
                String imgUrl = notificationAttributes.getImageUrl1();
                try {
                    // The anonymous listener can capture only effectively final locals. These
                    // variables were reassigned above, so they are copied into final ones.
                    final String finalAlertHeadingToShow = alertHeadingToShow;
                    final String finalBodyTextToShow = bodyTextToShow;
                    final String finalCampIdToName = campIdToName;
                    final ArrayList<NotificationCompat.Action> finalActionArrayList = actionArrayList;
                    final NotificationChannelInfo finalChannelInfo = channelInfo;
                    // submit() runs the load in the background instead of into a view. Both
                    // callbacks post, so the notification still appears without a picture when the
                    // image fails. Returning false leaves Glide's normal handling of the request
                    // in place.
                    GlideRequestManagers.fromContext(context)
                            .asBitmap()
                            .load(imgUrl)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    CampaignNotifier.showNotification(context, pendingIntent, null, finalAlertHeadingToShow, finalBodyTextToShow, tag, finalActionArrayList, finalChannelInfo, finalCampIdToName);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    CampaignNotifier.showNotification(context, pendingIntent, resource, finalAlertHeadingToShow, finalBodyTextToShow, tag, finalActionArrayList, finalChannelInfo, finalCampIdToName);
                                    return false;
                                }
                            })
                            .submit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning here stops the post below from adding a second notification. If
                // building the request throws, the catch only prints it and nothing is posted.
                return;
            }
        }
        CampaignNotifier.showNotification(context, pendingIntent, null, alertHeadingToShow, bodyTextToShow, tag, actionArrayList, channelInfo, campIdToName);
    }

    /**
     * ctaMapping is a JSON object from button label to action type. For example,
     * {"Settings":"1","Call us":"2"} yields a settings action plus a call action, but the call
     * action appears only when numberToCall is non-empty. Type values other than "1" and "2" add
     * nothing. The result is null when there is no mapping, and it can be an empty list. Button
     * order follows HashMap iteration, not the order in the JSON.
     */
    private static ArrayList<NotificationCompat.Action> buildActions(Context context, NotificationAttributes attributes) {
        if (attributes == null || AppUtils2.isNullOrEmpty(attributes.getCtaMapping())) return null;
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        HashMap<String, String> ctaMapping = new Gson().fromJson(attributes.getCtaMapping(), type);

        ArrayList<NotificationCompat.Action> actions = new ArrayList<>();
        for (Map.Entry<String, String> entry : ctaMapping.entrySet()) {
            if (entry == null) continue;

            String label = entry.getKey();
            // this field would contain which type of action user pressed
            // 1 mapped to settings, 2 for call
            String actionType = entry.getValue();

            // Entries missing either a label or a type are skipped, since both are needed to build
            // a button.
            if (AppUtils2.isNullOrEmpty(actionType) || AppUtils2.isNullOrEmpty(label)) continue;

            NotificationCompat.Action action = null;
            switch (actionType) {
                case "1":
                    action = CampaignNotifier.createSettingsAction(context, label);
                    break;
                // A call button needs a number, so without numberToCall the label is dropped
                // without any notice.
                case "2":
                    String phone = attributes.getNumberToCall();
                    if (!AppUtils2.isNullOrEmpty(phone)) {
                        action = CampaignNotifier.createCallAction(context, label, phone, attributes.getCampaignId());
                    }
                    break;
            }
            if (action != null) {
                actions.add(action);
            }
        }
        return actions;
    }

    /**
     * The helper text becomes KEY_NOTIFICATION_MSG in addNotificationExtras and the message in the
     * XID params. It is null when the model or its attributes are missing.
     */
    private static String getNotificationMessage(NotificationModel notificationModel) {
        if (notificationModel != null) {
            NotificationAttributes attributes = notificationModel.getAttributes();
            if (attributes != null) {
                return attributes.getHelperText();
            }
        }
        return null;
    }

    /**
     * Null-tolerant read of the campaign id. It feeds buildSourceTag, KEY_NOTIFICATION_CAMP_ID and
     * the "247" check in buildWebViewIntent.
     */
    private static String getCampaignId2(NotificationModel notificationModel) {
        if (notificationModel != null) {
            NotificationAttributes attributes = notificationModel.getAttributes();
            if (attributes != null) {
                return attributes.getCampaignId();
            }
        }
        return null;
    }

    /**
     * Fallback target. route uses it whenever a builder returns null, and the AS and UA builders
     * use it for landing values they do not match. The splash intent still carries the full
     * notification extras.
     */
    private static Intent buildSplashIntent(Context context, NotificationModel notificationModel) {
        Intent intent = new Intent(context, SplashActivity.class);
        addNotificationExtras(intent, notificationModel);
        return intent;
    }

    /**
     * Public because the same tag format may be needed outside this class. Example: "12" gives
     * "_GENERIC_NOTIFICATION_12", and a null or empty id gives plain "_GENERIC_NOTIFICATION".
     */
    public static String buildSourceTag(String campId) {
        String source = "_GENERIC_NOTIFICATION";
        if (!AppUtils2.isNullOrEmpty(campId)) {
            source = source + "_" + campId;
        }
        return source;
    }

    /**
     * The landing value is used as a URI. setPackage limits resolution to activities of
     * "com.valrilix.app", so a link no activity of that package handles fails to start instead of
     * opening another app. An empty landing value returns null, which becomes the splash screen.
     */
    private static Intent buildDeepLinkIntent(Context context, NotificationModel notificationModel) {
        if (notificationModel == null || context == null) return null;

        NotificationAttributes notificationAttributes = notificationModel.getAttributes();
        if (notificationAttributes != null) {
            String landingValue = notificationAttributes.getLandingValue();
            if (!AppUtils2.isNullOrEmpty(landingValue)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.valrilix.app");
                intent.setData(Uri.parse(landingValue));
                addNotificationExtras(intent, notificationModel);
                return intent;
            }
        }
        return null;
    }

    /**
     * The landing value is a search URL passed unchanged as REST_URL_SRP_PAGE. The YSF title and
     * city are added only when present, so the target must handle them being absent.
     */
    private static Intent buildNpSrpIntent(Context context, NotificationModel notificationModel) {
        if (notificationModel == null || context == null) return null;

        NotificationAttributes notificationAttributes = notificationModel.getAttributes();
        if (notificationAttributes != null) {
            String landingValue = notificationAttributes.getLandingValue();
            if (!AppUtils2.isNullOrEmpty(landingValue)) {
                Intent intent = new Intent(context, SearchResultActivityRevampNp.class);
                intent.putExtra("REST_URL_SRP_PAGE",landingValue);
                String ysfTitleTxt = notificationAttributes.getYsfTitle();
                String ysfCity = notificationAttributes.getYsfCity();
                if (!AppUtils2.isNullOrEmpty(ysfTitleTxt)) {
                    intent.putExtra("YSF_TITLE", ysfTitleTxt);
                }
                if (!AppUtils2.isNullOrEmpty(ysfCity)) {
                    intent.putExtra("YSF_CITY", ysfCity);
                }
                addNotificationExtras(intent, notificationModel);
                return intent;
            }
        }
        return null;
    }

    /**
     * The landing value is positional, "ID|RES_COM|MODE", but only the ID is used. For example,
     * "4711|R|S" opens a one-item posting list ["4711"] at initialItem "0". The referrer and
     * section put here are written again with the same values by addNotificationExtras. A missing
     * ID gives null and so the splash screen.
     */
    private static Intent buildPropertyDetailIntent(Context context, NotificationModel notificationModel) {
        if (notificationModel == null || context == null) return null;
        NotificationAttributes notificationAttributes = notificationModel.getAttributes();
        if (notificationAttributes != null) {
            String landingValue = notificationAttributes.getLandingValue();
            HashMap<String, String> mapOfData = parseLandingValueWithMode(landingValue);
            if (mapOfData == null) return null;
            String postingId = mapOfData.get("ID");
            if (!AppUtils2.isNullOrEmpty(postingId)) {
                ArrayList<String> list = new ArrayList<>();
                list.add(postingId);
                Intent intent = new Intent(context, PropertyDetailActivity.class);
                intent.putExtra("CS_TRACKING_REFERRER", "NOTIFICATION");
                intent.putExtra("REFERRER_SECTION", notificationModel.getAttributes().getCsReferrerSection());
                intent.putExtra("mPostingData", list);
                intent.putExtra("initialItem", "0");
                addNotificationExtras(intent, notificationModel);
                return intent;
            }
        }
        return null;
    }

    /**
     * Opens the store listing only when the landing value names a newer version code than the one
     * installed. For example, incoming "120" against installed 118 opens the store, while
     * installed 120 returns null and route shows the splash screen. An empty landing value skips
     * the check and opens the store. This intent gets none of the notification extras.
     */
    private static Intent buildPlayStoreIntent(Context context, NotificationModel notificationModel) {
        if (notificationModel == null || context == null) return null;
        NotificationAttributes notificationAttributes = notificationModel.getAttributes();

        //check for version code
        if (notificationAttributes != null) {
            String landingValue = notificationAttributes.getLandingValue();
            String verTex = null;
            if (!AppUtils2.isNullOrEmpty(landingValue)) {
                int currentVersionCode = 0;
                int incomingVersionCode = 0;
                try {
                    verTex = landingValue;
                    // Integer.valueOf throws NumberFormatException for text such as "12a" or for
                    // numbers beyond the int range. The catch below turns that into a warning and
                    // a null result.
                    incomingVersionCode = Integer.valueOf(verTex);
                    currentVersionCode = Integer.valueOf(AppUtils.getAppInfo(context).getAppVersionCode());
                } catch (Exception e) {
                    AppUtils2.logWarning("Version code could not be parsed for playstore notification");
                    return null;
                }
                if (currentVersionCode >= incomingVersionCode) {
                    return null;
                }
            }
        }

        String packageName = context.getPackageName();
        // The millisecond suffix makes the URI differ on every call; the store reads only the id
        // parameter for the package.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName + "&randomSuffix=" + System.currentTimeMillis()));
    }

    /**
     * The landing value is JSON parsed into RecomLandingValueModel, and a non-empty id is
     * required. The title, criteria list and recommendation type from the JSON go to
     * OffsiteRecomNpSrpActivity. A missing id gives null and so the splash screen.
     */
    private static Intent buildProjectRecomIntent(Context context, NotificationModel notificationModel) {
        if (notificationModel == null || context == null) return null;
        NotificationAttributes notificationAttributes = notificationModel.getAttributes();
        if (notificationAttributes != null) {
            String landingValue = notificationAttributes.getLandingValue();
            if (!AppUtils2.isNullOrEmpty(landingValue)) {
                Gson gson = new Gson();
                RecomLandingValueModel recomLandingValue = gson.fromJson(landingValue, RecomLandingValueModel.class);
                String projectId = recomLandingValue.getId();
                if (!AppUtils2.isNullOrEmpty(projectId)) {
                    Intent intent = new Intent(context, OffsiteRecomNpSrpActivity.class);
                    intent.putExtra(AppConstants.RECOMMENDATION_SPID_KEY, projectId);
                    intent.putExtra(AppConstants.RECOMMENDATION_TITLE_KEY, recomLandingValue.getTitle_text());
                    intent.putExtra(AppConstants.RECOMMENDATION_YSF_LIST_KEY, recomLandingValue.getCriteriaList());
                    intent.putExtra("RECOM_TYPE", recomLandingValue.getRecomType());
                    addNotificationExtras(intent, notificationModel);
                    // This runs after addNotificationExtras so the recommendation's own section
                    // replaces the one taken from the attributes. When it is empty, the attribute
                    // section stays.
                    if (!AppUtils2.isNullOrEmpty(recomLandingValue.getCsReferrerSection())) {
                        intent.putExtra("REFERRER_SECTION", recomLandingValue.getCsReferrerSection());
                    }
                    return intent;
                }
            }
        }
        return null;
    }

    /**
     * Same JSON model as the project variant, but it opens SearchResultActivityRevamp and marks
     * FROM_RECOM_NOTIFICATION, which startActivityWithReferrer clears for notification-centre
     * opens. The id is trimmed before use, and the YSF title and city are added when present.
     */
    private static Intent buildPropertyRecomIntent(Context context, NotificationModel notificationModel) {
        if (notificationModel == null || context == null) return null;

        NotificationAttributes notificationAttributes = notificationModel.getAttributes();
        if (notificationAttributes != null) {
            String landingValue = notificationAttributes.getLandingValue();
            if (!AppUtils2.isNullOrEmpty(landingValue)) {
                Gson gson = new Gson();
                RecomLandingValueModel recomLandingValue = gson.fromJson(landingValue, RecomLandingValueModel.class);
                Intent intent = new Intent(context, SearchResultActivityRevamp.class);
                intent.putExtra(AppConstants.RECOMMENDATION_SPID_KEY, recomLandingValue.getId().trim());
                intent.putExtra(AppConstants.RECOMMENDATION_TITLE_KEY, recomLandingValue.getTitle_text());
                intent.putExtra(AppConstants.RECOMMENDATION_YSF_LIST_KEY, recomLandingValue.getCriteriaList());
                intent.putExtra("RECOM_TYPE", recomLandingValue.getRecomType());
                intent.putExtra("FROM_RECOM_NOTIFICATION", true);
                String ysfTitleTxt = notificationAttributes.getYsfTitle();
                String ysfCity = notificationAttributes.getYsfCity();
                if (!AppUtils2.isNullOrEmpty(ysfTitleTxt)) {
                    intent.putExtra("YSF_TITLE", ysfTitleTxt);
                }
                if (!AppUtils2.isNullOrEmpty(ysfCity)) {
                    intent.putExtra("YSF_CITY", ysfCity);
                }
                addNotificationExtras(intent, notificationModel);
                // This also comes after addNotificationExtras, for the same reason as in
                // buildProjectRecomIntent.
                if (!AppUtils2.isNullOrEmpty(recomLandingValue.getCsReferrerSection())) {
                    intent.putExtra("REFERRER_SECTION", recomLandingValue.getCsReferrerSection());
                }
                return intent;
            }
        }
        return null;
    }

    /**
     * The landing value is the search URL. Its text decides buy or rent: a URL containing "Mode=S"
     * gives BUY and anything else gives RENT. The check is case-sensitive, so "mode=s" counts as
     * RENT.
     */
    private static Intent buildSrpIntent(Context context, NotificationModel notificationModel) {
        if (notificationModel == null || context == null) return null;

        NotificationAttributes notificationAttributes = notificationModel.getAttributes();
        if (notificationAttributes != null) {
            String landingValue = notificationAttributes.getLandingValue();
            if (!AppUtils2.isNullOrEmpty(landingValue)) {
                Intent intent = new Intent(context, SearchResultActivityRevamp.class);
                intent.putExtra("REST_URL_SRP_PAGE", landingValue);
                // These writes go to shared static fields of AppConstants and are visible
                // app-wide. EMPTY_TEXT_A is set on every SRP route, while EMPTY_TEXT_B is set only
                // on the buy branch and otherwise keeps its earlier value.
                AppConstants.EMPTY_TEXT_A = "R";
                if (landingValue.contains("Mode=S")) {
                    intent.putExtra("BUY_OR_RENT", "BUY");
                    AppConstants.EMPTY_TEXT_B = "S";
                } else {
                    intent.putExtra("BUY_OR_RENT", "RENT");
                }
                String ysfTitleTxt = notificationAttributes.getYsfTitle();
                String ysfCity = notificationAttributes.getYsfCity();
                if (!AppUtils2.isNullOrEmpty(ysfTitleTxt)) {
                    intent.putExtra("YSF_TITLE", ysfTitleTxt);
                }
                if (!AppUtils2.isNullOrEmpty(ysfCity)) {
                    intent.putExtra("YSF_CITY", ysfCity);
                }
                intent.putExtra("REFERRER_SECTION", notificationAttributes.getCsReferrerSection());
                addNotificationExtras(intent, notificationModel);
                return intent;
            }
        }
        return null;
    }

    /**
     * The landing value names an app screen. A name that does not match, or an empty landing
     * value, still gives the splash intent with extras, not null. Null is returned only for
     * missing context, model or attributes, or for a MANAGE_LISTINGS open by a logged-out user of
     * a listed campaign.
     */
    private static Intent buildAppScreenIntent(Context context, NotificationModel notificationModel) {
        if (context == null || notificationModel == null) return null;

        NotificationAttributes notificationAttributes = notificationModel.getAttributes();
        if (notificationAttributes != null) {
            String landingValue = notificationAttributes.getLandingValue();
            if (!AppUtils2.isNullOrEmpty(landingValue)) {
                Intent intent = null;
                switch (landingValue) {
                    case "LANDMARK_FORM":
                        intent = new Intent(context, LandmarkSearchFormsMainActivity.class);
                        break;
                    case "SEARCH_FORM":
                        intent = new Intent(context, ResidentialSearchFormsMainActivity.class);
                        intent.putExtra("SEARCH_FORM_V2_RES_COM", "R");
                        break;
                    case "HOME_PAGE":
                        intent = new Intent(context, SplashActivity.class);
                        break;
                    case "PRICE_INSIGHTS":
                        intent = new Intent(context, PriceInsightActivity.class);
                        break;
                    // For campaigns in CAMPAIGN_IDS the user must be logged in, and the
                    // comma-separated property ids are passed too. A logged-out user gets null
                    // here, which route turns into the splash screen. Other campaigns reach the
                    // intermediate activity with the landing value alone.
                    case "MANAGE_LISTINGS":
                        if (isCampaignInList(notificationAttributes)) {
                            if (ValriLix.isUserLoggedIn()) {
                                intent = new Intent(context, PushNotificationIntermediateActivity.class);
                                intent.putExtra("LANDING_VALUE", landingValue);
                                intent.putExtra("KEY_NOTIFICATION_COMMA_SEPARATED_PROPIDS", notificationAttributes.getCommaSeperatedPropIds());
                            } else {
                                return null;
                            }
                        } else {
                            intent = new Intent(context, PushNotificationIntermediateActivity.class);
                            intent.putExtra("LANDING_VALUE", landingValue);
                        }
                        break;
                    // The event id tells ShowNotificationResultsActivity which alert's results to
                    // show. The NWS URL goes both into this NWS_URL extra and, through
                    // addNotificationExtras, into the tracking map.
                    case "NOTIFICATION_RESULT":
                        intent = new Intent(context, ShowNotificationResultsActivity.class);
                        intent.putExtra("KEY_ALERT_EVENT_ID", notificationModel.getEventId());
                        intent.putExtra("KEY_COMING_FROM_GENERIC_NOTIFICATION", true);
                        intent.putExtra("IS_COMING_FROM_NOTIFICATION", true);
                        intent.putExtra("REFERRER_SECTION", notificationAttributes.getCsReferrerSection());
                        String ysfTitleTxt = notificationAttributes.getYsfTitle();
                        String ysfCity = notificationAttributes.getYsfCity();
                        String nwsUrl = notificationAttributes.getNwsUrl();
                        if (!AppUtils2.isNullOrEmpty(ysfTitleTxt)) {
                            intent.putExtra("YSF_TITLE", ysfTitleTxt);
                        }
                        if (!AppUtils2.isNullOrEmpty(ysfCity)) {
                            intent.putExtra("YSF_CITY", ysfCity);
                        }
                        if (!AppUtils2.isNullOrEmpty(nwsUrl)) {
                            intent.putExtra("NWS_URL", nwsUrl);
                        }
                        break;
                }
                if (intent != null) {
                    addNotificationExtras(intent, notificationModel);
                    return intent;
                } else {
                    intent = buildSplashIntent(context, notificationModel);
                    return intent;
                }

            } else {
                Intent intent = buildSplashIntent(context, notificationModel);
                return intent;
            }
        }
        return null;
    }

    /**
     * The raw landing value is passed on as "tcp_recom_landing_val" for TCPNotificationActivity to
     * read. An empty value gives null and so the splash screen.
     */
    private static Intent buildTcpIntent(Context context, NotificationModel notificationModel) {
        if (notificationModel == null || context == null) return null;
        NotificationAttributes notificationAttributes = notificationModel.getAttributes();

        if(notificationAttributes != null){
            String landingValue = notificationAttributes.getLandingValue();
            if(!AppUtils2.isNullOrEmpty(landingValue)){
                Intent intent = new Intent(context, TCPNotificationActivity.class);
                intent.putExtra("tcp_recom_landing_val", landingValue);
                intent.putExtra("REFERRER_SECTION", notificationAttributes.getCsReferrerSection());
                addNotificationExtras(intent, notificationModel);
                return intent;
            }
            return null;
        }
        return null;
    }

    /**
     * The landing value is handed to TrendingProjectsActivity as KEY_URL without being checked.
     */
    private static Intent buildTrendingIntent(Context context, NotificationModel notificationModel) {
        if (notificationModel == null || context == null) return null;

        NotificationAttributes notificationAttributes = notificationModel.getAttributes();
        if (notificationAttributes != null) {
            String landingValue = notificationAttributes.getLandingValue();
            if (!AppUtils2.isNullOrEmpty(landingValue)) {
                Intent intent = new Intent(context, TrendingProjectsActivity.class);
                intent.putExtra("KEY_URL", landingValue);
                addNotificationExtras(intent, notificationModel);
                return intent;
            }
        }
        return null;
    }

    /**
     * Only "CALL" is handled; other values open the splash screen. ACTION_DIAL fills in the dialer
     * without placing the call, so no call permission is involved. For CALL without a number, the
     * intent stays null, addNotificationExtras ignores it, and route falls back to the splash
     * screen.
     */
    private static Intent buildUserActionIntent(Context context, NotificationModel notificationModel) {
        if (context == null || notificationModel == null) return null;

        NotificationAttributes notificationAttributes = notificationModel.getAttributes();
        if (notificationAttributes != null) {
            String landingValue = notificationAttributes.getLandingValue();
            if (!AppUtils2.isNullOrEmpty(landingValue)) {
                Intent intent = null;
                switch (landingValue) {
                    case "CALL":
                        String number = notificationAttributes.getNumberToCall();
                        if (!AppUtils2.isNullOrEmpty(number)) {
                            intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + number));
                        }
                        addNotificationExtras(intent, notificationModel);
                        return intent;
                    default:
                        return buildSplashIntent(context, notificationModel);
                }
            } else {
                return buildSplashIntent(context, notificationModel);
            }
        }
        return null;
    }

    /**
     * Campaign "247" opens through Boost2WVActivity's own factory, and every other campaign opens
     * GenericWebViewActivity with WEBVIEW_URL. Unlike the other builders, this one does not check
     * the landing value for emptiness, so a URL-less notification still yields a web-view intent
     * rather than the splash screen.
     */
    private static Intent buildWebViewIntent(Context context, NotificationModel notificationModel) {
        if (context == null || notificationModel == null) return null;

        NotificationAttributes notificationAttributes = notificationModel.getAttributes();
        if (notificationAttributes != null) {
            String landingValue = notificationAttributes.getLandingValue();
            Intent intent = null;
            if ("247".equals(getCampaignId2(notificationModel))) {
                intent = Boost2WVActivity.createIntent(context, landingValue);
            } else {
                intent = new Intent(context, GenericWebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", landingValue);
            }
            addNotificationExtras(intent, notificationModel);
            return intent;
        }
        return null;
    }

    /**
     * The landing value is "ID|RES_COM", and the prefix is joined in front of the id: "9001|R"
     * becomes "R9001", and "9001" stays "9001". Extras travel inside XidInitParams rather than
     * through addNotificationExtras. The same source tag, "MAND" key, campaign id, helper text and
     * tracking map are passed, and the same reset and SINGLE_TOP steps follow.
     */
    private static Intent buildXidIntent(Context context, NotificationModel notificationModel) {
        if (notificationModel == null || context == null) return null;

        NotificationAttributes notificationAttributes = notificationModel.getAttributes();
        if (notificationAttributes != null) {
            String landingValue = notificationAttributes.getLandingValue();
            if (!AppUtils2.isNullOrEmpty(landingValue)) {
                HashMap<String, String> mapOfData = parseLandingValue(landingValue);
                // A value such as "|R" parses to {RES_COM=R} with no ID, so it passes this check
                // but returns null at the ID test below.
                if (mapOfData == null || mapOfData.size() <= 0) return null;
                String id = mapOfData.get("ID");
                String rescom = mapOfData.get("RES_COM");
                if (!AppUtils2.isNullOrEmpty(id)) {
                    if (!AppUtils2.isNullOrEmpty(rescom)) {
                        id = rescom + id;
                    }
                    ArrayList<String> idList = new ArrayList<>();
                    idList.add(id);
                    String campID = getCampaignId2(notificationModel);
                    String keyNotification = buildSourceTag(campID);
                    // A push reaches here from the messaging service, whose context is no Activity.
                    // No project id or res/com of its own: the params split them from the id.
                    XidInitParams params = new XidInitParams(context instanceof Activity ? (Activity) context : null, "NOTIFICATION", keyNotification,
                            0, idList, null, null);
                    params.setMCSTrackingReferrerSection(notificationModel.getAttributes().getCsReferrerSection());
                    params.notificationParams(keyNotification,
                            "MAND" + keyNotification, campID,
                            getNotificationMessage(notificationModel), buildTrackingData(notificationModel));
                    AppUtils.getAppVersion();
                    Intent intent = XidActivity.Companion.createIntent(params);
                    AppUtils2.resetTrackingState();
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    return intent;
                }
            }
        }
        return null;
    }

    // landing value format: ID|RES_COM|MODE
    private static HashMap<String, String> parseLandingValueWithMode(String landingValue) {
        if (!AppUtils2.isNullOrEmpty(landingValue)) {
            String[] splitValues = landingValue.split("\\|");
            if (splitValues.length <= 0) return null;
            HashMap<String, String> data = new HashMap<>();
            for (int i = 0; i < splitValues.length; i++) {
                if (!AppUtils2.isNullOrEmpty(splitValues[i])) {
                    String key = null;
                    switch (i) {
                        case 0:
                            key = "ID";
                            break;
                        case 1:
                            key = "RES_COM";
                            break;
                        case 2:
                            key = "MODE";
                            break;
                    }
                    if (!AppUtils2.isNullOrEmpty(key)) {
                        data.put(key, splitValues[i]);
                    }
                }
            }
            return data;
        }
        return null;
    }

    // landing value format: ID|RES_COM
    private static HashMap<String, String> parseLandingValue(String landingValue) {
        if (!AppUtils2.isNullOrEmpty(landingValue)) {
            String[] splitValues = landingValue.split("\\|");
            if (splitValues.length <= 0) return null;
            HashMap<String, String> data = new HashMap<>();
            for (int i = 0; i < splitValues.length; i++) {
                if (!AppUtils2.isNullOrEmpty(splitValues[i])) {
                    String key = null;
                    switch (i) {
                        case 0:
                            key = "ID";
                            break;
                        case 1:
                            key = "RES_COM";
                            break;
                    }
                    if (!AppUtils2.isNullOrEmpty(key)) {
                        data.put(key, splitValues[i]);
                    }
                }
            }
            return data;
        }
        return null;
    }

    /**
     * The tag is passed to CampaignNotifier with each post. By default it is the current
     * millisecond time, which differs for pushes posted at different times. Campaign "247" uses
     * the event id instead. Other notifications whose landing type is not PROP_REC or PROJ_REC use
     * the campaign id, so pushes of one campaign share a tag, and the tag is null when that id is
     * missing.
     */
    private static String resolveNotificationTag(NotificationModel notificationModel) {
        String tag = String.valueOf(System.currentTimeMillis());
        if(notificationModel != null && notificationModel.getAttributes() != null) {
            NotificationAttributes notificationAttributes = notificationModel.getAttributes();
            String campId = notificationAttributes.getCampaignId();
            String landingType = notificationAttributes.getLandingType();
            if ("247".equals(campId)) {
                tag = notificationModel.getEventId();
            } else if (AppUtils2.isNullOrEmpty(landingType) || !(landingType.equals("PROP_REC") || landingType.equals("PROJ_REC"))) {
                // recommendation notifications keep the timestamp tag
                tag = campId;
            }
        }
        return tag;
    }

    /**
     * Builds the same read/unread map as addNotificationExtras, for the XID path, which needs the
     * map as a value rather than as an Intent extra. A null model gives null.
     */
    private static HashMap<String, String> buildTrackingData(NotificationModel notificationModel) {
        HashMap<String, String> data = null;
        if (notificationModel != null) {
            if ("READ".equalsIgnoreCase(notificationModel.getStatus())) {
                data = CampaignNotifier.buildTrackingData("READ",
                        notificationModel.getEventId(), "PUSH");
            } else {
                data = CampaignNotifier.buildTrackingData("UNREAD",
                        notificationModel.getEventId(), "PUSH");
            }
            if (notificationModel.getAttributes() != null && notificationModel.getAttributes().getNwsUrl() != null) {
                data = addNwsUrl(data, notificationModel.getAttributes().getNwsUrl());
            }
        }
        return data;
    }

    /**
     * Entry point. isFrom is used only when the screen is launched directly, and isSystemTray
     * chooses between posting and launching. A null model, null attributes or an empty landing
     * type does nothing at all, not even the splash screen. An unknown landing type, or a builder
     * that returns null, leads to the splash screen.
     */
    public static void route(Context context, NotificationModel notificationModel, String isFrom, boolean isSystemTray) {
        if (notificationModel == null || notificationModel.getAttributes() == null) return;

        String landingType = notificationModel.getAttributes().getLandingType();
        if (!AppUtils2.isNullOrEmpty(landingType)) {
            Intent intent = null;
            switch (landingType) {
                case "SRP":
                    intent = buildSrpIntent(context, notificationModel);
                    break;
                case "WV":
                    intent = buildWebViewIntent(context, notificationModel);
                    break;
                case "UA":
                    intent = buildUserActionIntent(context, notificationModel);
                    break;
                case "TR":
                    intent = buildTrendingIntent(context, notificationModel);
                    break;
                case "AS":
                    intent = buildAppScreenIntent(context, notificationModel);
                    break;
                case "PS":
                    intent = buildPlayStoreIntent(context, notificationModel);
                    break;
                case "XID":
                    intent = buildXidIntent(context, notificationModel);
                    break;
                case "PD":
                    intent = buildPropertyDetailIntent(context, notificationModel);
                    break;
                case "PROP_REC":
                    intent = buildPropertyRecomIntent(context, notificationModel);
                    break;
                case "PROJ_REC":
                    intent = buildProjectRecomIntent(context, notificationModel);
                    break;
                case "DL":
                    intent = buildDeepLinkIntent(context, notificationModel);
                    break;
                case "NPSRP":
                    intent = buildNpSrpIntent(context, notificationModel);
                    break;
                case "TCP_REC":
                    intent = buildTcpIntent(context, notificationModel);
                    break;
            }

            if(intent == null) {
                // unknown landing type or missing data falls back to the splash screen
                intent = buildSplashIntent(context, notificationModel);
            }

            if(isSystemTray) {
                // The request code is drawn from the full int range, so two notifications rarely
                // share a code and PendingIntent keeps their extras apart. FLAG_IMMUTABLE stops
                // the receiver from changing the intent.
                int randomId = new Random().nextInt();
                PendingIntent contentIntent = PendingIntent.getActivity(context,
                        randomId, intent, PendingIntent.FLAG_IMMUTABLE);
                showNotification(context, notificationModel, contentIntent, intent);
            } else {
                // Direct path: the intent starts at once with the caller's referrer, and no tray
                // entry is made.
                startActivityWithReferrer(context, isFrom, intent);
            }
        }
    }

}
