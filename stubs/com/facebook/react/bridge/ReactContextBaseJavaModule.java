// Stand-in for React Native's com.facebook.react.bridge.ReactContextBaseJavaModule (react-native 0.70, not served).
package com.facebook.react.bridge;

import android.app.Activity;

public abstract class ReactContextBaseJavaModule extends BaseJavaModule {

    private final ReactApplicationContext mReactApplicationContext;

    public ReactContextBaseJavaModule() {
        this(null);
    }

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        if (mReactApplicationContext == null) {
            throw new IllegalStateException("React Application Context is null");
        }
        return mReactApplicationContext;
    }

    protected final Activity getCurrentActivity() {
        return mReactApplicationContext != null ? mReactApplicationContext.getCurrentActivity() : null;
    }
}
