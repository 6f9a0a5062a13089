package com.valrilix.app.utils

import com.google.gson.reflect.TypeToken

/**
 * Gson type token that keeps the HashMap<String, String?> type so JSON maps deserialise with those
 * types.
 */
public class StringMapTypeToken : TypeToken<HashMap<String, String?>>() {}
