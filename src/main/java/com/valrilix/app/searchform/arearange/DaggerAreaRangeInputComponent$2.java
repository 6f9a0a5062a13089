package com.valrilix.app.searchform.arearange;

import android.content.Context;

import com.valrilix.app.di.components.AppComponent;

import dagger.internal.Factory;

/**
 * Provider that hands out the context of the app component captured from the builder.
 */
class DaggerAreaRangeInputComponent$2 implements Factory {
    final DaggerAreaRangeInputComponent component;
    final DaggerAreaRangeInputComponent$Builder builder;
    private final AppComponent appComponent;

    DaggerAreaRangeInputComponent$2(DaggerAreaRangeInputComponent component, DaggerAreaRangeInputComponent$Builder builder) {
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
