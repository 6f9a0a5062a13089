// Stand-in for react-native-gesture-handler's React Native package RNGestureHandlerPackage (not served): no JS engine runs, so it adds no modules or views.
package com.swmansion.gesturehandler;

import com.facebook.react.ReactPackage;

public class RNGestureHandlerPackage implements ReactPackage {
}
