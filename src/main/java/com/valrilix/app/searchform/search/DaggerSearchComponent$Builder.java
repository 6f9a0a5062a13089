package com.valrilix.app.searchform.search;

import com.valrilix.app.di.components.AppComponent;

/**
 * Collects the inputs for DaggerSearchComponent; the application component is the only required
 * one.
 */
public final class DaggerSearchComponent$Builder
{
    private SearchModule searchModule;
    AppComponent appComponent;
    
    DaggerSearchComponent$Builder() {}
    
    public DaggerSearchComponent$Builder setAppComponent(final AppComponent appComponent) {
        if (appComponent == null) {
            throw new NullPointerException("appComponent");
        }
        this.appComponent = appComponent;
        return this;
    }
    
    public SearchComponent build() {
        // The search module is created on demand because it has no state and no setter.
        if (this.searchModule == null) {
            this.searchModule = new SearchModule();
        }
        // Build refuses to proceed without the application component, since the bus comes from it.
        if (this.appComponent == null) {
            throw new IllegalStateException("appComponent must be set");
        }
        return new DaggerSearchComponent(this);
    }
}
