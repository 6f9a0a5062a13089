// Stand-in for React Native's com.facebook.react.bridge.UnexpectedNativeTypeException (react-native 0.70, not served).
package com.facebook.react.bridge;

public class UnexpectedNativeTypeException extends RuntimeException {

    public UnexpectedNativeTypeException(String msg) {
        super(msg);
    }
}
