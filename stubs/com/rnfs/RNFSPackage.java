// Stand-in for react-native-fs's React Native package RNFSPackage (not served): no JS engine runs, so it adds no modules or views.
package com.rnfs;

import com.facebook.react.ReactPackage;

public class RNFSPackage implements ReactPackage {
}
