package com.valrilix.app.searchcategory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Component for the search category screen; it only injects the event bus, which is taken from the
 * app component.
 */
public final class DaggerSearchCatergorySelectionComponent implements SearchCatergorySelectionComponent {
	private Provider busProvider;

	private MembersInjector membersInjector;

	DaggerSearchCatergorySelectionComponent(DaggerSearchCatergorySelectionComponent$Builder builder) {
		assert builder != null;
		initialize(builder);
	}

	public static DaggerSearchCatergorySelectionComponent$Builder builder() {
		return new DaggerSearchCatergorySelectionComponent$Builder();
	}

	private void initialize(final DaggerSearchCatergorySelectionComponent$Builder builder) {

		// The bus provider reads from the builder's app component, so build must have checked it
		// first.
		this.busProvider = new DaggerSearchCatergorySelectionComponent$1(this, builder);

		// The no-op parent injector means nothing is injected into BaseActivity fields.
		this.membersInjector =
				SearchCatergorySelectionActivity_MembersInjector.create(MembersInjectors.noOp(), busProvider);

	}

	@Override
	public void inject(SearchCatergorySelectionActivity activity) {
		membersInjector.injectMembers(activity);
	}


}
