/*
 * Dagger component for SearchForScreenActivity that supplies its options adapter, presenter and
 * event bus. The builder needs both a SearchForScreenModule and an AppComponent. initialize makes
 * a bus factory from the AppComponent, passes it to the module's adapter and presenter factories,
 * and hands all three providers to the activity's members injector. The adapter and presenter
 * providers are scoped, so one component hands out a single instance of each, while the bus is
 * fetched from the AppComponent on every request.
 */
package com.valrilix.app.searchfor;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;
import com.valrilix.app.di.components.AppComponent;
import com.squareup.otto.Bus;
import dagger.internal.Factory;

public final class DaggerSearchForScreenComponent implements SearchForScreenComponent {
	private Provider busProvider;
	private Provider optionsAdapterProvider;
	private Provider presenterProvider;
	private MembersInjector membersInjector;

	DaggerSearchForScreenComponent(DaggerSearchForScreenComponent.Builder builder) {
		assert builder != null;
		initialize(builder);
	}

	public static DaggerSearchForScreenComponent.Builder builder() {
		return new DaggerSearchForScreenComponent.Builder();
	}

	private void initialize(final DaggerSearchForScreenComponent.Builder builder) {

		this.busProvider = new DaggerSearchForScreenComponent$1(this, builder);

		// ScopedProvider caches the first object its factory returns, so repeated inject calls on
		// this component reuse the same adapter and presenter.
		this.optionsAdapterProvider = ScopedProvider.create(SearchForScreenModule_ProvidePropertySearchTypeOptionsAdapterFactory.create(builder.searchForScreenModule, busProvider));
        this.presenterProvider = ScopedProvider.create(SearchForScreenModule_ProvideHomeScreenPresenterFactory.create(builder.searchForScreenModule, busProvider));

		// The provider order here has to match the injector's parameters: adapter, then presenter,
		// then bus.
		this.membersInjector = SearchForScreenActivity_MembersInjector.create(
				MembersInjectors.noOp(), optionsAdapterProvider, presenterProvider, busProvider);
	}

	@Override
	public void inject(SearchForScreenActivity searchForScreenActivity) {

		membersInjector.injectMembers(searchForScreenActivity);
	}



public final static class Builder {
  SearchForScreenModule searchForScreenModule;

  AppComponent appComponent;

  Builder() {
  }

  public DaggerSearchForScreenComponent.Builder searchForScreenModule(
      SearchForScreenModule searchForScreenModule) {
    if (searchForScreenModule == null) {
      throw new NullPointerException("searchForScreenModule");
    }
    this.searchForScreenModule = searchForScreenModule;
    return this;
  }

  public DaggerSearchForScreenComponent.Builder appComponent(AppComponent appComponent) {
    if (appComponent == null) {
      throw new NullPointerException("appComponent");
    }
    this.appComponent = appComponent;
    return this;
  }

  public SearchForScreenComponent build() {
    // Unlike the category component, this builder creates no default module; the activity builds
    // the module from itself and its search type, so the module has to be passed in.
    if (searchForScreenModule == null) {
      throw new IllegalStateException("searchForScreenModule must be set");
    }
    if (appComponent == null) {
      throw new IllegalStateException("appComponent must be set");
    }
    return new DaggerSearchForScreenComponent(this);
  }

}

/**
 * Bus factory that keeps the AppComponent taken from the builder, calls getEventBus on each get,
 * and rejects a null result.
 */
static class DaggerSearchForScreenComponent$1
    implements Factory<Bus> {

  final DaggerSearchForScreenComponent component;

  final DaggerSearchForScreenComponent.Builder builder;

  DaggerSearchForScreenComponent$1(DaggerSearchForScreenComponent component,
      DaggerSearchForScreenComponent.Builder builder) {
    this.component = component;
    this.builder = builder;
    this.appComponent = this.builder.appComponent;
  }

  private final AppComponent appComponent;

  @Override public Bus get() {
    Bus returnValue = appComponent.getEventBus();
    if (returnValue == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return returnValue;
  }

}
}
