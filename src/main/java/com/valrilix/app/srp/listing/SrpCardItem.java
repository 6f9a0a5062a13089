/*
 * Read-only view of one search-result card's data: styled texts, tags, ranking numbers, a listing
 * status and a clickstream section. It exposes only getters, so every value stays at its Java
 * default unless it is set inside this class.
 */
package com.valrilix.app.srp.listing;

import android.text.Spannable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.clickstreamsdk.PageSection;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class SrpCardItem extends ListItem {
    private PageSection clickstream;
    private Integer count;
    private String key;
    private String label;
    private int position;
    private int score;
    private List<String> tags;
    /**
     * Spannable, so the title and subtitle can carry styling spans as well as characters.
     */
    private Spannable titleText;
    private Spannable subtitleText;
    private ListingStatus status;
    private int weight;

    public final int getScore() {
        return this.score;
    }

    public final int getPosition() {
        return this.position;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public final ListingStatus getStatus() {
        return this.status;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Spannable getTitleText() {
        return this.titleText;
    }

    public final Integer getCount() {
        return this.count;
    }

    public final Spannable getSubtitleText() {
        return this.subtitleText;
    }

    public final int getWeight() {
        return this.weight;
    }

    public final PageSection getClickstream() {
        return this.clickstream;
    }

    public final String getKey() {
        return this.key;
    }

    /**
     * Protected on a final class, so only code in this class or package can construct it; ListItem
     * receives 0.
     */
    protected SrpCardItem() {
        super(0);
    }
}
