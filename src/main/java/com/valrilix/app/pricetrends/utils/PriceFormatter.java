/*
 * Static helpers for the price charts. formatPrice turns a whole-rupee amount into a short label
 * using AmountSuffixMap, and the other two compute a percentage and a step count from year counts.
 */
package com.valrilix.app.pricetrends.utils;

import java.text.DecimalFormat;
import java.util.Map;

import kotlin.ranges.RangesKt;

public final class PriceFormatter {
    /**
     * Zero returns a single space, and amounts under 1000, negatives included, are printed in
     * full. Larger amounts are divided by the largest divisor not above them and shown with one
     * optional decimal and a leading space: 250000 gives " ₹2.5L" and 1234 gives " ₹1.2k".
     */
    public final static String formatPrice(int price) {
        if (price == 0)
            return " ";
        else if (price < 1000) {
            return "\u20B9" + price;
        } else {
            Map.Entry<Integer, String> e = AmountSuffixMap.getSuffixes().floorEntry(price);

            Integer divideBy = e.getKey();
            String suffix = e.getValue();
            double truncated = (double)price / divideBy;

            DecimalFormat formatter = new DecimalFormat(" \u20B9#.#" + suffix);
            return formatter.format(truncated);
        }
    }

    /**
     * Falls by 5 per year with a floor of 10: 4 years give 80, while 18 or more years give 10.
     */
    public static final int getPercentageForYears(int totalRenovationYears) {
        int percentage = 100 - (totalRenovationYears * 5);
        return RangesKt.coerceAtLeast(percentage, 10);
    }

    public static final int getStepCount(Integer nConstructionYears) {
        // Null counts as 2.0 steps. Otherwise there is one step per 20 years, rounded up, so 45
        // gives 3. The result is kept at 2.0 or more by RangesKt.coerceAtLeast.
        Object startYear = nConstructionYears != null ? (double)nConstructionYears / 20 : 2.0;
        return (int)RangesKt.coerceAtLeast(Math.ceil((double)startYear), 2.0) ;
    }
}
