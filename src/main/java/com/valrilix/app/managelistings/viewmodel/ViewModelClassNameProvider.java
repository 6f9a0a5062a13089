package com.valrilix.app.managelistings.viewmodel;

import dagger.internal.d;
import dagger.internal.i;

public final class ViewModelClassNameProvider implements d<String> {
    /**
     * Wraps the holder's name in the i.e check before handing it to injection.
     */
    public static String provideViewModelClassName() {
        return i.e(ViewModelClassNameHolder.getViewModelClassName());
    }
}
