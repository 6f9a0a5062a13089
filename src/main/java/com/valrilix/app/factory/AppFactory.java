/*
 * Contract for the object that supplies the app's shared services, from font and analytics objects
 * to the shared AppState and WorkManager; DefaultAppFactory implements it.
 */
package com.valrilix.app.factory;

import androidx.work.WorkManager;

import com.valrilix.app.application.AppState;
import com.valrilix.app.application.FontProvider;
import com.valrilix.app.factory.mangers.AnalyticsManager;
import com.valrilix.app.utils.ActivityStackManager;

public interface AppFactory {
    FontProvider getApplication();

    AnalyticsManager getAnalyticsManager();

    ActivityStackManager getNetworkThreadPool();

    AppState getAppConfig();

    WorkManager getWorkManager();
}
