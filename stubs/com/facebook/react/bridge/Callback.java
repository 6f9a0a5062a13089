// Stand-in for React Native's com.facebook.react.bridge.Callback (react-native 0.70, not served).
package com.facebook.react.bridge;

public interface Callback {

    void invoke(Object... args);
}
