// Stand-in for react-native-webview's React Native package RNCWebViewPackage (not served): no JS engine runs, so it adds no modules or views.
package com.reactnativecommunity.webview;

import com.facebook.react.ReactPackage;

public class RNCWebViewPackage implements ReactPackage {
}
