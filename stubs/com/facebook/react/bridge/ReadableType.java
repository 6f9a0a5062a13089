// Stand-in for React Native's com.facebook.react.bridge.ReadableType (react-native 0.70, not served).
package com.facebook.react.bridge;

public enum ReadableType {
    Null,
    Boolean,
    Number,
    String,
    Map,
    Array
}
