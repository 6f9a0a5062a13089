package com.valrilix.app.constants;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Cache expiry values, in milliseconds, used when requests are sent through the data fetcher.
 * A negative expiry means "not set": ApiCacheUtils then falls back to the cache entry's own
 * expiry and, failing that, to the DEFAULT_ values (15 minutes online, one day offline, as in
 * ApiCacheDatabase's validity defaults).
 */
public final class ApiConstants {

    public static final long OFFLINE_EXPIRY_TIME = -1;
    public static final long ONLINE_EXPIRY_TIME = -1;

    public static final long DEFAULT_ONLINE_EXPIRY_TIME = TimeUnit.MINUTES.toMillis(15);
    public static final long DEFAULT_OFFLINE_EXPIRY_TIME = TimeUnit.DAYS.toMillis(1);

    /**
     * Listing pack timeouts, in milliseconds, read through AppConstants.LISTING_PACK_IDS by
     * ApiCacheUtils.getTimeoutMillis. No other value is given anywhere, so each is that method's
     * own fallback of 15000.
     */
    public static final int LISTING_PACK_1 = 15000;
    public static final int LISTING_PACK_2 = 15000;
    public static final int LISTING_PACK_3 = 15000;
    public static final int LISTING_PACK_4 = 15000;

    /** Minimum time between two runs of each phase of GCMTaskService's background sync: one day. */
    public static final long SAVED_SEARCHES_UPDATE_INTERVAL = TimeUnit.DAYS.toMillis(1);
    public static final long CACHE_UPDATE_INTERVAL = TimeUnit.DAYS.toMillis(1);
    public static final long PREFETCH_INTERVAL = TimeUnit.DAYS.toMillis(1);

    /** Per api code entry limits of the API cache; codes not listed use ApiCacheDatabase's 10. */
    public static final Map<Integer, Integer> CACHE_ENTRY_LIMITS = Collections.emptyMap();

    /** Api codes whose cache entries the background sync refreshes; none are named. */
    public static final String[] REFRESHABLE_API_CODES = new String[0];

    /** Request parameters left out of cache keys; none are named. */
    public static final String[] EXCLUDED_CACHE_PARAMS = new String[0];

    private ApiConstants() {
    }
}
