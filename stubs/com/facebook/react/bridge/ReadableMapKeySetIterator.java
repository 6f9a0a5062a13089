// Stand-in for React Native's com.facebook.react.bridge.ReadableMapKeySetIterator (react-native 0.70, not served).
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {

    boolean hasNextKey();

    String nextKey();
}
