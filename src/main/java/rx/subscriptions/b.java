package rx.subscriptions;

import rx.j;

public final class b {

    /**
     * Returns the shared {@link j} whose {@code b()} always returns true.
     *
     * @return the shared {@link j}
     */
    public static j a() {
        return a;
    }

    /**
     * d() does nothing and b() is always true, so one instance serves all callers.
     */
    final static class a implements j {

        @Override
        public void d() {

        }

        @Override
        public boolean b() {
            return true;
        }

    }

    private final static a a = new a();

}
