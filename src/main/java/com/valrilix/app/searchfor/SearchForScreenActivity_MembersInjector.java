/*
 * Members injector for SearchForScreenActivity. It runs the parent BaseActivity injector and then
 * fills the options adapter, presenter and bus fields from their providers. The component passes
 * the providers in the order the constructor takes them and calls injectMembers once for each
 * inject.
 */
package com.valrilix.app.searchfor;

import com.valrilix.app.BaseActivity;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchForScreenActivity_MembersInjector implements MembersInjector<SearchForScreenActivity> {
	private final MembersInjector<BaseActivity> parentInjector;
	private final Provider<PropertySearchOptionsAdapter> optionsAdapterProvider;
	private final Provider<SearchForScreenContract.HomeScreenPresenter> presenterProvider;
	private final Provider<Bus> busProvider;

	public SearchForScreenActivity_MembersInjector(MembersInjector<BaseActivity> parentInjector,
	                                               Provider<PropertySearchOptionsAdapter> optionsAdapterProvider,
	                                               Provider<SearchForScreenContract.HomeScreenPresenter> presenterProvider,
	                                               Provider<Bus> busProvider) {

		// These asserts take effect only with Java assertions enabled; without them, a null
		// provider is stored and fails later when get is called.
		assert parentInjector != null;
		this.parentInjector = parentInjector;
		assert optionsAdapterProvider != null;
		this.optionsAdapterProvider = optionsAdapterProvider;
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
		assert busProvider != null;
		this.busProvider = busProvider;
	}

	public static MembersInjector<SearchForScreenActivity> create(
			MembersInjector<BaseActivity> parentInjector,
			Provider<PropertySearchOptionsAdapter> optionsAdapterProvider,
			Provider<SearchForScreenContract.HomeScreenPresenter> presenterProvider,
			Provider<Bus> busProvider) {
		return new SearchForScreenActivity_MembersInjector(
				parentInjector,
				optionsAdapterProvider,
				presenterProvider,
				busProvider);
	}

	@Override
	public void injectMembers(SearchForScreenActivity instance) {
		// A null activity is rejected before any provider is used.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		parentInjector.injectMembers(instance);
		// The adapter and presenter come from scoped providers and so repeat across injections
		// from one component, while the bus is fetched from the AppComponent each time.
		instance.optionsAdapter = optionsAdapterProvider.get();
		instance.presenter = presenterProvider.get();
		instance.bus = busProvider.get();
	}
}
