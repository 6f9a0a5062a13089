// Stand-in for React Native's generated com.facebook.fbreact.specs.NativeExceptionsManagerSpec (react-native 0.70, not served).
package com.facebook.fbreact.specs;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

public abstract class NativeExceptionsManagerSpec extends ReactContextBaseJavaModule {

    public static final String NAME = "ExceptionsManager";

    public NativeExceptionsManagerSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public abstract void reportFatalException(String message, ReadableArray stack, double exceptionId);

    @ReactMethod
    public abstract void reportSoftException(String message, ReadableArray stack, double exceptionId);

    @ReactMethod
    public void reportException(ReadableMap data) {
    }

    @ReactMethod
    public abstract void updateExceptionMessage(String message, ReadableArray stack, double exceptionId);

    @ReactMethod
    public void dismissRedbox() {
    }
}
