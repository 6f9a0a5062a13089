package com.valrilix.app.searchform.arearange;

import com.valrilix.app.di.components.AppComponent;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

/**
 * Provider that hands out the event bus of the app component captured from the builder at
 * construction time.
 */
class DaggerAreaRangeInputComponent$1 implements Factory {
    final DaggerAreaRangeInputComponent component;
    final DaggerAreaRangeInputComponent$Builder builder;
    private final AppComponent appComponent;

    DaggerAreaRangeInputComponent$1(DaggerAreaRangeInputComponent component, DaggerAreaRangeInputComponent$Builder builder) {
        this.component = component;
        this.builder = builder;
        // Read once here, so a later change to the builder's app component does not reach this
        // provider.
        this.appComponent = this.builder.appComponent;
    }

    public Bus provideBus() {
        Bus bus = this.appComponent.getEventBus();
        // A null bus fails at injection time with a NullPointerException rather than being
        // injected as null.
        if (bus == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        } else {
            return bus;
        }
    }

    @Override
    public Object get() {
        return this.provideBus();
    }
}
