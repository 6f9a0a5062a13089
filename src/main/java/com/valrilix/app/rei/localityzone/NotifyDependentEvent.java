/*
 * Bus event naming a source, the key that changed on it, and the dependent keys to be notified.
 * All three are stored exactly as passed, with no null checks. The constructor takes sourceId,
 * changedKey and the dependents in that order.
 */
package com.valrilix.app.rei.localityzone;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class NotifyDependentEvent extends BaseEvent {

    /**
     * The caller's list is kept by reference, not copied, so later changes to it show up through
     * getDependentKeys.
     */
    private final List<String> dependentKeys;
    private final String sourceId;
    private final String changedKey;


    public NotifyDependentEvent(String sourceId, String changedKey, List<String> dependents) {
        super("NotifyDependentEvent");
        this.sourceId = sourceId;
        this.changedKey = changedKey;
        this.dependentKeys = dependents;
    }

    public final List<String> getDependentKeys() {
        return this.dependentKeys;
    }

    public final String getSourceId() {
        return this.sourceId;
    }

    public final String getChangedKey() {
        return this.changedKey;
    }
}
