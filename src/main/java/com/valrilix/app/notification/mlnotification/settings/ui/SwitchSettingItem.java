/*
 * Holds one on/off row of the notification settings list. The tag, title and subtitle are fixed
 * when the row is built, and only the checked state can change afterwards, through setChecked. The
 * row always reports TYPE_SWITCH, so the adapter draws it with the switch holder.
 */
package com.valrilix.app.notification.mlnotification.settings.ui;

/** A notification setting that the user turns on or off; the tag identifies the setting. */
public class SwitchSettingItem extends NotificationSettingItem {

    private final String tag;
    private final String title;
    private final String subtitle;
    private boolean checked;

    public SwitchSettingItem(String tag, String title, String subtitle, boolean checked) {
        this.tag = tag;
        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * This only updates the item's own flag; nothing here notifies an adapter or listener.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getViewType() {
        return TYPE_SWITCH;
    }
}
