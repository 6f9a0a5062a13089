package com.valrilix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.AppConstants;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Small helpers for screens: empty checks, dp conversion, url query building, activity
 * transitions and text formatting. Also reachable as ScreenTracker.utils / ScreenTracker.Companion
 * (instance form) and ScreenTracker.StringUtils (static form), as the callers use them.
 */
public class ScreenTracker {

    public static final ScreenTrackerCompanion Companion = new ScreenTrackerCompanion();
    public static final ScreenTrackerCompanion utils = Companion;

    /** Peek height of bottom sheets: 60% of the screen height, in pixels. */
    public static final int peekHeight = (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.6f);

    private static final String TAG = "ScreenTracker";

    // region empty checks

    /** Null, or an empty text, list, map or array. */
    public static boolean isNullOrEmpty(Object value) {
        if (value == null) return true;
        if (value instanceof CharSequence) return ((CharSequence) value).length() == 0;
        if (value instanceof Collection) return ((Collection<?>) value).isEmpty();
        if (value instanceof Map) return ((Map<?, ?>) value).isEmpty();
        if (value.getClass().isArray()) return Array.getLength(value) == 0;
        return false;
    }

    public static boolean isEmpty(CharSequence value) {
        return isNullOrEmpty(value);
    }

    public static boolean isEmptyString(CharSequence value) {
        return isNullOrEmpty(value);
    }

    /** Null, empty or only white space. */
    public static boolean isEmptyText(CharSequence value) {
        return value == null || value.toString().trim().isEmpty();
    }

    public static boolean isEmptyList(Collection<?> list) {
        return isNullOrEmpty(list);
    }

    public static boolean isListEmpty(Collection<?> list) {
        return isNullOrEmpty(list);
    }

    public static boolean isListEmptyList(Collection<?> list) {
        return isNullOrEmpty(list);
    }

    public static boolean isListNullOrEmpty(Collection<?> list) {
        return isNullOrEmpty(list);
    }

    /** True when there is nothing to check: null, or an empty list, text or array. */
    public static boolean extractProjectId(Object leadShares) {
        if (leadShares == null) return true;
        if (leadShares instanceof Collection) return ((Collection<?>) leadShares).isEmpty();
        if (leadShares instanceof CharSequence) return ((CharSequence) leadShares).length() == 0;
        if (leadShares.getClass().isArray()) return Array.getLength(leadShares) == 0;
        return false;
    }

