// Stand-in for react-native-fast-image's React Native package FastImageViewPackage (not served): no JS engine runs, so it adds no modules or views.
package com.dylanvann.fastimage;

import com.facebook.react.ReactPackage;

public class FastImageViewPackage implements ReactPackage {
}
