package com.valrilix.app.srp.listing;

import java.io.Serializable;

/**
 * One option of the hide sheet of a listing (hide this dealer, project or property): its title,
 * the line under it, its icon and the kind of hiding it stands for (1 dealer, 2 project,
 * 3 property).
 */
public final class BaseViewHolder implements Serializable {
    private String title;
    private String message;
    private int hideType;
    private int iconRes;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** The line shown under the title: the message. */
    public String getSubtitle() {
        return message;
    }

    public int getHideType() {
        return hideType;
    }

    public void setHideType(int hideType) {
        this.hideType = hideType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
