// Stand-in for React Native's com.facebook.react.bridge.PromiseImpl (react-native 0.70, not served): answers through two Callbacks.
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {

    private static final String ERROR_DEFAULT_CODE = "EUNSPECIFIED";
    private static final String ERROR_DEFAULT_MESSAGE = "Error not specified.";

    private Callback mResolve;
    private Callback mReject;

    public PromiseImpl(Callback resolve, Callback reject) {
        mResolve = resolve;
        mReject = reject;
    }

    @Override
    public void resolve(Object value) {
        if (mResolve != null) {
            mResolve.invoke(value);
            mResolve = null;
            mReject = null;
        }
    }

    @Override
    public void reject(String code, String message) {
        reject(code, message, null, null);
    }

    @Override
    public void reject(String code, Throwable throwable) {
        reject(code, null, throwable, null);
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
        reject(code, message, throwable, null);
    }

    @Override
    public void reject(Throwable throwable) {
        reject(null, null, throwable, null);
    }

    @Override
    public void reject(Throwable throwable, WritableMap userInfo) {
        reject(null, null, throwable, userInfo);
    }

    @Override
    public void reject(String code, WritableMap userInfo) {
        reject(code, null, null, userInfo);
    }

    @Override
    public void reject(String code, Throwable throwable, WritableMap userInfo) {
        reject(code, null, throwable, userInfo);
    }

    @Override
    public void reject(String code, String message, WritableMap userInfo) {
        reject(code, message, null, userInfo);
    }

    @Override
    public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {
        if (mReject == null) {
            mResolve = null;
            return;
        }
        WritableNativeMap errorInfo = new WritableNativeMap();
        errorInfo.putString("code", code != null ? code : ERROR_DEFAULT_CODE);
        if (message != null) {
            errorInfo.putString("message", message);
        } else if (throwable != null && throwable.getMessage() != null) {
            errorInfo.putString("message", throwable.getMessage());
        } else {
            errorInfo.putString("message", ERROR_DEFAULT_MESSAGE);
        }
        if (userInfo != null) {
            errorInfo.putMap("userInfo", userInfo);
        } else {
            errorInfo.putNull("userInfo");
        }
        mReject.invoke(errorInfo);
        mResolve = null;
        mReject = null;
    }

    @Override
    @Deprecated
    public void reject(String message) {
        reject(null, message, null, null);
    }
}
