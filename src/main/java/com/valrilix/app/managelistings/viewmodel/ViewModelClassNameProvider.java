/*
 * Dagger factory for that class-name string. get() and the static provide method both route
 * through checkNotNullFromProvides, which throws if the holder ever returns null.
 */
package com.valrilix.app.managelistings.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelClassNameProvider implements Factory<String> {
    @Override
    public String get() {
        return provideViewModelClassName();
    }

    public static String provideViewModelClassName() {
        return Preconditions.checkNotNullFromProvides(ViewModelClassNameHolder.getViewModelClassName());
    }
}
