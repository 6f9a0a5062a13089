/*
 * Enum with five constants, one for each analytics backend named below.
 */
package com.valrilix.app.factory.mangers;

public enum AnalyticsProvider {
    FIREBASE,
    FACEBOOK,
    GA,
    AFFEL,
    APPS_FLYER
}
