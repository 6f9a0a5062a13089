/*
 * A static facade that hands every call to SeenTagManager with the same arguments, so all tag
 * state lives there. setPropTag does the same as markPropertySeen, and getPropTag the same as
 * getPropertyTag.
 */
package com.valrilix.app.utils;

import android.widget.TextView;

import com.valrilix.app.model.PropTag;

/**
 * The seen/contacted/reported tags of properties and projects, as kept by SeenTagManager.
 */
public final class RecentSearches {

    private RecentSearches() {
    }

    public static void markPropertySeen(String propId, char status) {
        SeenTagManager.markPropertySeen(propId, status);
    }

    public static void markProjectSeen(String projectId, String rescom, char status) {
        SeenTagManager.markProjectSeen(projectId, rescom, status);
    }

    public static void setPropTag(String propId, char status) {
        SeenTagManager.markPropertySeen(propId, status);
    }

    public static PropTag getPropTag(String propId) {
        return SeenTagManager.getPropertyTag(propId);
    }

    public static PropTag getPropertyTag(String propId) {
        return SeenTagManager.getPropertyTag(propId);
    }

    /**
     * Both flags go through unchanged; which tags are kept is decided by SeenTagManager.filterTag.
     */
    public static PropTag filterTag(PropTag tag, boolean seenTagEnabled, boolean contactedTagEnabled) {
        return SeenTagManager.filterTag(tag, seenTagEnabled, contactedTagEnabled);
    }

    public static String setTagLabel(PropTag tag, TextView textView, boolean fromDetailPage) {
        return SeenTagManager.setTagLabel(tag, textView, fromDetailPage);
    }

    /**
     * The two-argument form is the list-page case: fromDetailPage is passed as false.
     */
    public static String setReportedLabel(PropTag tag, TextView textView) {
        return SeenTagManager.setReportedLabel(tag, textView, false);
    }

    public static String setReportedLabel(PropTag tag, TextView textView, boolean fromDetailPage) {
        return SeenTagManager.setReportedLabel(tag, textView, fromDetailPage);
    }
}
