/*
 * Two base preferences, each turned into a search preference and a display title.
 */
package com.app.kotlinmultiplatformsharedmodule;

import kotlin.NoWhenBranchMatchedException;

public enum NNBasePreferenceType {
    buy,
    rentOrLease;
    
    /**
     * Switches on the argument, not on this. rentOrLease maps to rent, never lease, and a null
     * argument throws NullPointerException.
     */
    public final NNSearchPreference getPreference(NNBasePreferenceType type) {
        switch (type) {
            case buy:
                return NNSearchPreference.buy;
            case rentOrLease:
                return NNSearchPreference.rent;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Unlike getPreference, this returns an empty string when no case matches instead of throwing.
     */
    public final String getTitle(NNBasePreferenceType type) {
        switch (type) {
            case buy:
                return "Buy";
            case rentOrLease:
                return "Rent / Lease";
            default:
                return "";
        }
    }
}
