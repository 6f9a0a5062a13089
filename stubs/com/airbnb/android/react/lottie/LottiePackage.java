// Stand-in for lottie-react-native's React Native package LottiePackage (not served): no JS engine runs, so it adds no modules or views.
package com.airbnb.android.react.lottie;

import com.facebook.react.ReactPackage;

public class LottiePackage implements ReactPackage {
}
