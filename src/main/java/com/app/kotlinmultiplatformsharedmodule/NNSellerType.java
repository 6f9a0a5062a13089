/*
 * Three seller types with one-letter codes; dealer uses A, not the first letter of its name.
 */
package com.app.kotlinmultiplatformsharedmodule;

public enum NNSellerType {
    owner("O"),
    builder("B"),
    dealer("A");
    
    private final String rawValue;

    private NNSellerType(String rawValue) {
        this.rawValue = rawValue;
    }

    public final String getRawValue() {
        return this.rawValue;
    }
}
