package com.valrilix.app.shortlist;

import com.valrilix.app.di.components.AppComponent;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

/**
 * Adapts the app component's event bus to a provider and rejects a null bus.
 */
class DaggerShortlistComponent$1 implements Factory {
    private final AppComponent appComponent;
    final DaggerShortlistComponent component;
    final DaggerShortlistComponent$Builder builder;

    DaggerShortlistComponent$1(DaggerShortlistComponent component, DaggerShortlistComponent$Builder builder) {
        this.component = component;
        this.builder = builder;
        // Copied at construction, so later builder changes do not reach this provider.
        this.appComponent = builder.appComponent;
    }

    public Bus getBus() {
        Bus bus = this.appComponent.getEventBus();
        // A null bus fails on the first get() and not when the activity uses it.
        if (bus == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return bus;
    }

    @Override
    public Object get() {
        return getBus();
    }
}
