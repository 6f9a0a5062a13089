/*
 * Fills an AreaRangeFragment's injected fields. It first lets the supertype's injector run on the
 * instance, then sets presenter and context from their providers, casting the untyped results.
 * Supertype fields are therefore set before the fragment's own. A null instance fails with
 * NullPointerException before any provider is read.
 */
package com.valrilix.app.searchform.arearange;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AreaRangeFragment_MembersInjector implements MembersInjector {

    private final MembersInjector membersInjector;
    private final Provider presenterProvider;
    private final Provider contextProvider;

    public AreaRangeFragment_MembersInjector(MembersInjector membersInjector, Provider presenterProvider, Provider contextProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public void injectMembers(AreaRangeFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        membersInjector.injectMembers(instance);
        // Each injection calls get, so each fragment receives whatever presenter the provider
        // returns at that moment.
        instance.presenter = (AreaRangeScreenContract.AreaRangeInputPresenter) presenterProvider.get();
        instance.context = (Context) contextProvider.get();
    }

    @Override
    public void injectMembers(Object instance) {
        injectMembers((AreaRangeFragment) instance);
    }

    public static MembersInjector create(MembersInjector membersInjector, Provider presenterProvider, Provider contextProvider) {
        return new AreaRangeFragment_MembersInjector(membersInjector, presenterProvider, contextProvider);
    }
}
