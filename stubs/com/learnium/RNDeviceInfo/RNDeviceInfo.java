// Stand-in for react-native-device-info's React Native package RNDeviceInfo (not served): no JS engine runs, so it adds no modules or views.
package com.learnium.RNDeviceInfo;

import com.facebook.react.ReactPackage;

public class RNDeviceInfo implements ReactPackage {
}
