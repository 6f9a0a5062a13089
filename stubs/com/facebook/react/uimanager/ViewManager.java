// Stand-in for React Native's com.facebook.react.uimanager.ViewManager (react-native 0.70, not served): no views are mounted.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C extends ReactShadowNode> {

    public abstract String getName();
}
