// Stand-in for React Native's com.facebook.react.bridge.ReactApplicationContext (react-native 0.70, not served).
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
