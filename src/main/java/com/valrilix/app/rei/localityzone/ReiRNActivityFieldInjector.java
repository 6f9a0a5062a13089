/*
 * Writes the injected ShortlistObserver straight into ReiRNActivity's shortlistBinder field, which
 * must therefore be visible to this package.
 */
package com.valrilix.app.rei.localityzone;

import com.valrilix.app.shortlist.mvvm.ShortlistObserver;

public final class ReiRNActivityFieldInjector {
    public static void injectShortlistMediator(
            ReiRNActivity instance, ShortlistObserver shortlistMediator) {
        instance.shortlistBinder = shortlistMediator;
    }
}
