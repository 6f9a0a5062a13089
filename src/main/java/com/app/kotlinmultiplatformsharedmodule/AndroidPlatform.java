/*
 * Android implementation of the platform callbacks, with empty bodies, so back presses and
 * notification opens do nothing here.
 */
package com.app.kotlinmultiplatformsharedmodule;

import androidx.compose.runtime.internal.StabilityInferred;

import com.app.kotlinmultiplatformsharedmodule.model.Notifications;

@StabilityInferred(parameters = 0)
public final class AndroidPlatform implements Platform {
    public static final int $stable = 0;

    @Override
    public void onBackClicked() {
    }

    @Override
    public void openActivity(Notifications notification) {
    }
}
