/*
 * Holds two ordered tables that map 1-based slider positions to the price text shown for them. The
 * presenter takes the first and last keys as the slider bounds and looks up the label for each
 * selected position.
 */
package com.valrilix.app.searchform.pricerange;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PriceRangeConstants {

    /**
     * LinkedHashMap keeps insertion order, so keySet yields 1 first and 23 last and a slider built
     * on this table spans positions 1 to 23. PriceRangeFragment.getValues turns the final label,
     * which contains "+", into an empty query value.
     */
    public static final Map<Integer, String> rentPriceLabels = new LinkedHashMap<Integer, String>(){
        {
            put(1, "0");
            put(2, "5 Lacs");
            put(3, "10 Lacs");
            put(4, "15 Lacs");
            put(5, "20 Lacs");
            put(6, "25 Lacs");
            put(7, "30 Lacs");
            put(8, "40 Lacs");
            put(9, "50 Lacs");
            put(10, "60 Lacs");
            put(11, "75 Lacs");
            put(12, "90 Lacs");
            put(13, "1 Crore");
            put(14, "1.5 Crores");
            put(15, "2 Crores");
            put(16, "3 Crores");
            put(17, "5 Crores");
            put(18, "10 Crores");
            put(19, "20 Crores");
            put(20, "30 Crores");
            put(21, "40 Crores");
            put(22, "50 Crores");
            put(23, "50+ Crores");
        }
    };
    /**
     * Has 18 positions, so a slider built on this table runs from 1 to 18.
     */
    public static final Map<Integer, String> salePriceLabels = new LinkedHashMap<Integer, String>(){
        {
            put(1, "0");
            put(2, "5,000");
            put(3, "10,000");
            put(4, "15,000");
            put(5, "20,000");
            put(6, "25,000");
            put(7, "30,000");
            put(8, "40,000");
            put(9, "50,000");
            put(10, "60,000");
            put(11, "75,000");
            put(12, "90,000");
            put(13, "1 Lac");
            put(14, "1.5 Lacs");
            put(15, "2 Lacs");
            put(16, "5 Lacs");
            put(17, "10 Lacs");
            put(18, "10+ Lacs");
        }
    };

}
