package com.valrilix.app.ppf_revamp.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Amenity data read from a JSON object string: the dependency rules of the amenity options, keyed
 * by the option's value. An empty or unreadable string gives no options (null).
 */
class PPFAmenitiesData(json: String) {

    val amenityOptions: Map<String?, DependencyRule>? = if (json.isBlank()) null else try {
        Gson().fromJson<Map<String?, DependencyRule>>(json, object : TypeToken<Map<String?, DependencyRule>>() {}.type)
    } catch (e: Exception) {
        null
    }
}
