package com.valrilix.app.rei.localityzone;

public final class ReiViewModelClassNameProvider implements dagger.internal.d<String> {

    /**
     * Supplies the class name from ReiViewModelNames for injection.
     */
    public static String provideClassName() {
        return dagger.internal.Preconditions.e(ReiViewModelNames.getImplClassName());
    }
}
