package com.valrilix.app.srp.listing;

import com.valrilix.app.eventbus.BaseEvent;

/**
 * Posted when the results list builds its top header on the compact search form: the results
 * screen then drops the quick-filter strip's elevation. No payload.
 */
public final class ClassRequest extends BaseEvent {
    public ClassRequest() {
        super(null);
    }
}
