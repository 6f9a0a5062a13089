// Stand-in for React Native's com.facebook.react.bridge.LifecycleEventListener (react-native 0.70, not served).
package com.facebook.react.bridge;

public interface LifecycleEventListener {

    void onHostResume();

    void onHostPause();

    void onHostDestroy();
}
