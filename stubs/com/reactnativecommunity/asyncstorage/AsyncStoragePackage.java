// Stand-in for @react-native-async-storage/async-storage's React Native package AsyncStoragePackage (not served): no JS engine runs, so it adds no modules or views.
package com.reactnativecommunity.asyncstorage;

import com.facebook.react.ReactPackage;

public class AsyncStoragePackage implements ReactPackage {
}
