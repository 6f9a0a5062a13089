// Stand-in for React Native's com.facebook.react.common.LifecycleState (react-native 0.70, not served).
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED,
}
