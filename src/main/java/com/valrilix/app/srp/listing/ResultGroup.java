/*
 * List item for a titled group of property UI models, with a badge, a user preference, an expanded
 * flag and a count. The caller chooses its view type, and title and subtitle are fixed once it is
 * built.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.homepage_v2.models.PropertyItemUiModel;
import com.valrilix.app.model.UserPreferenceModel;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class ResultGroup extends ListItem {
    private final String title;
    private final String subtitle;
    private UserPreferenceModel preference;
    private String badge;
    private List<PropertyItemUiModel> items;
    private boolean expanded;
    private int count;

    public ResultGroup(String title, String subtitle, int viewType) {
        super(viewType);
        this.title = title;
        this.subtitle = subtitle;
        // Starts as an empty list rather than null, so getItems can be iterated before setItems is
        // called. The Kotlin empty list is read-only, so callers replace it through setItems
        // rather than adding to it.
        items = kotlin.collections.CollectionsKt.emptyList();
        // count starts at 2 and changes only through setCount.
        count = 2;
        // Groups start expanded until setExpanded is called with false.
        expanded = true;
    }

    public final String getBadge() {
        return badge;
    }

    public final List<PropertyItemUiModel> getItems() {
        return items;
    }

    public final UserPreferenceModel getPreference() {
        return preference;
    }

    public final boolean isExpanded() {
        return expanded;
    }

    public final int getCount() {
        return count;
    }

    public final void setBadge(String badge) {
        this.badge = badge;
    }

    public final void setItems(List<PropertyItemUiModel> items) {
        this.items = items;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getTitle() {
        return title;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
