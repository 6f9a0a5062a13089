/*
 * Bus event named TypeChanged that carries a type as a plain string, stored as given with no null
 * check.
 */
package com.valrilix.app.rei.localityzone;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class TypeChangedEvent extends BaseEvent {
    private final String typeName;

    public TypeChangedEvent(String typeName) {
        super("TypeChanged");
        this.typeName = typeName;
    }

    public final String getTypeName() {
        return this.typeName;
    }
}
