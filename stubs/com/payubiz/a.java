// Stand-in for PayU's React Native payment package (not served; the code names it only by its minified name com.payubiz.a): a payment package with no modules, nothing is paid.
package com.payubiz;

import com.facebook.react.ReactPackage;

public class a implements ReactPackage {
}
