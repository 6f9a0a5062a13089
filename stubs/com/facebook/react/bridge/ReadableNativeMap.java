// Stand-in for React Native's com.facebook.react.bridge.ReadableNativeMap (react-native 0.70, not served): a Java map in place of the native one.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReadableNativeMap implements ReadableMap {

    // values are null, Boolean, Double, String, ReadableMap or ReadableArray (JS types)
    protected final LinkedHashMap<String, Object> mLocalMap = new LinkedHashMap<>();

    protected ReadableNativeMap() {
    }

    @Override
    public boolean hasKey(String name) {
        return mLocalMap.containsKey(name);
    }

    @Override
    public boolean isNull(String name) {
        if (!mLocalMap.containsKey(name)) {
            throw new NoSuchKeyException(name);
        }
        return mLocalMap.get(name) == null;
    }

    private Object getNullableValue(String name) {
        if (!mLocalMap.containsKey(name)) {
            throw new NoSuchKeyException(name);
        }
        return mLocalMap.get(name);
    }

    private <T> T getValue(String name, Class<T> type) {
        Object value = getNullableValue(name);
        if (value == null) {
            throw new NoSuchKeyException(name);
        }
        return checkInstance(name, value, type);
    }

    private <T> T getNullableValue(String name, Class<T> type) {
        Object value = getNullableValue(name);
        return value == null ? null : checkInstance(name, value, type);
    }

    private static <T> T checkInstance(String name, Object value, Class<T> type) {
        if (!type.isInstance(value)) {
            throw new UnexpectedNativeTypeException("Value for " + name + " cannot be cast from "
                + value.getClass().getSimpleName() + " to " + type.getSimpleName());
        }
        return type.cast(value);
    }

    @Override
    public boolean getBoolean(String name) {
        return getValue(name, Boolean.class);
    }

    @Override
    public double getDouble(String name) {
        return getValue(name, Number.class).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return getValue(name, Number.class).intValue();
    }

    @Override
    public String getString(String name) {
        return getNullableValue(name, String.class);
    }

    @Override
    public ReadableArray getArray(String name) {
        return getNullableValue(name, ReadableArray.class);
    }

    @Override
    public ReadableNativeMap getMap(String name) {
        ReadableMap map = getNullableValue(name, ReadableMap.class);
        if (map == null || map instanceof ReadableNativeMap) {
            return (ReadableNativeMap) map;
        }
        // A stored ReadableMap that is not a ReadableNativeMap is merged into a new
        // WritableNativeMap, and that copy is returned. React Native's class only returns the
        // stored map cast to ReadableNativeMap, with no copy.
        WritableNativeMap copy = new WritableNativeMap();
        copy.merge(map);
        return copy;
    }

    @Override
    public ReadableType getType(String name) {
        if (!mLocalMap.containsKey(name)) {
            throw new NoSuchKeyException(name);
        }
        return typeOf(mLocalMap.get(name));
    }

    static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        } else if (value instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (value instanceof Number) {
            return ReadableType.Number;
        } else if (value instanceof String) {
            return ReadableType.String;
        } else if (value instanceof ReadableMap) {
            return ReadableType.Map;
        } else if (value instanceof ReadableArray) {
            return ReadableType.Array;
        }
        throw new UnexpectedNativeTypeException("Unknown value type " + value.getClass().getName());
    }

    @Override
    public Iterator<Map.Entry<String, Object>> getEntryIterator() {
        return new LinkedHashMap<>(mLocalMap).entrySet().iterator();
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = new ArrayList<>(mLocalMap.keySet()).iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return keys.hasNext();
            }

            @Override
            public String nextKey() {
                return keys.next();
            }
        };
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : mLocalMap.entrySet()) {
            hashMap.put(entry.getKey(), toJava(entry.getValue()));
        }
        return hashMap;
    }

    // numbers come out as Double, maps as HashMap and arrays as ArrayList, as in React Native
    static Object toJava(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        } else if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toArrayList();
        }
        return value;
    }

    static void appendJson(StringBuilder sb, Object value) {
        if (value == null) {
            sb.append("null");
        } else if (value instanceof String) {
            sb.append(org.json.JSONObject.quote((String) value));
        } else if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
                sb.append((long) d);
            } else {
                sb.append(d);
            }
        } else if (value instanceof ReadableNativeMap) {
            ((ReadableNativeMap) value).appendJson(sb);
        } else if (value instanceof ReadableNativeArray) {
            ((ReadableNativeArray) value).appendJson(sb);
        } else if (value instanceof ReadableMap) {
            appendJson(sb, Arguments.makeNativeMap(((ReadableMap) value).toHashMap()));
        } else if (value instanceof ReadableArray) {
            appendJson(sb, Arguments.makeNativeArray((List<?>) ((ReadableArray) value).toArrayList()));
        } else {
            sb.append(value);
        }
    }

    void appendJson(StringBuilder sb) {
        sb.append('{');
        boolean first = true;
        for (Map.Entry<String, Object> entry : mLocalMap.entrySet()) {
            if (!first) {
                sb.append(',');
            }
            first = false;
            sb.append(org.json.JSONObject.quote(entry.getKey())).append(':');
            appendJson(sb, entry.getValue());
        }
        sb.append('}');
    }

    @Override
    public String toString() {
        // the native map prints as "{ NativeMap: <json> }"
        StringBuilder sb = new StringBuilder("{ NativeMap: ");
        appendJson(sb);
        return sb.append(" }").toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ReadableNativeMap && mLocalMap.equals(((ReadableNativeMap) other).mLocalMap);
    }

    @Override
    public int hashCode() {
        return mLocalMap.hashCode();
    }
}
