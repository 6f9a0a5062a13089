// Stand-in for React Native's com.facebook.react.modules.core.DeviceEventManagerModule (react-native 0.70, not served): only its JS event emitter interface is used.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter extends JavaScriptModule {

        void emit(String eventName, Object data);
    }
}
