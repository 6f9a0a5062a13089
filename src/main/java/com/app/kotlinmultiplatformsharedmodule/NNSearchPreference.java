/*
 * Seven search preferences, each with a short code. The commercial codes add a C_ prefix, so
 * comm_buy is C_S, built from buy's S.
 */
package com.app.kotlinmultiplatformsharedmodule;

public enum NNSearchPreference {
    buy("S"),
    rent("R"),
    lease("L"),
    PG("P"),
    owner("O"),
    comm_buy("C_S"),
    comm_lease("C_L");
    
    private final String rawValue;

    private NNSearchPreference(String rawValue) {
        this.rawValue = rawValue;
    }

    public final String getRawValue() {
        return this.rawValue;
    }
}
