// Stand-in for @react-native-community/checkbox's React Native package ReactCheckBoxPackage (not served): no JS engine runs, so it adds no modules or views.
package com.reactnativecommunity.checkbox;

import com.facebook.react.ReactPackage;

public class ReactCheckBoxPackage implements ReactPackage {
}
