package com.valrilix.app.searchform.arearange;

import com.valrilix.app.di.components.AppComponent;

/**
 * Both the module and the app component are required; build() throws IllegalStateException if
 * either is missing.
 */
public final class DaggerAreaRangeInputComponent$Builder {
    AreaRangeInputModule areaRangeInputModule;
    AppComponent appComponent;

    DaggerAreaRangeInputComponent$Builder() {
    }

    public AreaRangeInputComponent build() {
        if (this.areaRangeInputModule == null) {
            throw new IllegalStateException("areaRangeInputModule must be set");
        } else if (this.appComponent == null) {
            throw new IllegalStateException("appComponent must be set");
        } else {
            return new DaggerAreaRangeInputComponent(this);
        }
    }

    public DaggerAreaRangeInputComponent$Builder setAreaRangeInputModule(AreaRangeInputModule areaRangeInputModule) {
        // Setters reject null right away, so a null can only reach build() by never calling the
        // setter.
        if (areaRangeInputModule == null) {
            throw new NullPointerException("areaRangeInputModule");
        } else {
            this.areaRangeInputModule = areaRangeInputModule;
            return this;
        }
    }

    public DaggerAreaRangeInputComponent$Builder setAppComponent(AppComponent appComponent) {
        if (appComponent == null) {
            throw new NullPointerException("appComponent");
        } else {
            this.appComponent = appComponent;
            return this;
        }
    }
}
