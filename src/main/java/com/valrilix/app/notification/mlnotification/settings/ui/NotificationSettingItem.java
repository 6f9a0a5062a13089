package com.valrilix.app.notification.mlnotification.settings.ui;

/**
 * One row of the notification settings list; its view type tells the adapter which holder draws
 * it (1 a category header, 2 a setting switch).
 */
public abstract class NotificationSettingItem {

    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_SWITCH = 2;

    public abstract int getViewType();
}
