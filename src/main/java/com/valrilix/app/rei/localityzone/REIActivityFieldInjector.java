/*
 * Static setters that write injected dependencies straight into REIActivity fields, so those
 * fields must be visible to this package.
 */
package com.valrilix.app.rei.localityzone;

import com.facebook.react.ReactInstanceManager;
import com.valrilix.app.shortlist.mvvm.ShortlistObserver;

public final class REIActivityFieldInjector {
    public static void injectReactInstanceManager(REIActivity instance, ReactInstanceManager reactInstanceManager) {
        instance.reactInstanceManager = reactInstanceManager;
    }

    public static void injectShortlistMediator(REIActivity instance, ShortlistObserver shortlistMediator) {
        // The ShortlistObserver is stored in the field named shortlistHelper.
        instance.shortlistHelper = shortlistMediator;
    }
}
