// Stand-in for @shopify/flash-list's React Native package ReactNativeFlashListPackage (not served): no JS engine runs, so it adds no modules or views.
package com.shopify.reactnative.flash_list;

import com.facebook.react.ReactPackage;

public class ReactNativeFlashListPackage implements ReactPackage {
}
