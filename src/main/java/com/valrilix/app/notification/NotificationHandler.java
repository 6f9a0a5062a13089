package com.valrilix.app.notification;

import android.content.Context;

import com.valrilix.app.notification.Models.NotificationModel;
import com.valrilix.app.utils.Logger;

/**
 * Posts received push notifications to the system tray through {@link NotificationRouter} (or
 * {@link NotificationIntents} for a push with only the newer attributes block), with
 * the source that delivered them recorded as the referrer. The tag only names the caller in the
 * log.
 */
public class NotificationHandler {

    private final Context context;
    private final String tag;

    public NotificationHandler(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    /** Null models are skipped. */
    public void dispatch(String source, NotificationModel... notificationModels) {
        if (context == null || notificationModels == null) return;
        for (NotificationModel notificationModel : notificationModels) {
            if (notificationModel == null) continue;
            Logger.log(tag, "dispatch from " + source);
            if (notificationModel.getAttributes() == null && notificationModel.getNewAttributes() != null) {
                // The newer payload carries its landing page in newAttributes.notificationData.
                NotificationIntents.showNotification(context, notificationModel, source, true);
            } else {
                NotificationRouter.route(context, notificationModel, source, true);
            }
        }
    }
}
