// Stand-in for react-native-geolocation-service's React Native package RNFusedLocationPackage (not served): no JS engine runs, so it adds no modules or views.
package com.agontuk.RNFusedLocation;

import com.facebook.react.ReactPackage;

public class RNFusedLocationPackage implements ReactPackage {
}
