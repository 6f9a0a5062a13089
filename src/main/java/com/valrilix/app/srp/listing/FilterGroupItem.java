/*
 * Describes one group of filter options in the listing. The name, subtitle and option list are
 * fixed at construction, and a PropertyAlertWidget can be attached later through setFilterGroup.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.fillterform.models.GroupFilterUiValue;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class FilterGroupItem extends ListItem {
    private final String name;
    private final List<GroupFilterUiValue> options;
    /**
     * The only mutable field; it is null until setFilterGroup is called.
     */
    private PropertyAlertWidget filterGroup;
    private final String subtitle;

    public FilterGroupItem(String name, String subtitle, List<GroupFilterUiValue> options) {
        super(14);
        this.name = name;
        this.subtitle = subtitle;
        // Keeps the caller's list itself, so later changes to that list show through getOptions.
        this.options = options;
    }

    public final List<GroupFilterUiValue> getOptions() {
        return this.options;
    }

    public final String getName() {
        return this.name;
    }

    public final PropertyAlertWidget getFilterGroup() {
        return this.filterGroup;
    }

    public final void setFilterGroup(PropertyAlertWidget filterGroup) {
        this.filterGroup = filterGroup;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }
}
