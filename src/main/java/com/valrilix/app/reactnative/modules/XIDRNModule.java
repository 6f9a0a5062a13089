package com.valrilix.app.reactnative.modules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Native module registered by AppReactPackage under its class name. Its methods are the ones the
 * JavaScript bundle calls; no native code in the app calls into it.
 */
public final class XIDRNModule extends ReactContextBaseJavaModule {

    public XIDRNModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return XIDRNModule.class.getSimpleName();
    }
}
