// Stand-in for @react-native-cookies/cookies's React Native package CookieManagerPackage (not served): no JS engine runs, so it adds no modules or views.
package com.reactnativecommunity.cookies;

import com.facebook.react.ReactPackage;

public class CookieManagerPackage implements ReactPackage {
}
