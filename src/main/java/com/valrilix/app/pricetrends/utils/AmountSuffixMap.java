/*
 * Holds the divisor-to-suffix table that PriceFormatter uses to abbreviate large prices: 1000 as
 * k, 100000 as L and 10000000 as Cr.
 */
package com.valrilix.app.pricetrends.utils;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class AmountSuffixMap {
    private final static NavigableMap<Integer, String> suffixes = new TreeMap();

    static {
        // Copying the hash map into a TreeMap puts the keys in ascending order, which floorEntry
        // relies on.
        Map contents = MapsKt.hashMapOf(TuplesKt.to(1000, "k"), TuplesKt.to(100000, "L"),TuplesKt.to(10000000,"Cr"));
        ((TreeMap) suffixes).putAll(contents);
    }

    /**
     * Returns the shared map itself, not a copy.
     */
    public final static NavigableMap<Integer, String> getSuffixes() {
        return suffixes;
    }
}
