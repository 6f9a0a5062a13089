package com.valrilix.app.factory;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.work.WorkManager;

import com.valrilix.app.application.AppState;
import com.valrilix.app.application.FontProvider;
import com.valrilix.app.factory.mangers.AnalyticsManager;
import com.valrilix.app.factory.mangers.AnalyticsTracker;
import com.valrilix.app.utils.ActivityStackManager;

@StabilityInferred(parameters = 0)
public final class DefaultAppFactory implements AppFactory {
    private final Context context;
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
            analyticsManager = new AnalyticsTracker(context);
        }
        return analyticsManager;
    }


    public DefaultAppFactory(Context context) {
        this.context = context;
    }

    @Override
    public ActivityStackManager getNetworkThreadPool() {
        return ActivityStackManager.Companion.addActivity(3);
    }

    @Override
    public AppState getAppConfig() {
        return AppState.INSTANCE;
    }

    @Override
    public WorkManager getWorkManager() {
        return WorkManager.getInstance(context);
    }
}
