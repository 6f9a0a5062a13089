package com.valrilix.app.searchform.bedrooms;

import android.content.Context;

import com.valrilix.app.di.components.AppComponent;

import dagger.internal.Factory;

/**
 * Provider of the app component's context, read from the builder at construction.
 */
class DaggerBedroomsInputComponent$1 implements Factory {
    final DaggerBedroomsInputComponent component;
    final DaggerBedroomsInputComponent$Builder builder;
    private final AppComponent appComponent;

    DaggerBedroomsInputComponent$1(DaggerBedroomsInputComponent component, DaggerBedroomsInputComponent$Builder builder) {
        this.component = component;
        this.builder = builder;
        this.appComponent = this.builder.appComponent;
    }

    public Context provideContext() {
        Context context = this.appComponent.getContext();
        // A null context fails at injection time with a NullPointerException rather than being
        // injected as null.
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        } else {
            return context;
        }
    }

    @Override
    public Object get() {
        return this.provideContext();
    }
}
