// Stand-in for React Native's com.facebook.react.bridge.ReadableMap (react-native 0.70, not served).
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public interface ReadableMap {

    boolean hasKey(String name);

    boolean isNull(String name);

    boolean getBoolean(String name);

    double getDouble(String name);

    int getInt(String name);

    String getString(String name);

    ReadableArray getArray(String name);

    ReadableMap getMap(String name);

    ReadableType getType(String name);

    Iterator<Map.Entry<String, Object>> getEntryIterator();

    ReadableMapKeySetIterator keySetIterator();

    HashMap<String, Object> toHashMap();
}
