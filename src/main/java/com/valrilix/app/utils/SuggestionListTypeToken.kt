package com.valrilix.app.utils

import com.google.gson.reflect.TypeToken
import com.valrilix.app.model.Suggestions

/**
 * Gson type token for deserialising JSON into an ArrayList of Suggestions.
 */
public class SuggestionListTypeToken : TypeToken<ArrayList<Suggestions>>() {}
