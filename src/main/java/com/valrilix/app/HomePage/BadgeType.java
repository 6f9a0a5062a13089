/*
 * Enumerates badge kinds as plain constants; no fields, methods or per-constant behavior are
 * declared here.
 */
package com.valrilix.app.HomePage;

public enum BadgeType {

    BHK,
    VERIFIED,
    PHOTO,
    NEWBOOKING,
    NEARBY_LOCALITY,
    FRESH,
    SIMILAR_LOCALITY,
    TRENDING_LOCALITY,
    UNDER_CONSTRUCTION,
    READY_TO_MOVE,
    RECENTLY_CONTACTED,
    RECENTLY_VIEWED,
    BUDGET,
    DEFAULT_VALUE,
    OWNER,
    TENANT_PREF,
    FURNISHED,
    SHARING

}
