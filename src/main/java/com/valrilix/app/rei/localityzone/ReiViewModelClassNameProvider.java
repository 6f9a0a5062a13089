/*
 * Factory that supplies the view-model class name from ReiViewModelNames. checkNotNullFromProvides
 * throws if that name is null.
 */
package com.valrilix.app.rei.localityzone;

public final class ReiViewModelClassNameProvider implements dagger.internal.Factory<String> {
    @Override
    public String get() {
        return provideClassName();
    }


    public static String provideClassName() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(ReiViewModelNames.getImplClassName());
    }
}
