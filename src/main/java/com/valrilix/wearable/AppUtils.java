package com.valrilix.wearable;

import com.valrilix.app.utils.ActivityTransition;

/**
 * Small helpers of the watch side of the data layer.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** The object Java-serialized in these bytes, or null when there are none or they cannot be read. */
    public static Object deserialize(byte[] data) {
        return ActivityTransition.deserialize(data);
    }

    /** True for null or "". */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
