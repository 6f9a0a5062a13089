/*
 * Two location levels, locality and micro market, with no data or behavior attached.
 */
package com.valrilix.app.rei.localityzone;

public enum LocationLevel {
    LOCALITY,
    MICRO_MARKET
}
