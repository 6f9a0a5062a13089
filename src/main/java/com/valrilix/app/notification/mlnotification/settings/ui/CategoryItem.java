package com.valrilix.app.notification.mlnotification.settings.ui;

/** A category header in the notification settings list. */
public class CategoryItem extends NotificationSettingItem {

    private final String title;

    public CategoryItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getViewType() {
        return TYPE_CATEGORY;
    }
}
