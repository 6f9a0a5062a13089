package rx.subscriptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.j;

public final class a implements j {
    private Set<j> a;
    private volatile boolean b_3;
    
    public void a(j s) {
        // An already unsubscribed child is never stored.
        if (s.b()) {
            return;
        }
        if (!b_3) {
            synchronized (this) {
                // Rechecked under the lock: d() may have run since the unlocked read.
                if (!b_3) {
                    if (a == null) {
                        a = new HashSet<j>(4);
                    }
                    a.add(s);
                    return;
                }
            }
        }
        // call after leaving the synchronized block so we're not holding a lock while executing this
        s.d();
    }
    
    public void c(j s) {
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
            // if we removed successfully we then need to call d() on it (outside of the lock)
            s.d();
        }
    }
    @Override
    public void d() {
        if (!b_3) {
            Set<j> subscriptions;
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
    public boolean b() {
        return b_3;
    }
    private static void e(Collection<j> subscriptions) {
        if (subscriptions == null) {
            return;
        }
        // Every child is unsubscribed even if some throw; es stays null when none do.
        List<Throwable> es = null;
        for (j s : subscriptions) {
            try {
                s.d();
            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<Throwable>();
                }
                es.add(e);
            }
        }
        rx.exceptions.b.c(es);
    }
}
