package com.valrilix.app.searchfor;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Component for the search type screen: supplies the bus, options adapter and presenter.
 */
public final class DaggerSearchForScreenComponent implements SearchForScreenComponent {
	private Provider busProvider;
	private Provider optionsAdapterProvider;
	private Provider presenterProvider;
	private MembersInjector membersInjector;

	DaggerSearchForScreenComponent(DaggerSearchForScreenComponent$Builder builder) {
		assert builder != null;
		initialize(builder);
	}

	public static DaggerSearchForScreenComponent$Builder builder() {
		return new DaggerSearchForScreenComponent$Builder();
	}

	private void initialize(final DaggerSearchForScreenComponent$Builder builder) {

		// The module-backed providers below depend on the bus provider, so it is created first.
		this.busProvider = new DaggerSearchForScreenComponent$1(this, builder);

		// Scoped providers return the same adapter and presenter on every get within this
		// component.
		this.optionsAdapterProvider = ScopedProvider.create(SearchForScreenModule_ProvidePropertySearchTypeOptionsAdapterFactory.create(builder.searchForScreenModule, busProvider));
        this.presenterProvider = ScopedProvider.create(SearchForScreenModule_ProvideHomeScreenPresenterFactory.create(builder.searchForScreenModule, busProvider));

		// The no-op parent injector means nothing is injected into BaseActivity fields.
		this.membersInjector = SearchForScreenActivity_MembersInjector.create(
				MembersInjectors.noOp(), optionsAdapterProvider, presenterProvider, busProvider);
	}

	@Override
	public void inject(SearchForScreenActivity searchForScreenActivity) {

		membersInjector.injectMembers(searchForScreenActivity);
	}


}
