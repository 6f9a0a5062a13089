package com.valrilix.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Small text, list, query-string and screen helpers.
 */
public final class StringUtils {

    private static final String WHATSAPP_PACKAGE = "com.whatsapp";

    private StringUtils() {
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** A message worth showing: not null and not blank. */
    public static boolean isValidMessage(CharSequence message) {
        return message != null && !TextUtils.isEmpty(message.toString().trim());
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListNullOrEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Reads "a=1&b=2" (or a whole url, whose part after '?' is read) into an ordered map, values
     * url-decoded. A key without '=' maps to "".
     */
    public static Map<String, String> parseQueryToMap(String query) {
        Map<String, String> result = new LinkedHashMap<>();
        if (isNullOrEmpty(query)) {
            return result;
        }
        String text = query;
        int questionMark = text.indexOf('?');
        if (questionMark >= 0) {
            text = text.substring(questionMark + 1);
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String key = equals >= 0 ? pair.substring(0, equals) : pair;
            String value = equals >= 0 ? pair.substring(equals + 1) : "";
            result.put(decode(key), decode(value));
        }
        return result;
    }

    /**
     * Builds "k1=v1&k2=v2" from the map, keys and values url-encoded, entries with a null value
     * left out; with withQuestionMark the result starts with '?'.
     */
    public static String buildQueryStringEncoded(Map<String, ?> params, boolean withQuestionMark) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(encode(entry.getKey())).append('=').append(encode(String.valueOf(entry.getValue())));
            }
        }
        return withQuestionMark && builder.length() > 0 ? "?" + builder : builder.toString();
    }

    public static String formatParams(Map<String, ?> params, boolean withQuestionMark) {
        return buildQueryStringEncoded(params, withQuestionMark);
    }

    /** Adds key=value to the url, with '?' or '&' as the url needs. */
    public static String appendUrlParam(String url, String key, String value) {
        String base = url == null ? "" : url;
        String separator = base.contains("?") ? (base.endsWith("?") || base.endsWith("&") ? "" : "&") : "?";
        return base + separator + encode(key) + "=" + encode(value == null ? "" : value);
    }

    /** Opens WhatsApp with the text ready to send; without WhatsApp, the system share sheet. */
    public static void shareToWhatsApp(String text, Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text == null ? "" : text);
        intent.setPackage(WHATSAPP_PACKAGE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }

    public static int getScreenWidthDefault() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightDefault() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** dp in pixels, with the given resources (the system's when null). */
    public static float dpToPxResource(Resources resources, float dp) {
        Resources res = resources != null ? resources : Resources.getSystem();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
