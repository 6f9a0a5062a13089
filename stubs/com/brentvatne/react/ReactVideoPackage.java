// Stand-in for react-native-video's React Native package ReactVideoPackage (not served): no JS engine runs, so it adds no modules or views.
package com.brentvatne.react;

import com.facebook.react.ReactPackage;

public class ReactVideoPackage implements ReactPackage {
}
