package rx.subscriptions;

import rx.Subscription;

public final class b {

    /**
     * Returns the shared {@link Subscription} whose {@code isUnsubscribed()} always returns true.
     *
     * @return the shared {@link Subscription}
     */
    public static Subscription a() {
        return a;
    }

    /**
     * unsubscribe() does nothing and isUnsubscribed() is always true, so one instance serves all callers.
     */
    final static class a implements Subscription {

        @Override
        public void unsubscribe() {

        }

        @Override
        public boolean isUnsubscribed() {
            return true;
        }

    }

    private final static a a = new a();

}
