// Stand-in for React Native's com.facebook.react.bridge.NoSuchKeyException (react-native 0.70, not served).
package com.facebook.react.bridge;

public class NoSuchKeyException extends RuntimeException {

    public NoSuchKeyException(String msg) {
        super(msg);
    }
}
