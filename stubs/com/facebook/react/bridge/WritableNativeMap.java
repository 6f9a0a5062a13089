// Stand-in for React Native's com.facebook.react.bridge.WritableNativeMap (react-native 0.70, not served): a Java map in place of the native one.
package com.facebook.react.bridge;

import java.util.Map;

public class WritableNativeMap extends ReadableNativeMap implements WritableMap {

    public WritableNativeMap() {
        super();
    }

    @Override
    public void putNull(String key) {
        mLocalMap.put(key, null);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mLocalMap.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        mLocalMap.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mLocalMap.put(key, (double) value);
    }

    @Override
    public void putString(String key, String value) {
        mLocalMap.put(key, value);
    }

    @Override
    public void putArray(String key, ReadableArray value) {
        // Stores any ReadableArray. React Native asserts a ReadableNativeArray or null here, and a
        // ReadableNativeMap or null in putMap.
        mLocalMap.put(key, value);
    }

    @Override
    public void putMap(String key, ReadableMap value) {
        mLocalMap.put(key, value);
    }

    @Override
    public void merge(ReadableMap source) {
        if (source instanceof ReadableNativeMap) {
            mLocalMap.putAll(((ReadableNativeMap) source).mLocalMap);
            return;
        }
        // Any other ReadableMap is copied key by key according to its type, with numbers stored as
        // doubles. React Native's merge asserts that the source is a ReadableNativeMap.
        ReadableMapKeySetIterator iterator = source.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            switch (source.getType(key)) {
                case Null:
                    putNull(key);
                    break;
                case Boolean:
                    putBoolean(key, source.getBoolean(key));
                    break;
                case Number:
                    putDouble(key, source.getDouble(key));
                    break;
                case String:
                    putString(key, source.getString(key));
                    break;
                case Map:
                    putMap(key, source.getMap(key));
                    break;
                case Array:
                    putArray(key, source.getArray(key));
                    break;
            }
        }
    }

    @Override
    public WritableMap copy() {
        WritableNativeMap target = new WritableNativeMap();
        for (Map.Entry<String, Object> entry : mLocalMap.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof WritableMap) {
                value = ((WritableMap) value).copy();
            } else if (value instanceof ReadableArray) {
                value = Arguments.fromList(((ReadableArray) value).toArrayList());
            }
            target.mLocalMap.put(entry.getKey(), value);
        }
        return target;
    }
}
