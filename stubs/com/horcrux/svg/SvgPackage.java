// Stand-in for react-native-svg's React Native package SvgPackage (not served): no JS engine runs, so it adds no modules or views.
package com.horcrux.svg;

import com.facebook.react.ReactPackage;

public class SvgPackage implements ReactPackage {
}
