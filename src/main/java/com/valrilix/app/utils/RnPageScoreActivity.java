package com.valrilix.app.utils;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.valrilix.app.clickstream.model.FPSPerformanceData;
import com.valrilix.app.model.FPSPerformance;

/**
 * Lifecycle-aware wrapper around {@link RnPerformanceMeasureUtils} that
 * ties page performance tracking to a lifecycle.
 * <p>
 * On {@code onResume}: starts tracking.
 * On {@code onStop}: stops tracking.
 * On {@code onDestroy}: cleans up the tracker.
 */
@StabilityInferred(parameters = 0)
public final class RnPageScoreActivity implements DefaultLifecycleObserver {
    private final RnPerformanceMeasureUtils tracker;

    /**
     * Creates a new {@code RnPageScoreActivity} and registers it as a lifecycle observer
     * when tracking is enabled; otherwise the tracker is cleaned up right away.
     *
     * @param lifecycle                 The Activity's {@link Lifecycle}.
     * @param pageName                  Name of the tracked page.
     * @param handlerMessageData        Performance data passed to the tracker.
     * @param FPSPerformance            FPS performance data passed to the tracker.
     */
    public RnPageScoreActivity(Lifecycle lifecycle,String pageName, FPSPerformanceData handlerMessageData ,FPSPerformance FPSPerformance) {
        this.tracker = new RnPerformanceMeasureUtils(pageName, handlerMessageData, FPSPerformance);
        // When tracking is disabled the observer is never added, so the tracker is released at
        // once and the lifecycle callbacks never run.
        if(RnPerformanceMeasureUtils.Companion.isProdBuild()) {
            lifecycle.addObserver(this);
        }else{
            tracker.cleanUp();
        }
    }

    /**
     * The tracker is released when the lifecycle is destroyed, so start and stop must not be
     * called on it after this.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        Logger2.logDebug(tracker.getTag(), "onActivityDestroyed for page " + tracker.getPageName());
        tracker.cleanUp();
    }

    /**
     * Tracking restarts on every resume, so returning from stop gives a fresh tracking span.
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        Logger2.logDebug(tracker.getTag(), "onActivityResumed for page " + tracker.getPageName());
        tracker.startTracking();
    }

    /**
     * This hooks onStop rather than onPause, so tracking stays on while the page is partly
     * covered.
     */
    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        Logger2.logDebug(tracker.getTag(), "onActivityStopped for page " + tracker.getPageName());
        tracker.stopTracking();
    }

    /**
     * Forwards to {@link RnPerformanceMeasureUtils#resume()} outside of lifecycle events.
     */
    public final void refreshPageScore() {
        // This can be called whether or not the observer was registered, including after cleanUp
        // ran in the constructor.
        tracker.resume();
    }
}
