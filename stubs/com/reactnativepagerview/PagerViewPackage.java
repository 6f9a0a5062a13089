// Stand-in for react-native-pager-view's React Native package PagerViewPackage (not served): no JS engine runs, so it adds no modules or views.
package com.reactnativepagerview;

import com.facebook.react.ReactPackage;

public class PagerViewPackage implements ReactPackage {
}
