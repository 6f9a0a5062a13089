// Stand-in for react-native-razorpay's React Native package RazorpayPackage (not served): no JS engine runs, so it adds no modules or views.
package com.razorpay.rn;

import com.facebook.react.ReactPackage;

public class RazorpayPackage implements ReactPackage {
}
