// Stand-in for @react-native-community/datetimepicker's React Native package RNDateTimePickerPackage (not served): no JS engine runs, so it adds no modules or views.
package com.reactcommunity.rndatetimepicker;

import com.facebook.react.ReactPackage;

public class RNDateTimePickerPackage implements ReactPackage {
}
