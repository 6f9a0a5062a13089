/*
 * Item with mutable title, subtitle and link strings, all null until set. InfoHideUnhideAdapter
 * casts each of its items to this type before binding it to a holder.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class WidgetInfo extends BaseItem {
    private String title;
    private String subtitle;
    private String link;

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getLink() {
        return link;
    }

    public final String getTitle() {
        return title;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
