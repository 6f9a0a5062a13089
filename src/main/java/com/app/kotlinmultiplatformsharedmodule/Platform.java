/*
 * Callbacks each platform supplies for back navigation and for opening notifications.
 */
package com.app.kotlinmultiplatformsharedmodule;

import com.app.kotlinmultiplatformsharedmodule.model.Notifications;

public interface Platform {
    void onBackClicked();

    void openActivity(Notifications notifications);
}
