package com.valrilix.app.srp.listing;

import androidx.annotation.DrawableRes;
import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class ImageLinkItem extends BaseCardItem {
    /**
     * Title and caption are set after construction and stay null until their setters run.
     */
    private String title;
    private String caption;
    /** The server id of the filter the card applies, e.g. the "verified: yes" id. */
    private String tag;

    public ImageLinkItem(String label, @DrawableRes int iconRes, String text, String id) {
        // Fixed view type 33; the label, icon, text and id are all forwarded to the base card
        // item.
        super(33, label, iconRes, text, id);
    }

    // The caption is returned regardless of the key passed in.
    @Override
    public String getCaption(String key) {
        return caption;
    }

    public final String getTitle() {
        return title;
    }

    public final String getCaption() {
        return caption;
    }

    public final void setCaption(String caption) {
        this.caption = caption;
    }

    public final String getTag() {
        return tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
