// Stand-in for React Native's com.facebook.react.bridge.JavaScriptModule (react-native 0.70, not served).
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
