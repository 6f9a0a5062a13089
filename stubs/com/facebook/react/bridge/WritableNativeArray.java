// Stand-in for React Native's com.facebook.react.bridge.WritableNativeArray (react-native 0.70, not served): a Java list in place of the native one.
package com.facebook.react.bridge;

public class WritableNativeArray extends ReadableNativeArray implements WritableArray {

    public WritableNativeArray() {
        super();
    }

    @Override
    public void pushNull() {
        mLocalArray.add(null);
    }

    @Override
    public void pushBoolean(boolean value) {
        mLocalArray.add(value);
    }

    @Override
    public void pushDouble(double value) {
        mLocalArray.add(value);
    }

    @Override
    public void pushInt(int value) {
        mLocalArray.add((double) value);
    }

    @Override
    public void pushString(String value) {
        mLocalArray.add(value);
    }

    @Override
    public void pushArray(ReadableArray array) {
        // Stores any ReadableArray. React Native asserts a ReadableNativeArray or null here, and a
        // ReadableNativeMap or null in pushMap.
        mLocalArray.add(array);
    }

    @Override
    public void pushMap(ReadableMap map) {
        mLocalArray.add(map);
    }
}
