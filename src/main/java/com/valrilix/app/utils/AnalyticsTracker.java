package com.valrilix.app.utils;

/**
 * Screen views and events (category, action) sent to analytics, through AnalyticsTracker2.
 */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void sendEvent(String category, String action) {
        AnalyticsTracker2.sendEvent(category, action);
    }

    public static void trackEvent(String category, String action) {
        AnalyticsTracker2.sendEvent(category, action);
    }

    /** The outcome of a login, as its AppUtils.LoginStatus code, sent as an event of "LOGIN". */
    public static void trackLoginStatus(int loginStatusCode) {
        AnalyticsTracker2.sendEvent("LOGIN", String.valueOf(loginStatusCode));
    }

    public static void sendScreenView(String screenName) {
        AnalyticsTracker2.sendScreenView(screenName);
    }

    public static void trackScreen(String screenName) {
        AnalyticsTracker2.sendScreenView(screenName);
    }
}
