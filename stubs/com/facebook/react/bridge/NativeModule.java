// Stand-in for React Native's com.facebook.react.bridge.NativeModule (react-native 0.70, not served).
package com.facebook.react.bridge;

public interface NativeModule {

    String getName();

    void initialize();

    boolean canOverrideExistingModule();

    void onCatalystInstanceDestroy();

    void invalidate();
}
