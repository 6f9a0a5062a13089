/*
 * Lazily builds one shared set of three schedulers per process, taking each from the plugin
 * schedulers hook when it supplies one and otherwise from the hook's default factories. The first
 * instance is published with a lock-free compare-and-set, and any instance that loses the race is
 * shut down at once. The new-thread slot is handed out through the RxJavaHooks wrapper, and any
 * executor can be wrapped as a scheduler.
 */
package rx.schedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import rx.Scheduler;
import rx.internal.schedulers.ExecutorScheduler;
import rx.internal.schedulers.SchedulerLifecycle;
import rx.plugins.RxJavaHooks;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;

public final class a {

    /**
     * Null until the first call to b() wins the compare-and-set; after that it never changes.
     */
    private static final AtomicReference<a> d = new AtomicReference<a>();

    private final Scheduler a;
    private final Scheduler b;
    private final Scheduler c_3;

    /**
     * Each slot uses the hook's scheduler if non-null, else the default from RxJavaSchedulersHook.
     */
    private a() {
        RxJavaSchedulersHook hooks = RxJavaPlugins.getInstance().getSchedulersHook();

        Scheduler scheduler = hooks.getComputationScheduler();
        if (scheduler != null) {
            a = scheduler;
        } else {
            a = RxJavaSchedulersHook.createComputationScheduler();
        }

        scheduler = hooks.getIOScheduler();
        if (scheduler != null) {
            b = scheduler;
        } else {
            b = RxJavaSchedulersHook.createIoScheduler();
        }

        scheduler = hooks.getNewThreadScheduler();
        if (scheduler != null) {
            c_3 = scheduler;
        } else {
            c_3 = RxJavaSchedulersHook.createNewThreadScheduler();
        }
    }

    private static a b() {
        for ( ; ; ) {
            a s = d.get();
            if (s != null) {
                return s;
            }
            s = new a();
            // Several threads may each build an instance, but only one can move this reference
            // away from null.
            if (d.compareAndSet(null, s)) {
                return s;
            }
            // The losing instance has already created its own schedulers, so they are shut down
            // before looping back to read and return the winner.
            s.d();
        }
    }

    /* package */ synchronized void d() {
        if (a instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle)a).shutdown();
        }
        if (b instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle)b).shutdown();
        }
        if (c_3 instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle)c_3).shutdown();
        }
    }

    public static Scheduler a(Executor executor) {
        return new ExecutorScheduler(executor);
    }

    public static Scheduler c() {
        // Each call goes through the hook, so a registered override can replace the shared
        // scheduler per call without changing the stored instance.
        return RxJavaHooks.onNewThreadScheduler(b().c_3);
    }
}
