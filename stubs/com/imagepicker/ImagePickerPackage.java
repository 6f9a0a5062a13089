// Stand-in for react-native-image-picker's React Native package ImagePickerPackage (not served): no JS engine runs, so it adds no modules or views.
package com.imagepicker;

import com.facebook.react.ReactPackage;

public class ImagePickerPackage implements ReactPackage {
}
