/*
 * Members injector for SearchCatergorySelectionActivity. It first runs the parent injector for
 * BaseActivity and then assigns the bus field from its provider; the component creates it through
 * create and calls injectMembers from inject.
 */
package com.valrilix.app.searchcategory;

import com.valrilix.app.BaseActivity;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchCatergorySelectionActivity_MembersInjector implements
		MembersInjector<SearchCatergorySelectionActivity> {
	private final MembersInjector<BaseActivity> parentInjector;
	private final Provider<Bus> busProvider;

	public SearchCatergorySelectionActivity_MembersInjector(MembersInjector<BaseActivity> parentInjector,
	                                                        Provider<Bus> busProvider) {

		// These asserts run only when Java assertions are enabled; otherwise the null checks are
		// skipped.
		assert parentInjector != null;
		this.parentInjector = parentInjector;
		assert busProvider != null;
		this.busProvider = busProvider;
	}

	public static MembersInjector<SearchCatergorySelectionActivity> create(
			MembersInjector<BaseActivity> parentInjector,
			Provider<Bus> busProvider) {

		return new SearchCatergorySelectionActivity_MembersInjector(
				parentInjector,
				busProvider);
	}

	@Override
	public void injectMembers(SearchCatergorySelectionActivity instance) {

		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}

		// The parent injector runs first, so base-class members are in place before this class's
		// own field is set.
		parentInjector.injectMembers(instance);
		instance.bus = busProvider.get();
	}
}
