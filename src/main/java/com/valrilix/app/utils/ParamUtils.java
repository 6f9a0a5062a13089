package com.valrilix.app.utils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Query-string helpers of the notification fetch service.
 */
public final class ParamUtils {

    private ParamUtils() {
    }

    /** The url-decoded query parameters of a url (or of a bare "a=1&b=2" query). */
    public static Map<String, String> parseQuery(String url) throws UnsupportedEncodingException {
        return StringUtils.parseQueryToMap(url);
    }

    /** True for a non-null string that is not empty after trimming. */
    public static boolean isValidString(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
