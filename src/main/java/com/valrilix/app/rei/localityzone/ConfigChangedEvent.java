/*
 * Immutable bus event named ConfigChangedEvent that carries a key and its value exactly as passed,
 * with no null checks.
 */
package com.valrilix.app.rei.localityzone;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class ConfigChangedEvent extends BaseEvent {
    private final String key;
    private final String value;

    public ConfigChangedEvent(String key, String value) {
        super("ConfigChangedEvent");
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }
}
