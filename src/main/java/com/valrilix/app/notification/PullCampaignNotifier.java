/*
 * Schedules, shows and resets pull-campaign notifications using campaigns from PullCampaignConfig.
 * resetNotification and rescheduleNotificationTask save a start time under TIMESTAMP_<tag> and
 * then call scheduleTask. scheduleTask turns that time plus an interval from getIntervalMillis
 * into a GcmNetworkManager one-off task tagged with the notification type.
 * launchMatchingNotification builds the text with buildNotificationText, posts it through
 * showNotification and raises COUNT_TASK_PERFORMED_<tag>. That count decides whether the next wait
 * uses the initial delay or the repeat interval, or stops at the campaign's max count.
 */
package com.valrilix.app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;
import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.db.ActivityLogPDEoiHelper;
import com.valrilix.app.model.ProModelOffline;
import com.valrilix.app.model.PropertiesModelOffline;
import com.valrilix.app.model.SearchParamsModel;
import com.valrilix.app.srp.SearchResultActivityRevamp;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Notifier for scheduling and showing notifications.
 *
 */
public class PullCampaignNotifier {

    /**
     * Cancels the scheduled task for the given notification type.
     *
     * @param notificationType notificationType
     */
    public static void cancelNotificationTask(final NotificationType notificationType) {
        // Uses the same tag and service class that scheduleTask registers, so it removes the task
        // created there; a failure is only logged.
        try {
            GcmNetworkManager
                    .getInstance(ValriLix.getInstance()).
                    cancelTask(notificationType.tag(), NotificationSchedulingService.class);
        } catch(final Exception e){
            AppUtils2.logDebug("PULL_CAMPAIGN "+" cancel Notification Task failed matching campaign");
        }
    }

