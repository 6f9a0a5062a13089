// Stand-in for React Native's com.facebook.react.bridge.Arguments (react-native 0.70, not served): converts between Bundles, Java collections and bridge maps/arrays.
package com.facebook.react.bridge;

import android.os.Bundle;
import android.os.Parcelable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Arguments {

    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    private static Object makeNativeObject(Object object) {
        if (object == null) {
            return null;
        } else if (object instanceof Float || object instanceof Long || object instanceof Byte || object instanceof Short) {
            return ((Number) object).doubleValue();
        } else if (object.getClass().isArray()) {
            return makeNativeArray(object);
        } else if (object instanceof List) {
            return makeNativeArray((List<?>) object);
        } else if (object instanceof Map) {
            return makeNativeMap((Map<String, Object>) object);
        } else if (object instanceof Bundle) {
            return makeNativeMap((Bundle) object);
        } else if (object instanceof ReadableMap || object instanceof ReadableArray) {
            return object;
        }
        return object;
    }

    public static WritableNativeArray makeNativeArray(List<?> objects) {
        WritableNativeArray nativeArray = new WritableNativeArray();
        if (objects == null) {
            return nativeArray;
        }
        for (Object elem : objects) {
            addEntry(nativeArray, makeNativeObject(elem));
        }
        return nativeArray;
    }

    public static <T> WritableNativeArray makeNativeArray(final Object objects) {
        if (objects == null) {
            return new WritableNativeArray();
        }
        List<Object> list = new ArrayList<>();
        int length = Array.getLength(objects);
        for (int i = 0; i < length; i++) {
            list.add(Array.get(objects, i));
        }
        return makeNativeArray(list);
    }

    private static void addEntry(WritableNativeMap nativeMap, String name, Object value) {
        value = makeNativeObject(value);
        if (value == null) {
            nativeMap.putNull(name);
        } else if (value instanceof Boolean) {
            nativeMap.putBoolean(name, (Boolean) value);
        } else if (value instanceof Integer) {
            nativeMap.putInt(name, (Integer) value);
        } else if (value instanceof Number) {
            nativeMap.putDouble(name, ((Number) value).doubleValue());
        } else if (value instanceof String) {
            nativeMap.putString(name, (String) value);
        } else if (value instanceof ReadableArray) {
            nativeMap.putArray(name, (ReadableArray) value);
        } else if (value instanceof ReadableMap) {
            nativeMap.putMap(name, (ReadableMap) value);
        } else {
            throw new IllegalArgumentException("Could not convert " + value.getClass());
        }
    }

    private static void addEntry(WritableNativeArray nativeArray, Object value) {
        if (value == null) {
            nativeArray.pushNull();
        } else if (value instanceof Boolean) {
            nativeArray.pushBoolean((Boolean) value);
        } else if (value instanceof Integer) {
            nativeArray.pushInt((Integer) value);
        } else if (value instanceof Number) {
            nativeArray.pushDouble(((Number) value).doubleValue());
        } else if (value instanceof String) {
            nativeArray.pushString((String) value);
        } else if (value instanceof ReadableArray) {
            nativeArray.pushArray((ReadableArray) value);
        } else if (value instanceof ReadableMap) {
            nativeArray.pushMap((ReadableMap) value);
        } else {
            throw new IllegalArgumentException("Could not convert " + value.getClass());
        }
    }

    public static WritableNativeMap makeNativeMap(Map<String, Object> objects) {
        WritableNativeMap nativeMap = new WritableNativeMap();
        if (objects == null) {
            return nativeMap;
        }
        for (Map.Entry<String, Object> entry : objects.entrySet()) {
            addEntry(nativeMap, entry.getKey(), entry.getValue());
        }
        return nativeMap;
    }

    public static WritableNativeMap makeNativeMap(Bundle bundle) {
        WritableNativeMap nativeMap = new WritableNativeMap();
        if (bundle == null) {
            return nativeMap;
        }
        for (String key : bundle.keySet()) {
            addEntry(nativeMap, key, bundle.get(key));
        }
        return nativeMap;
    }

    public static WritableArray fromJavaArgs(Object[] args) {
        WritableArray arguments = new WritableNativeArray();
        for (Object argument : args) {
            if (argument == null) {
                arguments.pushNull();
                continue;
            }
            Class<?> argumentClass = argument.getClass();
            if (argumentClass == Boolean.class) {
                arguments.pushBoolean((Boolean) argument);
            } else if (argumentClass == Integer.class) {
                arguments.pushDouble(((Integer) argument).doubleValue());
            } else if (argumentClass == Double.class) {
                arguments.pushDouble((Double) argument);
            } else if (argumentClass == Float.class) {
                arguments.pushDouble(((Float) argument).doubleValue());
            } else if (argumentClass == String.class) {
                arguments.pushString(argument.toString());
            } else if (argument instanceof ReadableMap) {
                arguments.pushMap((ReadableMap) argument);
            } else if (argument instanceof ReadableArray) {
                arguments.pushArray((ReadableArray) argument);
            } else {
                throw new RuntimeException("Cannot convert argument of type " + argumentClass);
            }
        }
        return arguments;
    }

    public static WritableArray fromArray(Object array) {
        WritableArray catalystArray = createArray();
        if (array instanceof String[]) {
            for (String v : (String[]) array) {
                catalystArray.pushString(v);
            }
        } else if (array instanceof Bundle[]) {
            for (Bundle v : (Bundle[]) array) {
                catalystArray.pushMap(fromBundle(v));
            }
        } else if (array instanceof int[]) {
            for (int v : (int[]) array) {
                catalystArray.pushInt(v);
            }
        } else if (array instanceof float[]) {
            for (float v : (float[]) array) {
                catalystArray.pushDouble(v);
            }
        } else if (array instanceof double[]) {
            for (double v : (double[]) array) {
                catalystArray.pushDouble(v);
            }
        } else if (array instanceof boolean[]) {
            for (boolean v : (boolean[]) array) {
                catalystArray.pushBoolean(v);
            }
        } else if (array instanceof Parcelable[]) {
            for (Parcelable v : (Parcelable[]) array) {
                if (v instanceof Bundle) {
                    catalystArray.pushMap(fromBundle((Bundle) v));
                } else {
                    throw new IllegalArgumentException("Unexpected array member type " + v.getClass());
                }
            }
        } else {
            throw new IllegalArgumentException("Unknown array type " + array.getClass());
        }
        return catalystArray;
    }

    public static WritableArray fromList(List list) {
        WritableArray catalystArray = createArray();
        for (Object item : list) {
            if (item == null) {
                catalystArray.pushNull();
            } else if (item.getClass().isArray()) {
                catalystArray.pushArray(fromArray(item));
            } else if (item instanceof Bundle) {
                catalystArray.pushMap(fromBundle((Bundle) item));
            } else if (item instanceof List) {
                catalystArray.pushArray(fromList((List) item));
            } else if (item instanceof String) {
                catalystArray.pushString((String) item);
            } else if (item instanceof Integer) {
                catalystArray.pushInt((Integer) item);
            } else if (item instanceof Number) {
                catalystArray.pushDouble(((Number) item).doubleValue());
            } else if (item instanceof Boolean) {
                catalystArray.pushBoolean((Boolean) item);
            } else if (item instanceof Map) {
                catalystArray.pushMap(makeNativeMap((Map<String, Object>) item));
            } else if (item instanceof ReadableMap) {
                catalystArray.pushMap((ReadableMap) item);
            } else if (item instanceof ReadableArray) {
                catalystArray.pushArray((ReadableArray) item);
            } else {
                throw new IllegalArgumentException("Unknown value type " + item.getClass());
            }
        }
        return catalystArray;
    }

    public static WritableMap fromBundle(Bundle bundle) {
        WritableMap map = createMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null) {
                map.putNull(key);
            } else if (value.getClass().isArray()) {
                map.putArray(key, fromArray(value));
            } else if (value instanceof String) {
                map.putString(key, (String) value);
            } else if (value instanceof Number) {
                if (value instanceof Integer) {
                    map.putInt(key, (Integer) value);
                } else {
                    map.putDouble(key, ((Number) value).doubleValue());
                }
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Bundle) {
                map.putMap(key, fromBundle((Bundle) value));
            } else if (value instanceof List) {
                map.putArray(key, fromList((List) value));
            } else {
                throw new IllegalArgumentException("Could not convert " + value.getClass());
            }
        }
        return map;
    }

    public static ArrayList toList(ReadableArray readableArray) {
        if (readableArray == null) {
            return null;
        }
        ArrayList list = new ArrayList();
        for (int i = 0; i < readableArray.size(); i++) {
            switch (readableArray.getType(i)) {
                case Null:
                    list.add(null);
                    break;
                case Boolean:
                    list.add(readableArray.getBoolean(i));
                    break;
                case Number:
                    double number = readableArray.getDouble(i);
                    if (number == Math.rint(number)) {
                        list.add((int) number);
                    } else {
                        list.add(number);
                    }
                    break;
                case String:
                    list.add(readableArray.getString(i));
                    break;
                case Map:
                    list.add(toBundle(readableArray.getMap(i)));
                    break;
                case Array:
                    list.add(toList(readableArray.getArray(i)));
                    break;
                default:
                    throw new IllegalArgumentException("Could not convert object in array.");
            }
        }
        return list;
    }

    public static Bundle toBundle(ReadableMap readableMap) {
        if (readableMap == null) {
            return null;
        }
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        Bundle bundle = new Bundle();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType readableType = readableMap.getType(key);
            switch (readableType) {
                case Null:
                    bundle.putString(key, null);
                    break;
                case Boolean:
                    bundle.putBoolean(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    bundle.putDouble(key, readableMap.getDouble(key));
                    break;
                case String:
                    bundle.putString(key, readableMap.getString(key));
                    break;
                case Map:
                    bundle.putBundle(key, toBundle(readableMap.getMap(key)));
                    break;
                case Array:
                    bundle.putSerializable(key, toList(readableMap.getArray(key)));
                    break;
                default:
                    throw new IllegalArgumentException("Could not convert object with key: " + key + ".");
            }
        }
        return bundle;
    }
}
