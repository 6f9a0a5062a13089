package com.valrilix.app.rei.localityzone

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType

/**
 * The number under [key], read like the other getOptional forms: null when the key is absent or
 * null, a string value is parsed, any other type gives null.
 */
fun ReadableMap.getOptionalDouble(key: String): Double? {
    if (!hasKey(key) || isNull(key)) return null
    return when (getType(key)) {
        ReadableType.Number -> getDouble(key)
        ReadableType.String -> getString(key)?.trim()?.toDoubleOrNull()
        else -> null
    }
}