    /*
     * Launches notification based on specific notification type.
     *
     * @param context Context.
     * @param notificationType NotificationType.
     */
    static void launchMatchingNotification(final Context context,
                                           final NotificationType notificationType,
                                           final SearchParamsModel searchParamsModel,
                                           final String restUrl){
        // Only MATCHING_PROPERTY produces a notification; any other type reaches default and does
        // nothing.
        switch (notificationType) {
            case MATCHING_PROPERTY:
                try{
                    // A missing campaign is allowed here: getCampaignTitle then falls back to its
                    // default title.
                    final PullCampaignData pullCampaignData = PullCampaignConfig.findCampaign(context,notificationType);
                    Intent intent = new Intent(context, SearchResultActivityRevamp.class);
                    intent.putExtra("REST_URL_SRP_PAGE",restUrl);
                    // NEW_TASK lets the activity start from a context that is not an Activity, and
                    // SINGLE_TOP reuses the results screen if it is already on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("FROM_NOTIFICATION_KEY", "MAND_PULL_NOTIFICATION"+ "_" + notificationType.tag());
                    intent.putExtra("CS_TRACKING_REFERRER", "NOTIFICATION");
                    intent.putExtra("EOI_SOURCE", "_PULL_NOTIFICATION"+ "_" + notificationType.tag());
                    // The request code is random in 0 to 999, so successive PendingIntents usually
                    // differ and don't reuse an earlier intent's extras; two posts can still draw
                    // the same code.
                    final Random random = new Random();
                    final int requestCode = random.nextInt(1000);
                    // The type's tag doubles as the notification tag, so a new matching
                    // notification replaces the previous one instead of stacking.
                    final String notificationId = notificationType.tag();
                    if (searchParamsModel != null) {
                        final String notificationMsg = buildNotificationText(searchParamsModel,notificationType);
                        // An empty message suppresses both the notification and the count
                        // increment.
                        if (!AppUtils2.isNullOrEmpty(notificationMsg)) {
                            intent.putExtra("NOTIFICATION_TRACKING_DATA", CampaignNotifier.buildTrackingData("READ",
                                    ValriLix.getClientId() + "_" + System.currentTimeMillis(),"PULL"));

                            PendingIntent pIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);

                            showNotification(context, pIntent, null, getCampaignTitle(pullCampaignData),
                                    notificationMsg, notificationId);
                            // The count rises after posting. showNotification catches its own
                            // errors, so the count rises whenever the message was non-empty.
                            // getIntervalMillis reads this count to choose the next interval and
                            // to stop at the max count.
                            final NotificationType type = NotificationType.MATCHING_PROPERTY;
                            final int countPerformed = AppUtils.getIntWithDefault(context,"COUNT_TASK_PERFORMED_" + type.tag(),0);
                            AppUtils.saveIntSetting(context, "COUNT_TASK_PERFORMED_" + type.tag(),(countPerformed + 1));
                        }
                    }
                } catch(final Exception e){
                    AppUtils2.logDebug("PULL_CAMPAIGN "+" Failed Matching Campaign Creation "+e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns "" for a null model and for types other than the two handled. For MATCHING_PROPERTY
     * it joins a property-type phrase, a location phrase and a budget phrase. For example, plural
     * name Flats, BHK 2, locality Andheri and budget [5000000, …] give "2 BHK Flats in Andheri
     * starting from Rs. 5000000".
     */
    public static String buildNotificationText(final SearchParamsModel searchParamsModel, final NotificationType notificationType) {
        String notificationMsg = "";
        if (searchParamsModel == null) {
            return notificationMsg;
        } else {
            switch (notificationType) {
                case MATCHING_PROPERTY:
                    try {
                        ArrayList<String> propTypeList = searchParamsModel.getPropType();
                        // Falls back to the word Properties when there is no first property type
                        // or buildPropTypeText finds no plural name for it.
                        if (!AppUtils2.isNullOrEmptyList(propTypeList)) {
                            String fieldValue = buildPropTypeText(propTypeList.get(0), searchParamsModel);
                            if (!AppUtils2.isNullOrEmpty(fieldValue)) {
                                notificationMsg += fieldValue;
                            } else {
                                notificationMsg += "Properties";
                            }
                        } else {
                            notificationMsg += "Properties";
                        }
                    }catch(final Exception e){
                        // An error in the property-type step skips the location and budget steps
                        // and returns the text built so far.
                        break;
                    }
                    try {
                        String fieldValue = buildLocationText(searchParamsModel);
                        if (!AppUtils2.isNullOrEmpty(fieldValue)) {
                            notificationMsg += fieldValue;
                        }
                        // Only the first two budget entries are read. A usable lower bound wins,
                        // otherwise a usable upper bound; an entry that is blank, 0, or contains
                        // "request" is skipped. For example, [0, 8000000] adds " less than Rs.
                        // 8000000".
                        if (!AppUtils2.isNullOrEmptyList(searchParamsModel.getBudget())) {
                            String lowerBudget = searchParamsModel.getBudget().get(0);
                            if (!AppUtils2.isNullOrEmpty(lowerBudget) && !"0".equalsIgnoreCase(lowerBudget.trim())
                            &&!lowerBudget.toLowerCase().contains("request")) {
                                notificationMsg += " starting from Rs. " + lowerBudget ;
                            } else if (searchParamsModel.getBudget().size() > 1
                                    && !AppUtils2.isNullOrEmpty(searchParamsModel.getBudget().get(1))
                                    && !"0".equalsIgnoreCase(searchParamsModel.getBudget().get(1).trim())
                                    && !searchParamsModel.getBudget().get(1).toLowerCase().contains("request") ) {
                                notificationMsg += " less than Rs. " + searchParamsModel.getBudget().get(1);
                            }
                        }
                    } catch(final Exception e){

                    }
                    break;
                case LAST_SEARCH:
                    String fieldValue = "Fresh properties in ";
                    // The name comes from getLocalityNameMaps while the count comes from
                    // getLocalityIds; three ids give "Fresh properties in X & 2 more localities
                    // matching your search". With no localities the first city name is used, and
                    // with neither no place name is inserted.
                    if (searchParamsModel.getLocalityIds() != null && searchParamsModel.getLocalityIds().size() > 0) {
                        fieldValue += searchParamsModel.getLocalityNameMaps().get(0).getName();
                        if (searchParamsModel.getLocalityIds().size() > 1) {
                            fieldValue += " & " + (searchParamsModel.getLocalityIds().size() - 1) + " more localities";
                        }
                    } else if (searchParamsModel.getCityMap() != null && searchParamsModel.getCityMap().size() > 0) {
                        fieldValue += searchParamsModel.getCityMap().get(0).getName();
                    }
                    fieldValue += " matching your search";
                    notificationMsg += fieldValue;
                    break;
            }
        }
        return notificationMsg;
    }

    /*
     * Seconds until the next notification is due, or -1.
     */
    private static long getNextDelaySeconds(final Context context,final PullCampaignData pullCampaignData) {
        // Computes (lastTimestamp + interval − now) / 1000, for MATCHING_PROPERTY only. Callers
        // save the timestamp just before scheduling, so the result is close to the interval: 24
        // hours is 86400000 ms, which gives about 86400 s. A non-positive interval, another type
        // or an error returns -1; an overdue timestamp gives zero or less.
        try {
            final NotificationType notificationType = pullCampaignData.getNotificationType();
            if (NotificationType.MATCHING_PROPERTY == notificationType) {
                final long lastTimestamp = AppUtils.getLongPref(context, "TIMESTAMP_" + pullCampaignData.getNotificationType().tag());
                long currentTimestamp = System.currentTimeMillis();
                final long intervalMillis = PullCampaignNotifier.getIntervalMillis(context, pullCampaignData);
                if (intervalMillis > 0) {
                    return (lastTimestamp + intervalMillis - currentTimestamp) / 1000;
                }
            }
        }catch(final Exception e){
            AppUtils2.logDebug("PULL_CAMPAIGN "+" Matching Failed  "+e.getMessage());
        }
        return -1;
    }

    /**
     * Falls back to the fixed title when the campaign is null or its title is blank.
     */
    private static String getCampaignTitle(final PullCampaignData pullCampaignData) {
        try {
            if (pullCampaignData == null || AppUtils2.isNullOrEmpty(pullCampaignData.getTitle())) {
                return "Properties matching your interest";
            }
            return pullCampaignData.getTitle();
        }catch(final Exception e) {
            return "Properties matching your interest";
        }
    }

    /**
     * For MATCHING_PROPERTY it prefers the id stored by updateShortlist, then the most recently
     * contacted property from the activity log. It returns null for other types, when neither
     * exists, or on error.
     */
    public static String getShortlistedPropId(final Context context, final NotificationType notificationType) {
        try {
            if (notificationType == NotificationType.MATCHING_PROPERTY) {
                final String propId = AppUtils.getPreference(context,"SHORTLISTED_PROP_ID",null);
                if (!AppUtils2.isNullOrEmpty(propId)) {
                    return propId;
                }
                final String lastContactPropId = getLastContactedPropId(context);
                if (!AppUtils2.isNullOrEmpty(lastContactPropId)) {
                    return lastContactPropId;
                }
            }
        }catch(final Exception e){

        }
        return null;
    }

    /**
     * Returns null when the code is blank or has no entry in PROPERTY_TYPE_PLURAL_NAMES. The BHK
     * prefix is added only when the name doesn't contain "land", resCom is not C, and the first
     * BHK entry reads above 0 through getIntPref. For example, BHK 3 with Apartments gives "3 BHK
     * Apartments".
     */
    private static String buildPropTypeText(final String propTypeCode, SearchParamsModel searchParamsModel) {
        if (AppUtils2.isNullOrEmpty(propTypeCode)) {
            return null;
        }
        String value = AppConstants.PROPERTY_TYPE_PLURAL_NAMES.get(propTypeCode);
        if (AppUtils2.isNullOrEmpty(value)) {
            return null;
        }
        final boolean onlyLand = value.toLowerCase().contains("land");
        if (!onlyLand && !"C".equalsIgnoreCase(searchParamsModel.getResCom())) {
            if (!AppUtils2.isNullOrEmptyList(searchParamsModel.getBhk()) && AppUtils.getIntPref(searchParamsModel.getBhk().get(0), 0) > 0) {
                value = searchParamsModel.getBhk().get(0) + " BHK " + value;
            }
        }
        return value;
    }

    /**
     * Picks one place in this order: building, then locality, then city, each taken from the first
     * entry with a non-empty name. It is prefixed with " in " and "" is returned when none
     * qualifies or on error.
     */
    private static String buildLocationText(SearchParamsModel searchParamsModel) {
        try {
            String value = "";
            boolean setText = false;
            if (searchParamsModel.getBuildingNameMaps() != null && searchParamsModel.getBuildingNameMaps().size() > 0 &&
                    searchParamsModel.getBuildingNameMaps().get(0) != null && !AppUtils2.isNullOrEmpty(
                    searchParamsModel.getBuildingNameMaps().get(0).getName())) {
                value = " in " + searchParamsModel.getBuildingNameMaps().get(0).getName();
                setText = true;
            }
            if (!setText && !AppUtils2.isNullOrEmptyList(searchParamsModel.getLocalityNameMaps()) && searchParamsModel.getLocalityNameMaps().get(0) != null && !AppUtils2.isNullOrEmpty(
                    searchParamsModel.getLocalityNameMaps().get(0).getName())) {
                value += " in " + searchParamsModel.getLocalityNameMaps().get(0).getName();
                setText = true;
            }
            if (!setText && searchParamsModel.getCityMap() != null && searchParamsModel.getCityMap().size() > 0 && searchParamsModel.getCityMap().get(0) != null
                    && !AppUtils2.isNullOrEmpty(searchParamsModel.getCityMap().get(0).getName())) {
                value += " in " + searchParamsModel.getCityMap().get(0).getName();
            }
            return value;
        }catch (final Exception e){
            return "";
        }
    }

    /**
     * Returns the id only when the most recent contacted record wraps a PropertiesModelOffline;
     * any other model type, a null or an error gives null.
     */
    public static String getLastContactedPropId(final Context context) {
        try {
            ActivityLogPDEoiHelper helper = new ActivityLogPDEoiHelper(context);
            final ProModelOffline proDetailModel = helper.fetchMostRecentContactedProperty();
            if (proDetailModel != null && proDetailModel.getProModel() != null) {
                if (proDetailModel.getProModel() instanceof PropertiesModelOffline) {
                    final PropertiesModelOffline model = (PropertiesModelOffline) proDetailModel.getProModel();
                    return model.getPropId();
                }
            }
        } catch(final Exception e){

        }
        return null;
    }

    /**
     * Both switches default to true when never written, and any other type reports false;
     * setNotificationEnabled writes the same keys.
     */
    public static boolean isNotificationEnabled(final Context context,final NotificationType notificationType) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (NotificationType.MATCHING_PROPERTY == notificationType) {
            return prefs.getBoolean(context.getResources().getString(R.string.matching_property_alerts), true);
        } else if (NotificationType.LAST_SEARCH == notificationType) {
            return prefs.getBoolean(context.getResources().getString(R.string.last_search_property_alerts), true);
        }
        return false;
    }

    /**
     * Returns -1 once the stored count reaches a positive maxCount, so a maxCount of 0 or less
     * never stops the campaign. At count 0 it uses initialDelayHours; after that it uses
     * intervalHours. For example, count 1, max 3 and intervalHours 24 give 86400000. Non-positive
     * hours or a null campaign also give -1.
     */
    public static long getIntervalMillis(Context context,PullCampaignData pullCampaignData) {
        if (pullCampaignData != null) {
            final int countPerformed = AppUtils.getIntWithDefault(context,"COUNT_TASK_PERFORMED_" + pullCampaignData.getNotificationType().tag(), 0);
            final int maxOccurence = pullCampaignData.getMaxCount();
            if (maxOccurence > 0 && countPerformed >= maxOccurence) {
                return -1;
            }
            if (countPerformed > 0) {
                int intervalHrs = pullCampaignData.getIntervalHours();
                if (intervalHrs > 0) {
                    return TimeUnit.HOURS.toMillis(intervalHrs);
                }
            } else {
                int initialWaitHrs = pullCampaignData.getInitialDelayHours();
                if (initialWaitHrs > 0) {
                    return TimeUnit.HOURS.toMillis(initialWaitHrs);
                }
            }
        }
        return -1;
    }

    /**
     * Selects MATCHING_PROPERTY campaigns by comparing tag strings and resets each one; any
     * failure is only logged.
     */
    public static void initMatchingCampaigns(final Context context) {
        try {
            final ArrayList<PullCampaignData> pullCampaignDataArrayList = PullCampaignConfig.loadCampaigns(context);
            final Iterator<PullCampaignData> iterator = pullCampaignDataArrayList.iterator();
            while (iterator.hasNext()) {
                final PullCampaignData pullCampaignData = iterator.next();
                final NotificationType type = pullCampaignData.getNotificationType();
                if (type != null && type.tag().equals(NotificationType.MATCHING_PROPERTY.tag())) {
                    resetNotification(context, pullCampaignData);
                }
            }
        } catch (final Exception e) {
            AppUtils2.logDebug("PULL_CAMPAIGN "+" Matching campaign initialzation Failed ");
        }
    }
    /**
     * Writes each campaign's user switch before resetting it, and resetNotification reads that
     * switch. So false cancels the matching task, and true reschedules it when the campaign itself
     * is enabled.
     */
    public static void resetAllCampaigns(final Context context, final boolean enabled) {
        final ArrayList<PullCampaignData> pullCampaignDataList = PullCampaignConfig.loadCampaigns(context);
        if (!AppUtils2.isNullOrEmptyList(pullCampaignDataList)) {
            for (final PullCampaignData pullCampaignData : pullCampaignDataList) {
                if (pullCampaignData != null) {
                    PullCampaignNotifier.setNotificationEnabled(context, pullCampaignData.getNotificationType(), enabled);
                    PullCampaignNotifier.resetNotification(context, pullCampaignData);
                }
            }
        }
    }
    /**
     * Unlike resetNotification, this keeps the performed count, so the new delay uses
     * intervalHours once a notification has been shown. Campaigns are matched by identity here;
     * when none matches, pullCampaignData ends as null and nothing is scheduled.
     */
    public static void rescheduleNotificationTask(final Context context, final NotificationType notificationType) {
        try {
            if (NotificationType.MATCHING_PROPERTY == notificationType) {
                PullCampaignData pullCampaignData = null;
                final ArrayList<PullCampaignData> pullCampaignDataList = PullCampaignConfig.loadCampaigns(context);
                final Iterator<PullCampaignData> iterator = pullCampaignDataList.iterator();
                while (iterator.hasNext()) {
                    pullCampaignData = iterator.next();
                    if (notificationType == pullCampaignData.getNotificationType()) {
                        break;
                    } else {
                        pullCampaignData = null;
                    }
                }
                if (pullCampaignData != null && pullCampaignData.isEnabled() && PullCampaignNotifier.isNotificationEnabled(context, notificationType)) {
                    // The timestamp must be saved before scheduleTask, because getNextDelaySeconds
                    // measures the delay from it.
                    saveTimestamp(context, notificationType, System.currentTimeMillis());
                    scheduleTask(context, pullCampaignData);
                }
            }
        } catch(final Exception e){
            AppUtils2.logDebug("PULL_CAMPAIGN "+" rescheduleNotificationTask failed "+e.getMessage());
        }
    }
    /**
     * Restarts one campaign from its current configuration and the user's switch; a null campaign
     * is logged and ignored.
     */
    public static void resetNotification(final Context context, final PullCampaignData pullCampaignData) {
        try {
            if (pullCampaignData == null) {
                AppUtils2.logDebug("PULL_CAMPAIGN Pull Reset Notification failed");
                return;
            }
            // Records the LAST_SEARCH campaign's own enabled flag; saveLastSearchEnabled ignores
            // other types.
            saveLastSearchEnabled(context, pullCampaignData);

            NotificationType notificationType = NotificationType.MATCHING_PROPERTY;
            if (notificationType == pullCampaignData.getNotificationType()) {
                // Zeroing the count makes getIntervalMillis use initialDelayHours next, and it
                // also lifts a max count that was already reached.
                AppUtils.saveIntSetting(context, "COUNT_TASK_PERFORMED_" + notificationType.tag(),0);

                notificationType = pullCampaignData.getNotificationType();
                // Scheduling needs both the campaign's enabled flag and the user's switch; if
                // either is off, any pending task with this tag is cancelled.
                if ( pullCampaignData.isEnabled() && PullCampaignNotifier.isNotificationEnabled(context, notificationType)) {
                    saveTimestamp(context, notificationType, System.currentTimeMillis());
                    scheduleTask(context, pullCampaignData);
                } else {
                    cancelNotificationTask(notificationType);
                }
            }else if(NotificationType.LAST_SEARCH == pullCampaignData.getNotificationType()){
                // For LAST_SEARCH the work goes to CampaignNotifier, and only when the user switch
                // is on; with the switch off nothing changes.
                if (PullCampaignNotifier.isNotificationEnabled(context, pullCampaignData.getNotificationType())) {
                    if(pullCampaignData.isEnabled()) {
                        CampaignNotifier.setPropertyAlertsEnabled(Boolean.TRUE);
                    }else{
                        CampaignNotifier.cancelLastSearchCampaign();
                    }
                }
            }
        } catch(final Exception e){
                AppUtils2.logDebug("PULL_CAMPAIGN Failed to reset Notification campaign" + e.getMessage());
        }
    }

    /**
     * Adding stores the id as the shortlisted property and restarts the matching campaign, which
     * zeroes its count and timer. Removing clears the stored id only if it equals propId ignoring
     * case, and it does not reschedule anything.
     */
    public static void updateShortlist(final Context context, final String propId, final boolean addToShortlist) {
        if (addToShortlist) {
            AppUtils.storeKeyValue("SHORTLISTED_PROP_ID",propId);
            final PullCampaignData campaign = PullCampaignConfig.findCampaign(context, NotificationType.MATCHING_PROPERTY);
            PullCampaignNotifier.resetNotification(context, campaign);
        } else {
            String shortlistedPropId = AppUtils.getPreference(ValriLix.getInstance(),"SHORTLISTED_PROP_ID",null);
            if (propId.equalsIgnoreCase(shortlistedPropId)) {
                AppUtils.storeKeyValue("SHORTLISTED_PROP_ID",null);
            }
        }

    }

    private static void scheduleTask(Context context, PullCampaignData pullCampaignData) {
        if (pullCampaignData == null) { return; }

        // Scheduling happens on any network. If scheduling fails, the failure is only logged, and
        // a previously scheduled task with the same tag stays as it was.
        try {
            // Only a positive delay is scheduled, so -1 from a stopped campaign or an overdue
            // timestamp leaves any existing task as it was.
            long nextDelay = getNextDelaySeconds(context, pullCampaignData);
            if (nextDelay > 0) {
                // With the type tag as the task tag, setUpdateCurrent(true) replaces a pending
                // task with that tag, so each type has at most one. setPersisted keeps the task
                // across device reboots, and the window lets it run up to 20 seconds after the
                // delay.
                OneoffTask task = new OneoffTask.Builder()
                        .setService(NotificationSchedulingService.class)
                        .setTag(pullCampaignData.getNotificationType().tag())
                        .setRequiredNetwork(Task.NETWORK_STATE_CONNECTED)
                        .setUpdateCurrent(true)
                        .setPersisted(true)
                        .setExecutionWindow(nextDelay, nextDelay + 20)
                        .build();
                GcmNetworkManager.getInstance(context).schedule(task);
            }
        } catch (final Exception e) {
            if(pullCampaignData.getNotificationType() != null) {
                AppUtils2.logDebug("GCMNetworkManager failed to schedule task: " + pullCampaignData.getNotificationType().tag() + ". Play services not available"+AppUtils.getAppInfo(context).toString());
            }else{
                AppUtils2.logDebug("GCMNetworkManager failed to schedule task. Play services not available"+AppUtils.getAppInfo(context).toString());
            }
        }
    }

    /**
     * Only LAST_SEARCH campaigns store their enabled flag, under last_search_campaign_enabled.
     */
    public static void saveLastSearchEnabled(final Context context, final PullCampaignData pullCampaignData) {
        if (NotificationType.LAST_SEARCH == pullCampaignData.getNotificationType()) {
            AppUtils.saveBoolFlag(context, "last_search_campaign_enabled",pullCampaignData.isEnabled());
        }
    }
    /**
     * Writes the switch that isNotificationEnabled reads; types other than the two handled are
     * ignored.
     */
    public static void setNotificationEnabled(final Context context,final NotificationType notificationType, boolean enabled) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (NotificationType.MATCHING_PROPERTY == notificationType) {
            prefs.edit().putBoolean(context.getResources().getString(R.string.matching_property_alerts),enabled).apply();
        } else if (NotificationType.LAST_SEARCH == notificationType) {
            prefs.edit().putBoolean(context.getResources().getString(R.string.last_search_property_alerts),enabled).apply();
        }
    }

    /**
     * Uses the user's ringtone, vibrate and LED settings, returns at once for a null context, and
     * logs any other failure. A non-null bmLarge selects BigPictureStyle with the text as summary;
     * otherwise BigTextStyle shows the full text. In both cases the launcher icon is the large
     * icon.
     */
    public static void showNotification(final Context context, final PendingIntent intent,
                                                   Bitmap bmLarge, final String title, final String contentText,
                                                   final String notificationId,
                                                   final NotificationCompat.Action... actions) {
        if (context == null) {
            return;
        }
        try {
            // SharedPreferences
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            // Get the user preferences for sound, led and vibrate
            final Uri soundUri = Uri.parse(preferences.getString(
                    context.getString(R.string.notification_new_message_ringtone_key),
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString()));
            final boolean vibrate = preferences.getBoolean(context.getString(
                    R.string.notification_new_message_vibrate_key), true);
            final boolean showLed = preferences.getBoolean(context.getString(
                    R.string.notification_new_message_led_key), true);
            // Sound is set separately through setSound, so only lights and vibrate go into the
            // defaults mask; with both off the mask is 0.
            int notificationDefaults = (showLed ? Notification.DEFAULT_LIGHTS : 0)
                    | (vibrate ? Notification.DEFAULT_VIBRATE : 0);

            final NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            final NotificationCompat.Builder builder;
            Bitmap bmPlaceholder = BitmapFactory.decodeResource(context.getResources(), R.mipmap.nn_launcher_icon_new);
            if (bmLarge != null) {
                builder = new NotificationCompat.Builder(context)
                        .setContentIntent(intent)
                        .setContentTitle(title)
                        .setSound(soundUri)
                        .setContentText(contentText)
                        .setSmallIcon(getSmallIconRes())
                        .setAutoCancel(true)
                        .setLargeIcon(bmPlaceholder)
                        .setDefaults(notificationDefaults)
                .setVisibility(Notification.VISIBILITY_PRIVATE)
                .setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bmLarge)
                        .setSummaryText(contentText));
            } else {
                builder = new NotificationCompat.Builder(context)
                        .setContentIntent(intent)
                        .setContentTitle(title)
                        .setContentText(contentText)
                        .setSound(soundUri)
                        .setAutoCancel(true)
                        .setSmallIcon(getSmallIconRes())
                        .setLargeIcon(bmPlaceholder)
                        .setDefaults(notificationDefaults)
                        .setVisibility(Notification.VISIBILITY_PRIVATE)
                        .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(contentText));
            }
            // Actions are optional varargs; launchMatchingNotification passes none.
            if (actions != null && actions.length > 0) {
                for (final NotificationCompat.Action action : actions) {
                    builder.addAction(action);
                }
            }
            final Notification notification = builder.build();
            // hide the system right icon in the notification views
            int rightIconId = context.getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());
            if (rightIconId != 0) {
                if (notification.contentView != null) {
                    notification.contentView.setViewVisibility(rightIconId, View.INVISIBLE);
                }
                if (notification.headsUpContentView != null) {
                    notification.headsUpContentView.setViewVisibility(rightIconId, View.INVISIBLE);
                }
                if (notification.bigContentView != null) {
                    notification.bigContentView.setViewVisibility(rightIconId, View.INVISIBLE);
                }
            }

            // A fixed id of 1 under the tag notificationId means a later post with the same tag
            // replaces the earlier notification.
            notificationManager.notify(notificationId, 1, notification);
        }catch(final Exception e){
            AppUtils2.logDebug("PULL_CAMPAIGN "+" Matching campaign show notification failed "+e.getMessage());
        }
    }

    private static int getSmallIconRes() {
        return R.drawable.notif_small_icon;
    }

    /**
     * Stores the timestamp for the given notification type.
     *
     * @param context Context.
     * @param notificationType Notification Type.
     * @param timestamp timestamp.
     */
    private static void saveTimestamp(final Context context, final NotificationType notificationType, final long timestamp) {
        // getNextDelaySeconds reads the TIMESTAMP_<tag> key as the start of the current wait.
        AppUtils.saveLongPreference(context, "TIMESTAMP_" + notificationType.tag(),timestamp);
    }
}
