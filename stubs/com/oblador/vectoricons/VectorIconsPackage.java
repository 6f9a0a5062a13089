// Stand-in for react-native-vector-icons's React Native package VectorIconsPackage (not served): no JS engine runs, so it adds no modules or views.
package com.oblador.vectoricons;

import com.facebook.react.ReactPackage;

public class VectorIconsPackage implements ReactPackage {
}
