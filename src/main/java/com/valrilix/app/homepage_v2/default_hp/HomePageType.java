/*
 * Lists the kinds of home page that a view model can be built for.
 */
package com.valrilix.app.homepage_v2.default_hp;

public enum HomePageType {
    ALL_INDIA,
    NRI,
    DEFAULT,
    PERSONALISED,
    SELLER
}
