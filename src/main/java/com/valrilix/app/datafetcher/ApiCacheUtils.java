/*
 * Decides whether a cached API response may still be used, turns request urls into normalized
 * cache keys, and schedules a periodic background cache refresh. isCacheValid rejects missing or
 * empty entries and then asks isExpired, which measures the entry's cached time against the expiry
 * picked by getEffectiveExpiry. getCachedResponse runs a url through buildCacheUrl, which strips
 * the session part, passes the query parameters through sanitizeParams and appends the sorted
 * result to the base url. scheduleCacheUpdate enqueues a six-hourly WorkManager job for
 * GCMTaskService when AppUtils.isWifiConnected returns true.
 */
package com.valrilix.app.datafetcher;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.ApiConstants;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.datafetcher.model.ApiCacheEntry;
import com.valrilix.app.datafetcher.services.GCMTaskService;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class ApiCacheUtils {

    /**
     * The null and empty-response checks must come first because isExpired reads the entry's
     * expiry and cached time; request must be non-null too, since its expiry fields are read.
     */
    public static boolean isCacheValid(DataRequest request, ApiCacheEntry cacheEntry) {
        if (cacheEntry == null || AppUtils2.isEmpty(cacheEntry.getResponse())) {
            AppLog.logDebug("ApiCacheUtils", "cache not avail");
            return false;
        } else {
            if (isExpired(request, cacheEntry)) {
                AppLog.logDebug("ApiCacheUtils", "Cache expired");
                return false;
            } else {
                AppLog.logDebug("ApiCacheUtils", "Cache not expired");
                return true;
            }
        }
    }

    /**
     * Returns the normalized cache url built from the given url, not a stored response, or null
     * when AppUtils2.isEmpty reports the url empty.
     */
    public static String getCachedResponse(String url) {
        String cachedUrl = null;
        if (!AppUtils2.isEmpty(url)) {
            cachedUrl = buildCacheUrl(url);
        }
        return cachedUrl;
    }

    // Uses the request's expiry, falling back to the cache entry's and then to the defaults
    private static long getEffectiveExpiry(final DataRequest request, final ApiCacheEntry cacheEntry) {
        final boolean isAppForeground = AppUtils.isAppInForeground();
        long expiry = isAppForeground ? request.getOnlineExpiryTime() : request.getOfflineExpiryTime();
        long cachedExpiry = isAppForeground ? cacheEntry.getOnlineExpiryTime() : cacheEntry.getOfflineExpiryTime();
        // Foreground reads the online fields and background the offline ones; negative means unset
        // and zero counts as set. Example in the foreground: request -1 and entry 60000 give
        // 60000, while both -1 give DEFAULT_ONLINE_EXPIRY_TIME.
        if (expiry < 0) {
            expiry = cachedExpiry < 0 ? (isAppForeground ? ApiConstants.DEFAULT_ONLINE_EXPIRY_TIME : ApiConstants.DEFAULT_OFFLINE_EXPIRY_TIME) : cachedExpiry;
        }
        return expiry;
    }

    /**
     * Changes the caller's map in place, removing empty values and every EXCLUDED_CACHE_PARAMS
     * key, then copies the rest into a TreeMap so that key order, and with it the cache url, does
     * not depend on input order. Example: {b=2, a=1, c with an empty value} becomes {a=1, b=2}
     * when neither a nor b is excluded; a null or empty map gives null.
     */
    public static Map<String, String> sanitizeParams(final Map<String, String> unsortedFields) {
        Map<String, String> fields = unsortedFields;
        if (fields != null && fields.size() > 0) {
            removeEmptyValues(fields);

            for (String field : ApiConstants.EXCLUDED_CACHE_PARAMS) {
                fields.remove(field);
            }

            fields = new TreeMap<String, String>(fields);
        } else {
            fields = null;
        }
        return fields;
    }

    /**
     * A value stored under the network class takes precedence and must parse as an int, or parseInt
     * throws. Otherwise the network class's entry in LISTING_PACK_IDS is used, with 15000 when it has
     * none.
     */
    public static int getTimeoutMillis(){
        String cachedValue = AppUtils.getStoredValue(ValriLix.getInstance(),String.valueOf(AppUtils2.getNetworkClass()));
        if(!AppUtils2.isEmpty(cachedValue)){
            return Integer.parseInt(cachedValue);
        }

        long networkClass = AppUtils2.getNetworkClass();
        return AppConstants.LISTING_PACK_IDS.get(networkClass) == null ? 15000 : AppConstants.LISTING_PACK_IDS.get(networkClass);
    }

    private static boolean isExpired(final DataRequest request, final ApiCacheEntry cacheEntry) {
        long effectiveExpiry = getEffectiveExpiry(request, cacheEntry);
        // The result of AppUtils2.isWithinWindow on the cached time, the current time and the
        // effective expiry is returned unchanged as the expired flag.
        return AppUtils2.isWithinWindow(cacheEntry.getCachedTime(), System.currentTimeMillis(), effectiveExpiry);
    }

    /** The url without its session part; the url itself when it holds none. */
    private static String stripDynamicPart(final String url) {
        final String dynamicPart = AppUtils.getSessionUrlPart(url);
        // The contains check skips replace when the part is absent; String.replace removes every
        // occurrence, not only the first.
        if (!AppUtils2.isEmpty(dynamicPart) && url.contains(dynamicPart)) {
            return url.replace(dynamicPart, "");
        } else {
            return url;
        }
    }

    private static void removeEmptyValues(final Map<String, String> fieldValueMap) {
        if (fieldValueMap != null && fieldValueMap.size() > 0) {
            // Removing through the iterator avoids the ConcurrentModificationException that
            // calling remove on the map inside this loop would raise.
            Iterator<Map.Entry<String, String>> iterator = fieldValueMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> field = iterator.next();
                if (field != null && AppUtils2.isEmpty(field.getValue())) {
                    iterator.remove();
                }
            }
        }
    }

    private static String buildCacheUrl(final String url) {
        String normalizedUrl = null;
        if (!AppUtils2.isEmpty(url)) {
            normalizedUrl = stripDynamicPart(url);
            Map<String, String> requestParams = null;
            try {
                requestParams = AppUtils2.getQueryParams(url);
            } catch (Exception e) {
                e.printStackTrace();
            }

            final Map<String, String> params = sanitizeParams(requestParams);
            final String baseUrl = AppUtils2.getBaseUrl(normalizedUrl);

            normalizedUrl = AppUtils2.appendParams(baseUrl, params);
        }

        return normalizedUrl;
    }
    public static void scheduleCacheUpdate(){

        // Nothing is enqueued and the flag is not saved unless Wi-Fi is connected at call time.
        boolean isEligible = AppUtils.isWifiConnected();
        if (isEligible) {
            Constraints someConstraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.UNMETERED)
                    .setRequiresCharging(true)
                    .build();

            // Runs GCMTaskService every 6 hours, only on an unmetered network while charging; the
            // same tag is set both as a work tag and as REQUIRED_TAG input data.
            PeriodicWorkRequest request =
                    new PeriodicWorkRequest.Builder(GCMTaskService.class,6, TimeUnit.HOURS)
                            .addTag("TASK_TAG_WIFI_AND_CHARGING")
                            .setConstraints(someConstraints)
                            .setInputData(new Data.Builder().putString("REQUIRED_TAG", "TASK_TAG_WIFI_AND_CHARGING").build())
                            .build();
            // Enqueue the Request
            WorkManager.getInstance(ValriLix.getInstance()).enqueue(request);

            // The flag is saved after the enqueue; WorkManager.enqueue adds a separate periodic
            // request on each call of this method.
            AppUtils.saveBoolFlag(ValriLix.getInstance(),"KEY_CACHE_UPDATION_TASK_SCHEDULED",true);
        } else {
            AppUtils2.logError("GCMNetworkManager failed to schedule task. Play services not available" + AppUtils.getAppInfo(ValriLix.getInstance()).toString());
        }

    }

}
