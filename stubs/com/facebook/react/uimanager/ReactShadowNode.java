// Stand-in for React Native's com.facebook.react.uimanager.ReactShadowNode (react-native 0.70, not served): no views are laid out.
package com.facebook.react.uimanager;

public interface ReactShadowNode<T extends ReactShadowNode> {
}
