package rx.schedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import rx.f;
import rx.internal.schedulers.c;
import rx.internal.schedulers.i;
import rx.plugins.g;

public final class a {

    private static final AtomicReference<a> d = new AtomicReference<a>();

    private final f a;
    private final f b;
    private final f c_3;

    /**
     * Each slot uses the hook's scheduler if non-null, else the default from g.
     */
    private a() {
        g hooks = rx.plugins.f.c().f();

        f scheduler = hooks.g();
        if (scheduler != null) {
            a = scheduler;
        } else {
            a = g.a();
        }

        scheduler = hooks.i();
        if (scheduler != null) {
            b = scheduler;
        } else {
            b = g.c();
        }

        scheduler = hooks.j();
        if (scheduler != null) {
            c_3 = scheduler;
        } else {
            c_3 = g.e();
        }
    }

    /**
     * Lazy singleton without locks; all callers get the first instance stored.
     */
    private static a b() {
        for ( ; ; ) {
            a s = d.get();
            if (s != null) {
                return s;
            }
            s = new a();
            if (d.compareAndSet(null, s)) {
                return s;
            }
            // Lost the race: shut down this copy's schedulers and loop to return the stored
            // instance.
            s.d();
        }
    }

    /* package */ synchronized void d() {
        if (a instanceof i) {
            ((i)a).shutdown();
        }
        if (b instanceof i) {
            ((i)b).shutdown();
        }
        if (c_3 instanceof i) {
            ((i)c_3).shutdown();
        }
    }

    public static f a(Executor executor) {
        // A new wrapper per call.
        return new c(executor);
    }

    public static f c() {
        return rx.plugins.c.h(b().c_3);
    }
}
