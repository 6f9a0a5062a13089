package com.valrilix.app.constants;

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

    private ApiConstants() {
    }
}
