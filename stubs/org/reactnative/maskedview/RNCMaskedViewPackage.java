// Stand-in for @react-native-masked-view/masked-view's React Native package RNCMaskedViewPackage (not served): no JS engine runs, so it adds no modules or views.
package org.reactnative.maskedview;

import com.facebook.react.ReactPackage;

public class RNCMaskedViewPackage implements ReactPackage {
}
