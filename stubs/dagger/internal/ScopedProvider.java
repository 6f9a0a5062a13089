// Stand-in for Dagger 2.0's dagger.internal.ScopedProvider (gone from the served Dagger 2.48): hands on to DoubleCheck, which keeps one instance per component.
package dagger.internal;

import javax.inject.Provider;

public final class ScopedProvider {

    private ScopedProvider() {
    }

    public static <T> Provider<T> create(Factory<T> factory) {
        return DoubleCheck.provider(factory);
    }
}
