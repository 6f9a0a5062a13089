/*
 * Converts data between Android Bundles, Gson JSON trees and React Native's readable and writable
 * maps and arrays. It also emits device events to JavaScript through the shared
 * ReactInstanceManager. The conversions recurse for nested containers: toJsonArray and
 * toJsonObject call each other, as do toWritableArray and toWritableMap. Numbers cross as doubles
 * in both directions, so an integer 3 arrives as 3.0 on the other side.
 */
package com.valrilix.app.reactnative;

import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

public final class ReactBridgeUtils {


	public static final void sendEvent(@NotNull String name, @Nullable Bundle bundle) {

		ReactInstanceManager instanceManager = ReactNativeManager.INSTANCE.getInstanceManager();

		ReactContext context = instanceManager.getCurrentReactContext();
		// Before React Native has built its context there is none to emit through, so the event is
		// dropped, not queued.
		if (context == null) {
			return;
		}

		context
			.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
			.emit(name, bundle != null ? Arguments.fromBundle(bundle) : null);
	}


	@org.jetbrains.annotations.NotNull
	public static final Bundle toBundle(@org.jetbrains.annotations.NotNull Map<String, ? extends Object> params) {

		Bundle bundle = new Bundle();

		// Only boxed Integer, Long, Float, Double, String and Boolean values are accepted. Any
		// other value, including null, throws below and aborts the whole call, so no partly filled
		// bundle is returned.
		for (Map.Entry<String, ? extends Object> entry : params.entrySet()) {

			String key = entry.getKey();
			Object value = entry.getValue();

			if (value instanceof Integer) {

				bundle.putInt(key, ((Number) value).intValue());

			} else if (value instanceof Long) {
				bundle.putLong(key, ((Number) value).longValue());
			} else if (value instanceof Float) {
				bundle.putFloat(key, ((Number) value).floatValue());
			} else if (value instanceof Double) {
				bundle.putDouble(key, ((Number) value).doubleValue());
			} else if (value instanceof String) {
				bundle.putString(key, (String) value);
			} else if (value instanceof Boolean) {
				bundle.putBoolean(key, (boolean) value);
			} else {
				throw (new IllegalArgumentException("Type not yet supported"));
			}
		}

		return bundle;
	}


	@org.jetbrains.annotations.NotNull
	public static final JsonArray toJsonArray(@org.jetbrains.annotations.NotNull ReadableArray array) {

		JsonArray arr = new JsonArray();

		int size = array.size();
		for (int i = 0; i < size; i++) {

			ReadableType type = array.getType(i);

			// Null and any unlisted type fall to default and become JSON null, so the output keeps
			// the input's length and positions.
			switch (type) {

				case Map: {
					// a missing nested map is stored as JSON null
					ReadableMap item = array.getMap(i);
					arr.add((JsonElement) (item != null ? toJsonObject(item) : null));
					break;
				}

				case Array: {
					ReadableArray item = array.getArray(i);
					arr.add((JsonElement) (item != null ? toJsonArray(item) : null));
					break;
				}

				case Boolean:
					arr.add((Boolean) (array.getBoolean(i)));
					break;

				case Number:
					// Every number is read as double, so an element 5 is stored as 5.0.
					arr.add((Double) (array.getDouble(i)));
					break;

				case String:
					arr.add(array.getString(i));
					break;

				default:
					arr.add((JsonElement) null);
					break;
			}
		}

		return arr;
	}


	@org.jetbrains.annotations.NotNull
	public static final JsonObject toJsonObject(@org.jetbrains.annotations.NotNull ReadableMap map) {

		JsonObject json = new JsonObject();

		ReadableMapKeySetIterator iterator = map.keySetIterator();

		while (iterator.hasNextKey()) {

			String key = iterator.nextKey();
			ReadableType type = map.getType(key);

			switch (type) {

				case Map: {
					// a missing nested map is stored as JSON null
					ReadableMap item = map.getMap(key);
					json.add(key, (JsonElement) (item != null ? toJsonObject(item) : null));
					break;
				}

				case Array: {
					ReadableArray item = map.getArray(key);
					json.add(key, (JsonElement) (item != null ? toJsonArray(item) : null));
					break;
				}

				case Boolean:
					json.addProperty(key, (Boolean) (map.getBoolean(key)));
					break;

				case Number:
					json.addProperty(key, (Double) (map.getDouble(key)));
					break;

				case String:
					json.addProperty(key, map.getString(key));
					break;

				// Null-typed keys are left out of the object entirely, unlike array elements,
				// which keep a JSON null.
				default:
					break;
			}
		}

		return json;
	}


	@org.jetbrains.annotations.NotNull
	public static final WritableArray toWritableArray(@org.jetbrains.annotations.NotNull JsonArray arr) {

		WritableArray writableArray = Arguments.createArray();
		for (JsonElement element : arr) {

			if (element.isJsonPrimitive()) {

				JsonPrimitive primitive = element.getAsJsonPrimitive();

				if (primitive.isBoolean()) {
					writableArray.pushBoolean(element.getAsBoolean());
				} else if (primitive.isNumber()) {
					// getAsDouble narrows large longs: 9007199254740993 comes out as
					// 9007199254740992.
					writableArray.pushDouble(element.getAsDouble());
				} else if (primitive.isString()) {
					writableArray.pushString(element.getAsString());
				}

			} else if (element.isJsonArray()) {
				writableArray.pushArray(toWritableArray(element.getAsJsonArray()));
			} else if (element.isJsonObject()) {
				writableArray.pushMap(toWritableMap(element.getAsJsonObject()));
			} else if (element.isJsonNull()) {
				// JSON null is pushed as an explicit null so later elements keep their positions.
				writableArray.pushNull();
			}
		}

		return writableArray;
	}


	@org.jetbrains.annotations.NotNull
	public static final WritableMap toWritableMap(@org.jetbrains.annotations.NotNull JsonObject json) {

		WritableMap writableMap = Arguments.createMap();

		for (Map.Entry<String, JsonElement> stringJsonElementEntry : json.entrySet()) {

			String key = stringJsonElementEntry.getKey();
			JsonElement element = stringJsonElementEntry.getValue();


			if (element.isJsonPrimitive()) {

				JsonPrimitive primitive = element.getAsJsonPrimitive();

				if (primitive.isBoolean()) {

					writableMap.putBoolean(key, primitive.getAsBoolean());
				} else if (primitive.isNumber()) {

					writableMap.putDouble(key, primitive.getAsDouble());
				} else if (primitive.isString()) {
					writableMap.putString(key, primitive.getAsString());
				}

			} else if (element.isJsonArray()) {
				writableMap.putArray(key, toWritableArray(element.getAsJsonArray()));
			} else if (element.isJsonObject()) {
				writableMap.putMap(key, toWritableMap(element.getAsJsonObject()));
			} else if (element.isJsonNull()) {
				// JSON null becomes an explicit null entry, so the key stays present on the
				// JavaScript side.
				writableMap.putNull(key);
			}
		}

		return writableMap;
	}
}
