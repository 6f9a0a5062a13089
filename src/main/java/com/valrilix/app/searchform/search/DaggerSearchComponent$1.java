package com.valrilix.app.searchform.search;

import com.valrilix.app.di.components.AppComponent;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

// Supplies the event bus taken from the application component.
class DaggerSearchComponent$1 implements Factory
{
    final DaggerSearchComponent component;
    
    final DaggerSearchComponent$Builder builder;
    
    private final AppComponent appComponent;
    
    DaggerSearchComponent$1(final DaggerSearchComponent component, final DaggerSearchComponent$Builder builder) {
        this.component = component;
        this.builder = builder;
        // Read once at construction, so the builder must already hold the application component.
        this.appComponent = builder.appComponent;
    }
    
    public Bus provideBus() {
        final Bus bus = this.appComponent.getEventBus();
        // A null bus from the application component fails here rather than later when an event is
        // posted.
        if (bus == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return bus;
    }
    
    @Override
    public Object get() {
        return this.provideBus();
    }
}
