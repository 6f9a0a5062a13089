/*
 * Enumerates two navigation modes, NAVIGATION_DRAWER and HOMEPAGE_FRAGMENT, with no extra state.
 */
package com.valrilix.app.HomePage;

public enum NavigationMode {
    NAVIGATION_DRAWER,
    HOMEPAGE_FRAGMENT
}
