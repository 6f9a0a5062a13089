// Stand-in for React Native's com.facebook.hermes.reactexecutor.HermesExecutorFactory (react-native 0.70, not served): names the Hermes engine, which is native and not loaded.
package com.facebook.hermes.reactexecutor;

import com.facebook.react.bridge.JavaScriptExecutorFactory;

public class HermesExecutorFactory implements JavaScriptExecutorFactory {

    public HermesExecutorFactory() {
    }

    @Override
    public String toString() {
        return "JSIExecutor+HermesRuntime";
    }
}
