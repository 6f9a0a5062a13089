/*
 * Fills a SearchFragment's bus field: it runs the parent injector first, then assigns whatever the
 * bus provider returns. The untyped injectMembers overload casts and forwards, so an argument that
 * is not a SearchFragment fails with ClassCastException.
 */
package com.valrilix.app.searchform.search;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector
{
    private final MembersInjector injector;
    private final Provider busProvider;
    
    public SearchFragment_MembersInjector(final MembersInjector injector, final Provider busProvider) {
        assert injector != null;
        this.injector = injector;
        assert busProvider != null;
        this.busProvider = busProvider;
    }
    
    public static MembersInjector create(final MembersInjector membersInjector, final Provider provider) {
        return new SearchFragment_MembersInjector(membersInjector, provider);
    }
    
    public void injectMembers(final SearchFragment searchFragment) {
        // Null is rejected before either the parent injector or the provider is called.
        if (searchFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.injector.injectMembers(searchFragment);
        // Every injection calls the provider again; with the bus factory its component passes,
        // that is a fresh lookup from the application component.
        searchFragment.bus = (Bus) this.busProvider.get();
    }
    
    @Override
    public void injectMembers(final Object o) {
        this.injectMembers((SearchFragment)o);
    }
}
