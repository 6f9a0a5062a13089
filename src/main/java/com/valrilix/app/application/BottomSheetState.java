/*
 * Keeps the state of the filter form's bottom sheet: a map of booleans keyed by string plus four
 * flags, each with getters and setters. Alias accessors share the same fields, so
 * setInterimLayerEnabled changes what isApplied returns, and setCoworkingSheetEnabled changes what
 * isIncludeCoworking returns.
 */
package com.valrilix.app.application;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.utils.AppUtils;

import java.util.HashMap;

@StabilityInferred(parameters = 0)
public final class BottomSheetState {
    private HashMap<String, Boolean> selections = new HashMap<>();
    private boolean dismissed;
    /**
     * Computed once per instance from AppUtils.helper.isOlderThanDays with this key and 7.
     * AppState holds a single static instance, so the value is evaluated when AppState is first
     * loaded.
     */
    private boolean includeCoworking =
            AppUtils.helper.isOlderThanDays(
                    "FILTER_INCLUDE_COWORKING_BOTTOMSHEET",
                    7L);
    private boolean applied;

    public final HashMap<String, Boolean> getSelections() {
        return selections;
    }

    public final boolean isDismissed() {
        return dismissed;
    }

    public final void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public final boolean isIncludeCoworking() {
        return includeCoworking;
    }

    public final void setIncludeCoworking(boolean includeCoworking) {
        this.includeCoworking = includeCoworking;
    }

    public final boolean isApplied() {
        return applied;
    }

    public final void setApplied(boolean applied) {
        this.applied = applied;
    }

    // applied: the interim layer may still be shown; includeCoworking: the coworking sheet may show.
    // Project ids already seen in the listing, marked true.
    public final HashMap<String, Boolean> getPerformanceConfig() { return selections; }
    /**
     * isEnabled reports includeCoworking, not applied; isInterimLayerEnabled is the accessor that
     * reports applied.
     */
    public final boolean isInterimLayerEnabled() { return applied; }
    public final void setInterimLayerEnabled(boolean enabled) { applied = enabled; }
    public final boolean isEnabled() { return includeCoworking; }
    public final void setCoworkingSheetEnabled(boolean enabled) { includeCoworking = enabled; }

    private boolean visible;

    public final boolean isVisible() { return visible; }
    public final void setVisible(boolean visible) { this.visible = visible; }
}
