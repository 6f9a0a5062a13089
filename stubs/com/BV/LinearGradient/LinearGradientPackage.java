// Stand-in for react-native-linear-gradient's React Native package LinearGradientPackage (not served): no JS engine runs, so it adds no modules or views.
package com.BV.LinearGradient;

import com.facebook.react.ReactPackage;

public class LinearGradientPackage implements ReactPackage {
}
