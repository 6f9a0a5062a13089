package rx.subscriptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.exceptions.Exceptions;

public final class a implements Subscription {
    private Set<Subscription> a;
    private volatile boolean b_3;
    
    public void a(Subscription s) {
        // An already unsubscribed child is never stored.
        if (s.isUnsubscribed()) {
            return;
        }
        if (!b_3) {
            synchronized (this) {
                // Rechecked under the lock: unsubscribe() may have run since the unlocked read.
                if (!b_3) {
                    if (a == null) {
                        a = new HashSet<Subscription>(4);
                    }
                    a.add(s);
                    return;
                }
            }
        }
        // call after leaving the synchronized block so we're not holding a lock while executing this
        s.unsubscribe();
    }
    
    public void c(Subscription s) {
        if (b_3) {
            return;
        }
        boolean unsubscribe = false;
        synchronized (this) {
            if (b_3 || a == null) {
                return;
            }
            // Only a child still present is unsubscribed, so a repeated removal does nothing.
            unsubscribe = a.remove(s);
        }
        if (unsubscribe) {
            // if we removed successfully we then need to call unsubscribe() on it (outside of the lock)
            s.unsubscribe();
        }
    }
    @Override
    public void unsubscribe() {
        if (!b_3) {
            Set<Subscription> subscriptions;
            synchronized (this) {
                if (b_3) {
                    return;
                }
                // Flag and set change together under the lock, so exactly one caller takes the set
                // to unsubscribe.
                b_3 = true;
                subscriptions = this.a;
                this.a = null;
            }
            // we will only get here once
            e(subscriptions);
        }
    }
    @Override
    public boolean isUnsubscribed() {
        return b_3;
    }
    private static void e(Collection<Subscription> subscriptions) {
        if (subscriptions == null) {
            return;
        }
        // Every child is unsubscribed even if some throw; es stays null when none do.
        List<Throwable> es = null;
        for (Subscription s : subscriptions) {
            try {
                s.unsubscribe();
            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<Throwable>();
                }
                es.add(e);
            }
        }
        Exceptions.throwIfAny(es);
    }
}
