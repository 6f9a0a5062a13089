/*
 * Enumerates the kinds of home-screen widget; every constant except DUMMY passes its own name as
 * the constructor argument.
 */
package com.valrilix.app.xid_revamp.xidutils

enum class HomeWidgetType(value: String = "") {
    INTERACTION("INTERACTION"),
    USP("USP"),
    ABOUT_PROJECT("ABOUT_PROJECT"),
    GUIDE("GUIDE"),
    UPCOMMING_WEBINARS("UPCOMMING_WEBINARS"),
    WIDGET("WIDGET"),
    FOOTER("FOOTER"),
    DUMMY
}