    public static boolean isNumeric(String value) {
        if (isNullOrEmpty(value)) return false;
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) return false;
        }
        return true;
    }

    /** "true" when the text holds a digit, else "false". */
    public static String containsDigit(String value) {
        if (value != null) {
            for (int i = 0; i < value.length(); i++) {
                if (Character.isDigit(value.charAt(i))) return "true";
            }
        }
        return "false";
    }

    // endregion

    // region sizes

    public static float dpToPx(Resources resources, float dp) {
        Resources res = resources != null ? resources : Resources.getSystem();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPixels(context, dp);
    }

    public static float dipToPx(Resources resources, float dp) {
        return dpToPx(resources, dp);
    }

    public static float dpToPxResource(Resources resources, float dp) {
        return dpToPx(resources, dp);
    }

    public static int dpToPixels(Context context, int dp) {
        return Math.round(dpToPx(context != null ? context.getResources() : null, dp));
    }

    public static int dpToPixelsCtx(Context context, int dp) {
        return dpToPixels(context, dp);
    }

    public static int getScreenWidthDefault() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static boolean isPreAndroid10() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    // endregion

    // region urls and queries

    public static String urlEncode(String value) {
        if (value == null) return "";
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String urlEncodeDefault(String value) {
        return urlEncode(value);
    }

    public static String encodeQueryValue(String value) {
        return urlEncode(value);
    }

    /** Drops separators (commas, encoded or not) left at the end of a keyword. */
    public static String stripTrailingSeparator(String value) {
        if (value == null) return "";
        String result = value.trim();
        boolean changed = true;
        while (changed) {
            changed = false;
            if (result.endsWith(",")) {
                result = result.substring(0, result.length() - 1);
                changed = true;
            } else if (result.toUpperCase(Locale.ROOT).endsWith("%2C")) {
                result = result.substring(0, result.length() - 3);
                changed = true;
            }
        }
        return result;
    }

    public static String trimTrailingChar(String value, char c) {
        if (value == null) return "";
        int end = value.length();
        while (end > 0 && value.charAt(end - 1) == c) end--;
        return value.substring(0, end);
    }

    /** The text with everything but letters and digits removed. */
    public static String stripNonNumeric(String value) {
        if (value == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isLetterOrDigit(c)) sb.append(c);
        }
        return sb.toString();
    }

    /** Adds key=value (value encoded) with "?" or "&" as the url needs; a null value is skipped. */
    public static String appendQueryParam(String url, String key, String value) {
        if (value == null) return url;
        String base = url == null ? "" : url;
        String separator = base.contains("?") ? (base.endsWith("?") || base.endsWith("&") ? "" : "&") : "?";
        return base + separator + key + "=" + urlEncode(value);
    }

    public static String buildUrlWithParam(String url, String key, String value) {
        return appendQueryParam(url, key, value);
    }

    /** "k1=v1&k2=v2" in the map's order, values encoded when asked; null values are skipped. */
    public static String buildQueryFromMap(Map<String, ?> params, boolean encode) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() == null) continue;
                if (sb.length() > 0) sb.append('&');
                String value = String.valueOf(entry.getValue());
                sb.append(entry.getKey()).append('=').append(encode ? urlEncode(value) : value);
            }
        }
        return sb.toString();
    }

    public static String buildQueryStringEncoded(Map<String, ?> params, boolean encode) {
        return buildQueryFromMap(params, encode);
    }

    /** "a=1&b=2" (or a url ending in such a query) as an ordered map, values decoded. */
    public static Map<String, String> parseQueryToMap(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (isNullOrEmpty(query)) return map;
        String q = query.contains("?") ? query.substring(query.indexOf('?') + 1) : query;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (Exception ignored) {
                // keeps the raw value
            }
            map.put(key, value);
        }
        return map;
    }

    /** The url without the given query parameter. */
    public static String removeParam(String key, String url) {
        if (url == null || key == null) return url;
        int q = url.indexOf('?');
        String base = q >= 0 ? url.substring(0, q + 1) : "";
        String query = q >= 0 ? url.substring(q + 1) : url;
        StringBuilder sb = new StringBuilder();
        for (String pair : query.split("&")) {
            if (pair.isEmpty() || pair.equals(key) || pair.startsWith(key + "=")) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(pair);
        }
        return base + sb;
    }

    /** The url with the values of the given query parameters url-encoded. */
    public static String encodeParams(String[] keys, String url) {
        if (url == null || keys == null) return url;
        int q = url.indexOf('?');
        String base = q >= 0 ? url.substring(0, q + 1) : "";
        String query = q >= 0 ? url.substring(q + 1) : url;
        StringBuilder sb = new StringBuilder();
        for (String pair : query.split("&", -1)) {
            if (sb.length() > 0) sb.append('&');
            int eq = pair.indexOf('=');
            boolean encode = false;
            if (eq > 0) {
                String key = pair.substring(0, eq);
                for (String k : keys) {
                    if (k.equals(key)) {
                        encode = true;
                        break;
                    }
                }
            }
            sb.append(encode ? pair.substring(0, eq + 1) + urlEncode(pair.substring(eq + 1)) : pair);
        }
        return base + sb;
    }

    // endregion

    // region tracking

    /** Section names joined with "." as clickstream tracking expects, empty parts left out. */
    public static String buildSection(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                if (isNullOrEmpty(part)) continue;
                if (sb.length() > 0) sb.append('.');
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** The contact-form values sent with an analytics event: every non-null api param. */
    public static Map<String, String> buildTrackingParams(Object eoiData) {
        Map<String, String> params = new LinkedHashMap<>();
        if (eoiData instanceof com.valrilix.app.model.EOIData) {
            Map<String, String> apiParams = ((com.valrilix.app.model.EOIData) eoiData).getEoiApiParams();
            if (apiParams != null) {
                for (Map.Entry<String, String> entry : apiParams.entrySet()) {
                    if (entry.getValue() != null) params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return params;
    }

    public static void logError(String message) {
        AppLog.logError(TAG, message);
    }

    public static void reportError(String message) {
        AppLog.logError(TAG, message);
    }

    public static void recordNonFatal(String message) {
        AppLog.logError(TAG, message);
    }

    public static void encryptPassword(String message) {
        AppLog.logError(TAG, message);
    }

    // endregion

    // region activities

    /** Screen change animation: "back" slides the old screen out to the right, others fade. */
    public static void overrideTransition(Activity activity, String direction) {
        if (activity == null) return;
        if ("back".equalsIgnoreCase(direction)) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public static void applyTransition(Activity activity, String direction) {
        overrideTransition(activity, direction);
    }

    public static void trackEvent(Activity activity, String direction) {
        overrideTransition(activity, direction);
    }

    /** Plays the video in whichever app handles its url (the mobile url, else the desktop one). */
    public static void openVideo(Context context, String mobileUrl, String desktopUrl, String page) {
        String url = !isNullOrEmpty(mobileUrl) ? mobileUrl : desktopUrl;
        if (context == null || isNullOrEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle extras = new Bundle();
        extras.putString("page", page);
        intent.putExtras(extras);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            AppLog.logError(TAG, e.getMessage());
        }
    }

    // endregion

    // region time, network

    public static boolean hasTimeElapsed(long since, long now, long interval) {
        return now - since > interval;
    }

    /** Class of the current connection: 1 WiFi, 2 slow, 3 medium, 4 fast, 0 none. */
    public static long getTimeNowYear() {
        try {
            ConnectivityManager cm = (ConnectivityManager) ValriLix.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps == null) return 0L;
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return 1L;
            int kbps = caps.getLinkDownstreamBandwidthKbps();
            if (kbps >= 1 && kbps <= 149) return 2L;
            if (kbps >= 150 && kbps <= 1999) return 3L;
            return 4L;
        } catch (Exception e) {
            return 0L;
        }
    }

    // endregion

    // region text

    /** Great-circle distance between two points, in kilometres. */
    public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static String extractPriceDigits(String price) {
        if (price == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < price.length(); i++) {
            char c = price.charAt(i);
            if (Character.isDigit(c)) sb.append(c);
        }
        return sb.toString();
    }

    /** Digits and a leading "+" only, as a phone link needs. */
    public static String formatPhoneNumber(String phone) {
        if (phone == null) return "";
        StringBuilder sb = new StringBuilder();
        String p = phone.trim();
        for (int i = 0; i < p.length(); i++) {
            char c = p.charAt(i);
            if (Character.isDigit(c) || (c == '+' && sb.length() == 0)) sb.append(c);
        }
        return sb.toString();
    }

    /** "Each Word Capitalised", the rest lower case. */
    public static String toTitleCase(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder(text.length());
        boolean start = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                start = true;
                sb.append(c);
            } else if (start) {
                sb.append(Character.toUpperCase(c));
                start = false;
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    public static String toDisplayName(String name) {
        return toTitleCase(name == null ? null : name.trim());
    }

    /** Underscores as spaces, in title case: "NEW_PROJECTS" becomes "New Projects". */
    public static String formatDisplayText(String text) {
        return text == null ? "" : toTitleCase(text.replace('_', ' ').trim());
    }

    /** The address parts separated by ", ", empty parts and repeated separators left out. */
    public static String formatLocation(String address) {
        if (address == null) return "";
        StringBuilder sb = new StringBuilder();
        for (String part : address.split(",")) {
            String p = part.trim();
            if (p.isEmpty()) continue;
            if (sb.length() > 0) sb.append(", ");
            sb.append(p);
        }
        return sb.toString();
    }

    /** The keyword trimmed with its inner white space collapsed to single spaces. */
    public static String normalizeKeyword(String keyword) {
        return keyword == null ? "" : keyword.trim().replaceAll("\\s+", " ");
    }

    /** The first letters of up to count words, upper-cased: ("Green Acres Homes", 2) gives "GA". */
    public static String getInitials(String name, int count, String delimiter) {
        if (isNullOrEmpty(name)) return "";
        StringBuilder sb = new StringBuilder();
        for (String word : name.trim().split(delimiter == null || delimiter.isEmpty() ? " " : java.util.regex.Pattern.quote(delimiter))) {
            if (word.isEmpty()) continue;
            sb.append(Character.toUpperCase(word.charAt(0)));
            if (sb.length() >= count) break;
        }
        return sb.toString();
    }

    /** "10-50" as {"10", "50"}; null for text that is not such a range. */
    public static String[] parseRangeToStrings(String range) {
        if (range == null) return null;
        String[] parts = range.split("-");
        if (parts.length != 2) return null;
        return new String[]{parts[0].trim(), parts[1].trim()};
    }

    /** The key of the highest budget label, which a minimum shown with "+" stands for. */
    public static String getCurrentPriceKey() {
        return highestKey(AppConstants.PRICE_LABEL_BY_CODE);
    }

    public static String getCurrentRentKey() {
        return highestKey(AppConstants.RENT_LABELS);
    }

    private static String highestKey(Map<String, String> labels) {
        String best = null;
        int bestValue = Integer.MIN_VALUE;
        for (String key : labels.keySet()) {
            try {
                int v = Integer.parseInt(key);
                if (v > bestValue) {
                    bestValue = v;
                    best = key;
                }
            } catch (NumberFormatException ignored) {
                // not a numeric code
            }
        }
        return best;
    }

    // endregion

    /** The same helpers in instance form, as ScreenTracker.utils and ScreenTracker.Companion. */
    public static final class ScreenTrackerCompanion {

        public boolean isNullOrEmpty(Object value) {
            return ScreenTracker.isNullOrEmpty(value);
        }

        public boolean isListNullOrEmpty(Collection<?> list) {
            return ScreenTracker.isNullOrEmpty(list);
        }

        public Map<String, String> parseQueryToMap(String query) {
            return ScreenTracker.parseQueryToMap(query);
        }

        public String appendUrlParam(String url, String key, String value) {
            return ScreenTracker.appendQueryParam(url, key, value);
        }

        public int dpToPixelsCtx(Context context, int dp) {
            return ScreenTracker.dpToPixels(context, dp);
        }

        public int dpToPx(Context context, int dp) {
            return ScreenTracker.dpToPixels(context, dp);
        }

        /** Grouped the Indian way: 120000 gives "1,20,000". */
        public String formatCount(Number count) {
            if (count == null) return "0";
            return NumberFormat.getNumberInstance(new Locale("en", "IN")).format(count);
        }

        /** The first size ids joined with commas. */
        public String joinIds(List<String> ids, int size) {
            StringBuilder sb = new StringBuilder();
            if (ids != null) {
                for (int i = 0; i < Math.min(size, ids.size()); i++) {
                    if (sb.length() > 0) sb.append(',');
                    sb.append(ids.get(i));
                }
            }
            return sb.toString();
        }

        public String urlEncode(String value, String encoding) {
            if (value == null) return "";
            try {
                return URLEncoder.encode(value, encoding == null ? "UTF-8" : encoding);
            } catch (UnsupportedEncodingException e) {
                return value;
            }
        }

        /**
         * Milliseconds of a server date text in the default "yyyy-MM-dd HH:mm:ss" form (a bare
         * "yyyy-MM-dd" date is read too); 0 when it cannot be read.
         */
        public long parseDateMillisDefaultFormat(String date) {
            if (date == null || date.trim().isEmpty()) return 0L;
            for (String pattern : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
                    format.setLenient(false);
                    Date parsed = format.parse(date.trim());
                    if (parsed != null) return parsed.getTime();
                } catch (ParseException ignored) {
                    // try the next pattern
                }
            }
            return 0L;
        }

        /** The time of day of a time in milliseconds: "2:30", or "2:30 PM" with withAmPm. */
        public String formatTime(long millis, boolean withAmPm) {
            return formatDate(millis, withAmPm ? "h:mm a" : "h:mm");
        }

        /** A time in milliseconds in the given pattern. */
        public String formatDate(long millis, String pattern) {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
        }

        /** The form compiled callers use for urlEncode with its default encoding. */
        public static String urlEncodeDefault(ScreenTrackerCompanion companion, String value, String encoding,
                                              int defaultsMask, Object marker) {
            return companion.urlEncode(value, (defaultsMask & 2) != 0 ? null : encoding);
        }
    }

    /** The size and empty-check helpers as static members of a nested class. */
    public static final class StringUtils {

        public static float dpToPx(Context context, int dp) {
            return ScreenTracker.dpToPx(context != null ? context.getResources() : null, dp);
        }

        public static float dpToPxResource(Resources resources, float dp) {
            return ScreenTracker.dpToPx(resources, dp);
        }

        public static int getScreenWidthDefault() {
            return ScreenTracker.getScreenWidthDefault();
        }

        public static boolean isNullOrEmpty(Object value) {
            return ScreenTracker.isNullOrEmpty(value);
        }

        public static boolean isListNullOrEmpty(Collection<?> list) {
            return ScreenTracker.isNullOrEmpty(list);
        }

        /** A listing's res/com code ("R" or "C") is missing. */
        public static boolean isResComEmpty(String resCom) {
            return resCom == null || resCom.trim().isEmpty();
        }
    }
}
