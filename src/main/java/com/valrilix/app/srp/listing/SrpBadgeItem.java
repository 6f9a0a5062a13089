/*
 * Card item that adds a subtitle, rank, count and a settable title to the base card fields held by
 * BaseCardItem.
 */
package com.valrilix.app.srp.listing;

import androidx.annotation.DrawableRes;
import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class SrpBadgeItem extends BaseCardItem {
    /**
     * Boxed, so the count can be null.
     */
    private final Integer count;
    private final int rank;
    private final String subtitle;
    private String title;

    /**
     * The first four arguments go to BaseCardItem; the last three become subtitle, rank and
     * count.
     */
    public SrpBadgeItem(String key, @DrawableRes int filterIcon, String header, String buttonText, String subtitle, int rank, Integer count) {
        super(26, key, filterIcon, header, buttonText);
        this.subtitle = subtitle;
        this.rank = rank;
        this.count = count;
    }

    /**
     * Ignores fallback and returns title, which is null until setTitle is called, so a new item
     * gives null rather than the fallback.
     */
    @Override
    public String getDisplayText(String fallback) {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final Integer getCount() {
        return this.count;
    }
}
