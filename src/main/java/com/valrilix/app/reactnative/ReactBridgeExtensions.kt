package com.valrilix.app.reactnative

import android.os.Bundle
import com.facebook.react.bridge.ReadableMap
import com.google.gson.JsonObject

/**
 * Kotlin callers' forms of the ReactBridgeUtils helpers (a plain function and receiver-style
 * conversions); each forwards to the ReactBridgeUtils method of the same name.
 */
fun sendEvent(name: String, bundle: Bundle?) = ReactBridgeUtils.sendEvent(name, bundle)

fun Map<String, Any>.toBundle(): Bundle = ReactBridgeUtils.toBundle(this)

fun ReadableMap.toJsonObject(): JsonObject = ReactBridgeUtils.toJsonObject(this)
