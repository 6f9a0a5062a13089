package com.valrilix.app.shortlist;

import com.valrilix.app.di.components.AppComponent;

/**
 * The app component is required; the shortlist module is created by default when none is set.
 */
public final class DaggerShortlistComponent$Builder {
    ShortlistModule shortlistModule;
    AppComponent appComponent;

    DaggerShortlistComponent$Builder() {
    }

    public ShortlistComponent build() {
        if (this.shortlistModule == null) {
            this.shortlistModule = new ShortlistModule();
        }
        if (this.appComponent == null) {
            // Checked at build time so a missing dependency fails here instead of on first
            // injection.
            throw new IllegalStateException("appComponent must be set");
        }
        return new DaggerShortlistComponent(this);
    }

    public DaggerShortlistComponent$Builder appComponent(AppComponent appComponent) {
        // Rejects null right away, before build() runs.
        if (appComponent == null) {
            throw new NullPointerException("appComponent");
        }
        this.appComponent = appComponent;
        return this;
    }
}
