/*
 * Implements AppFactory around one Context. The FontProvider, AnalyticsTracker and TrackingManager
 * are built on first request and then cached in fields. ActivityStackManager, AppState and
 * WorkManager are fetched from their own shared instances on every call. Each extra getter
 * forwards to getAppConfig, getTrackingManager or getApplication, so every name in a group returns
 * the same object. getTrackingManager goes through getAnalyticsManager, so asking for tracking
 * first also creates the analytics tracker.
 */
package com.valrilix.app.factory;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.work.WorkManager;

import com.valrilix.app.application.AppState;
import com.valrilix.app.application.FontProvider;
import com.valrilix.app.factory.mangers.AnalyticsManager;
import com.valrilix.app.factory.mangers.AnalyticsTracker;
import com.valrilix.app.factory.mangers.TrackingManager;
import com.valrilix.app.utils.ActivityStackManager;

@StabilityInferred(parameters = 0)
public final class DefaultAppFactory implements AppFactory {
    private final Context context;
    /**
     * Null until getApplication is first called; after that every call returns this same instance.
     */
    private FontProvider application;
    private AnalyticsManager analyticsManager;

    @Override
    public FontProvider getApplication() {
        if (application == null)
            application = new FontProvider(context);
        return application;
    }

    @Override
    public AnalyticsManager getAnalyticsManager() {
        if (analyticsManager == null) {
            // Built from the stored Context; callers see it only through the AnalyticsManager
            // interface.
            analyticsManager = new AnalyticsTracker(context);
        }
        return analyticsManager;
    }


    public DefaultAppFactory(Context context) {
        this.context = context;
    }

    @Override
    public ActivityStackManager getNetworkThreadPool() {
        // Nothing is cached here; each call asks the companion for its instance, passing 3.
        return ActivityStackManager.Companion.getInstance(3);
    }

    @Override
    public AppState getAppConfig() {
        // AppState is a single INSTANCE, so every AppState getter in this class returns the same
        // object.
        return AppState.INSTANCE;
    }

    @Override
    public WorkManager getWorkManager() {
        // WorkManager.getInstance returns the app-wide WorkManager, so no field is kept for it.
        return WorkManager.getInstance(context);
    }

    // AppState holds the session's state (shortlist flags, tooltips, filter sheets); callers
    // reach it under these names too.
    public AppState getAppState() { return getAppConfig(); }
    public AppState getAppSession() { return getAppConfig(); }
    public AppState getSession() { return getAppConfig(); }
    public AppState getPageTracker() { return getAppConfig(); }
    public AppState getSessionStore() { return getAppConfig(); }
    public AppState getSessionRepository() { return getAppConfig(); }
    public AppState getDataManager() { return getAppConfig(); }
    public AppState getLocalStore() { return getAppConfig(); }
    public AppState getCache() { return getAppConfig(); }
    public AppState getUserStore() { return getAppConfig(); }
    public AppState getSettings() { return getAppConfig(); }
    public AppState getHomepageData() { return getAppConfig(); }
    public AppState getShortlistManager() { return getAppConfig(); }
    public AppState getShortlistStore() { return getAppConfig(); }
    public AppState shortlistStore() { return getAppConfig(); }
    public AppState getShortlistHolder() { return getAppConfig(); }
    public AppState getShortlistHelper() { return getAppConfig(); }
    public AppState getFeatureFlagMap() { return getAppConfig(); }
    public AppState getFeatureFlagsHolder() { return getAppConfig(); }

    /**
     * Filled on the first getTrackingManager call and reused afterwards.
     */
    private TrackingManager trackingManager;

    public TrackingManager getTrackingManager() {
        if (trackingManager == null)
            trackingManager = new TrackingManager(getAnalyticsManager());
        return trackingManager;
    }

    /**
     * Aliases for getTrackingManager; all of them return the single cached TrackingManager.
     */
    public TrackingManager getAnalyticsProvider() { return getTrackingManager(); }
    public TrackingManager getTrackingHelper() { return getTrackingManager(); }
    public TrackingManager getAnalytics() { return getTrackingManager(); }
    public TrackingManager getEventManager() { return getTrackingManager(); }

    /**
     * Aliases for getApplication, all returning the cached FontProvider.
     */
    public FontProvider getTypefaceProvider() { return getApplication(); }
    public FontProvider getFonts() { return getApplication(); }
    public FontProvider typefaces() { return getApplication(); }

    // Called before each server call; the services here are made lazily, so it only makes sure
    // the shared state is in place.
    public AppState refresh() { return getAppConfig(); }
}
