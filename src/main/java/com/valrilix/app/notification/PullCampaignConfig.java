/*
 * Keeps the pull-campaign configuration in a static cache and finds campaigns by notification
 * type. loadCampaigns fills the cache from the first source that gives a model: the existing cache
 * if it has campaigns, then the JSON stored under PULL_CAMPAIGN_CONFIG_PREF, then the bundled
 * campaign_config.txt asset. findCampaign, getLastModified and isConfigStale read through that
 * cache and call loadCampaigns when it is empty. setCachedModel lets other code replace the cache
 * directly.
 */
package com.valrilix.app.notification;

import android.content.Context;

import com.google.gson.Gson;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.io.InputStream;
import java.util.ArrayList;

public class PullCampaignConfig {
    /**
     * Shared by every static method here. It is null until loadCampaigns parses a config or
     * setCachedModel is called, and loadCampaigns treats a model whose campaign list is null or
     * empty as not loaded.
     */
    private static PullCampaignModel cachedModel = null;

    /*
    fetch campaign data from model
     */
    public static PullCampaignData findCampaign(final Context context, final NotificationType notificationType) {
        try {
            // A cached model with an empty, non-null list is used as it is, so no reload happens
            // and the loop finds nothing.
            ArrayList<PullCampaignData> campaignList = PullCampaignConfig.cachedModel == null ? null : PullCampaignConfig.cachedModel.getCampaigns();
            if (campaignList == null) {
                campaignList = PullCampaignConfig.loadCampaigns(context);
            }
            if (campaignList != null) {
                for (final PullCampaignData pullCampaignData : campaignList) {
                    final NotificationType type = pullCampaignData.getNotificationType();
                    // Matches on id() rather than object identity and skips campaigns with a null
                    // type. The first match in list order wins. Any exception, including one from
                    // a null notificationType, ends in returning null.
                    if (type != null && type.id() == notificationType.id()) {
                        return pullCampaignData;
                    }
                }
            }
        } catch (final Exception ignore) {

        }
        return null;
    }

    /**
     * Loads the config first if nothing is cached, and returns -1 when no source produced a model.
     */
    public static long getLastModified(final Context context) {
        if (PullCampaignConfig.cachedModel == null) {
            PullCampaignConfig.loadCampaigns(context);
        }
        if (PullCampaignConfig.cachedModel != null) {
            return PullCampaignConfig.cachedModel.getLastModified();
        }
        return -1;
    }


    public static ArrayList<PullCampaignData> loadCampaigns(Context context) {
        ArrayList<PullCampaignData> pullCampaignList = null;
        // Returns early only when the cache holds a non-empty list; otherwise every source is
        // tried again and the cache is overwritten.
        if (null != PullCampaignConfig.cachedModel && PullCampaignConfig.cachedModel.getCampaigns() != null
                && !PullCampaignConfig.cachedModel.getCampaigns().isEmpty()) {
            return PullCampaignConfig.cachedModel.getCampaigns();
        }
        try {
            //attempt loading from preference
            final String prefJSON = AppUtils.
                    getPreference(context, "PULL_CAMPAIGN_CONFIG_PREF",null);
            if (!AppUtils2.isNullOrEmpty(prefJSON)) {
                PullCampaignConfig.cachedModel = AppUtils2.fromJson(prefJSON, PullCampaignModel.class);
            }
            if (PullCampaignConfig.cachedModel != null) {
                pullCampaignList = PullCampaignConfig.cachedModel.getCampaigns();
            }

        } catch (final Exception e) {
            // If parsing the stored JSON fails, the error is logged and cachedModel keeps its
            // earlier value, so the asset step below can still run.
            AppUtils.logNonFatal(e, "PULL CAMPAIGN SELECTION : COULD NOT READ FROM SHARED PREFERENCE");
            e.printStackTrace();
            pullCampaignList = null;
        }
        // The asset is read only when neither the cache nor the preference produced a non-empty
        // campaign list.
        if (PullCampaignConfig.cachedModel == null || PullCampaignConfig.cachedModel.getCampaigns() == null || PullCampaignConfig.cachedModel.getCampaigns().isEmpty()) {
            //load from assets
            final String file = "campaign_config.txt";
            String jsonString = null;
            try {
                final InputStream is = context.getAssets().open(file);
                // The buffer is sized from available() and filled by one read, then decoded as
                // UTF-8.
                final int size = is.available();
                final byte[] buffer = new byte[size];
                is.read(buffer);
                jsonString = new String(buffer,"UTF-8");
                is.close();
            } catch (final Exception e) {
                AppUtils.logNonFatal(e, "PULL CAMPAIGN : COULD NOT READ LOCAL ASSET");
                e.printStackTrace();
            }
            if (!AppUtils2.isNullOrEmpty(jsonString)) {
                final Gson gson = new Gson();
                PullCampaignConfig.cachedModel = gson.fromJson(jsonString,PullCampaignModel.class);
                pullCampaignList = PullCampaignConfig.cachedModel.getCampaigns();
            }
        }
        return pullCampaignList;
    }

    /**
     * Compares a caller-supplied lastModified with the stored one: stored 1000 and given 2000
     * returns true, while stored 2000 and given 2000 returns false. With no cache and no stored
     * JSON it returns true without touching the asset; otherwise getLastModified may load, and a
     * result of -1 counts as stale.
     */
    public static boolean isConfigStale(final Context context, long lastModified) {
        if (PullCampaignConfig.cachedModel == null
                && AppUtils2.isNullOrEmpty(AppUtils.getPreference(context, "PULL_CAMPAIGN_CONFIG_PREF",null))) {
            return true;
        } else {
            final long lastSavedModified = PullCampaignConfig.getLastModified(context);
            return lastSavedModified == -1 || lastSavedModified < lastModified;
        }
    }

    /**
     * Replaces the cache wholesale without writing the preference, so the static value is lost
     * when the process ends.
     */
    public static void setCachedModel(final PullCampaignModel pullCampaignModel) {
        PullCampaignConfig.cachedModel = pullCampaignModel;
    }
}
