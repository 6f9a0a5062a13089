// Stand-in for React Native's com.facebook.react.shell.MainReactPackage (react-native 0.70, not served): the core modules need the JS engine, so it adds none.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

public class MainReactPackage implements ReactPackage {

    public MainReactPackage() {
    }
}
