/*
 * Splits search into residential and commercial, each with a one-letter code.
 */
package com.app.kotlinmultiplatformsharedmodule;

public enum NNSearchResCom {
    residential("R"),
    commercial("C");
    
    private final String rawValue;

    private NNSearchResCom(String rawValue) {
        this.rawValue = rawValue;
    }

    public final String getRawValue() {
        return this.rawValue;
    }

    /**
     * Switches on the argument rather than on this, so
     * residential.getNavigationBarTitle(commercial) returns "Commercial Search". A null argument
     * throws NullPointerException.
     */
    public final String getNavigationBarTitle(NNSearchResCom resCom) {
        switch (resCom) {
            case residential:
                return "Residential Search";
            case commercial:
                return "Commercial Search";
            default:
                return "";
        }
    }
}
