/*
 * A fixed lookup from numeric property-type codes to lowercase type names, filled once when the
 * class loads.
 */
package com.valrilix.app.SimilarProjCF;

import java.util.HashMap;

public class PropertyTypeMap {
    public static HashMap<Integer, String> propertyTypes = new HashMap<Integer, String>(){
        {
            put(1,"apartment");
            put(90,"studio");
            put(2,"villa");
            put(3,"land");
            put(4, "floor");
            put(22,"serviced");
            put(5,"farm");
        }
    };
}
