package com.valrilix.app.notification;

/**
 * Names shared by the push paths: where a dispatched notification came from, and the campaigns
 * that get special handling in {@link NotificationRouter}.
 */
public final class NotificationConstants {

    private NotificationConstants() {
    }

    /**
     * Campaigns whose MANAGE_LISTINGS push passes its property ids on and needs a login. No
     * campaign id for this appears anywhere in the app, so the list is left empty: every
     * MANAGE_LISTINGS push takes the plain path until the ids are known.
     */
    public static final String[] CAMPAIGN_IDS = {};

    /** Entry points that hand a received push to {@link NotificationHandler}. */
    public static final class Keys {
        public static final String GcmListenerService = "GcmListenerService";
    }

    /** Services that fetch pending pushes and dispatch them. */
    public static final class Source {
        public static final String FetchGCMNotificationService = "FetchGCMNotificationService";
    }
}
