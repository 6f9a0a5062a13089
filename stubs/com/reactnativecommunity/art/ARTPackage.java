// Stand-in for @react-native-community/art's React Native package ARTPackage (not served): no JS engine runs, so it adds no modules or views.
package com.reactnativecommunity.art;

import com.facebook.react.ReactPackage;

public class ARTPackage implements ReactPackage {
}
