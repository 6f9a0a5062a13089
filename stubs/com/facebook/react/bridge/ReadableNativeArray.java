// Stand-in for React Native's com.facebook.react.bridge.ReadableNativeArray (react-native 0.70, not served): a Java list in place of the native one.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class ReadableNativeArray implements ReadableArray {

    // values are null, Boolean, Double, String, ReadableMap or ReadableArray (JS types)
    protected final ArrayList<Object> mLocalArray = new ArrayList<>();

    protected ReadableNativeArray() {
    }

    @Override
    public int size() {
        return mLocalArray.size();
    }

    /**
     * Reading a null as a boolean or number throws NoSuchKeyException, and a value of the wrong
     * type throws UnexpectedNativeTypeException. React Native's class just casts the stored value,
     * so there the same reads fail with NullPointerException or ClassCastException.
     */
    @Override
    public boolean isNull(int index) {
        return mLocalArray.get(index) == null;
    }

    private <T> T get(int index, Class<T> type, boolean nullable) {
        Object value = mLocalArray.get(index);
        if (value == null) {
            if (nullable) {
                return null;
            }
            throw new NoSuchKeyException("Value at index " + index + " is null");
        }
        if (!type.isInstance(value)) {
            throw new UnexpectedNativeTypeException("Value at index " + index + " cannot be cast from "
                + value.getClass().getSimpleName() + " to " + type.getSimpleName());
        }
        return type.cast(value);
    }

    @Override
    public boolean getBoolean(int index) {
        return get(index, Boolean.class, false);
    }

    @Override
    public double getDouble(int index) {
        return get(index, Number.class, false).doubleValue();
    }

    @Override
    public int getInt(int index) {
        return get(index, Number.class, false).intValue();
    }

    @Override
    public String getString(int index) {
        return get(index, String.class, true);
    }

    @Override
    public ReadableArray getArray(int index) {
        return get(index, ReadableArray.class, true);
    }

    @Override
    public ReadableMap getMap(int index) {
        return get(index, ReadableMap.class, true);
    }

    @Override
    public ReadableType getType(int index) {
        return ReadableNativeMap.typeOf(mLocalArray.get(index));
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<>();
        for (Object value : mLocalArray) {
            list.add(ReadableNativeMap.toJava(value));
        }
        return list;
    }

    void appendJson(StringBuilder sb) {
        sb.append('[');
        for (int i = 0; i < mLocalArray.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            ReadableNativeMap.appendJson(sb, mLocalArray.get(i));
        }
        sb.append(']');
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendJson(sb);
        return sb.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ReadableNativeArray && mLocalArray.equals(((ReadableNativeArray) other).mLocalArray);
    }

    @Override
    public int hashCode() {
        return mLocalArray.hashCode();
    }
}
