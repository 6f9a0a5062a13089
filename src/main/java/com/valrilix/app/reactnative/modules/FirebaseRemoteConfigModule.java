/*
 * Gives React Native read access to remote config values through RemoteConfigManager, resolving
 * each promise with the value for the requested key.
 */
package com.valrilix.app.reactnative.modules;

import androidx.compose.runtime.internal.StabilityInferred;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.valrilix.app.remoteconfig.RemoteConfigManager;

@StabilityInferred(parameters = 0)
public final class FirebaseRemoteConfigModule extends ReactContextBaseJavaModule {
    public static final int $stable = 0;

    public FirebaseRemoteConfigModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // The JS module name is the simple class name, so renaming this class also renames the
        // module as seen from React Native.
        return FirebaseRemoteConfigModule.class.getSimpleName();
    }

    @ReactMethod
    public final void getBool(String key, Promise promise) {
        // Each getter resolves directly with the manager's value and has no rejection path.
        promise.resolve(RemoteConfigManager.Companion.getRemoteConfigBooleanValue(key));
    }

    @ReactMethod
    public final void getLong(String key, Promise promise) {
        promise.resolve(RemoteConfigManager.Companion.getRemoteConfigLongValue(key));
    }

    @ReactMethod
    public final void getString(String key, Promise promise) {
        promise.resolve(RemoteConfigManager.Companion.getStringValue(key));
    }
}
