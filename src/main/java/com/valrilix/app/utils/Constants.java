package com.valrilix.app.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Lookups of the watch search form.
 */
public final class Constants {

    /**
     * Search keyword of each city on the voice-input city list, keyed by the city's option id as
     * text; the names are URL-encoded like a spoken city name.
     */
    public static final Map<String, String> values = new HashMap<>();

    static {
        putCity(1, "Delhi/NCR");
        putCity(7, "Noida");
        putCity(8, "Gurgaon");
        putCity(20, "Bangalore");
        putCity(12, "Mumbai");
    }

    private Constants() {
    }

    private static void putCity(int optionId, String name) {
        try {
            values.put(String.valueOf(optionId), URLEncoder.encode(name, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            values.put(String.valueOf(optionId), name);
        }
    }
}
