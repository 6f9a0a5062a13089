/*
 * Holds a heading, UI properties and a list of suggestions for display, and converts the
 * suggestions into FilterOption entries. chipTrackingData is a separate, replaceable list of
 * view-tracking records kept alongside them.
 */
package com.valrilix.app.suggestion.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.customviews.FilterOption;
import com.valrilix.app.fillterform.models.UiProperties;
import com.valrilix.app.model.Suggestions;
import com.valrilix.app.model.ViewTrackingData;
import com.valrilix.app.utils.ScreenTracker;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

@StabilityInferred(parameters = 0)
public final class SuggestionUiModel {
    public static final int $stable = 8;
    private List<ViewTrackingData> chipTrackingData;
    private final String heading;
    private List<? extends Suggestions> suggestions;
    private final UiProperties uiProperties;

    public SuggestionUiModel(String heading, UiProperties uiProperties, List<? extends Suggestions> suggestions) {
        this.heading = heading;
        this.uiProperties = uiProperties;
        this.suggestions = suggestions;
        // Tracking data starts as an empty mutable list and can be swapped out through
        // setChipTrackingData.
        this.chipTrackingData = new ArrayList();
    }

    public final List<FilterOption> getGroupData() {
        // Presized to the suggestion count. A new list is built on each call, one FilterOption per
        // suggestion in the same order, with each name URL-encoded through ScreenTracker's helper;
        // an empty suggestions list gives an empty result, and a null one throws.
        ArrayList options = new ArrayList(CollectionsKt.collectionSizeOrDefault(this.suggestions, 10));
        for (Suggestions suggestion : this.suggestions) {
            options.add(new FilterOption(ScreenTracker.ScreenTrackerCompanion.urlEncodeDefault(ScreenTracker.utils, suggestion.getName(), null, 2, null), false, null, true));
        }
        return options;
    }

    public final List<ViewTrackingData> getChipTrackingData() {
        return this.chipTrackingData;
    }

    public final String getHeading() {
        return this.heading;
    }

    public final List<Suggestions> getSuggestions() {
        // Unchecked cast from the wildcard type so callers get List<Suggestions>; the stored list
        // itself is returned, not a copy.
        return (List<Suggestions>) this.suggestions;
    }

    public final UiProperties getUiProperties() {
        return this.uiProperties;
    }

    public final void setChipTrackingData(List<ViewTrackingData> chipTrackingData) {
        this.chipTrackingData = chipTrackingData;
    }

    public final void setSuggestions(List<? extends Suggestions> suggestions) {
        this.suggestions = suggestions;
    }
}
