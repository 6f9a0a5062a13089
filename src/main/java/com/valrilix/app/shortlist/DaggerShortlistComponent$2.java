package com.valrilix.app.shortlist;

import android.content.Context;

import com.valrilix.app.di.components.AppComponent;

import dagger.internal.Factory;

/**
 * Adapts the app component's context to a provider and rejects a null context.
 */
class DaggerShortlistComponent$2 implements Factory {
    private final AppComponent appComponent;
    final DaggerShortlistComponent component;
    final DaggerShortlistComponent$Builder builder;

    DaggerShortlistComponent$2(DaggerShortlistComponent component, DaggerShortlistComponent$Builder builder) {
        this.component = component;
        this.builder = builder;
        // Read once here, so the builder must have its app component set before initialize runs.
        this.appComponent = builder.appComponent;
    }

    public Context getContext() {
        Context context = this.appComponent.getContext();
        // A null context fails here, before the sync layer is built.
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return context;
    }

    @Override
    public Object get() {
        return getContext();
    }
}
