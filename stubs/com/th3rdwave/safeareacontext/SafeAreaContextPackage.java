// Stand-in for react-native-safe-area-context's React Native package SafeAreaContextPackage (not served): no JS engine runs, so it adds no modules or views.
package com.th3rdwave.safeareacontext;

import com.facebook.react.ReactPackage;

public class SafeAreaContextPackage implements ReactPackage {
}
