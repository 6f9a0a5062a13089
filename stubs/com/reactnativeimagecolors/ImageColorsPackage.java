// Stand-in for react-native-image-colors's React Native package ImageColorsPackage (not served): no JS engine runs, so it adds no modules or views.
package com.reactnativeimagecolors;

import com.facebook.react.ReactPackage;

public class ImageColorsPackage implements ReactPackage {
}
