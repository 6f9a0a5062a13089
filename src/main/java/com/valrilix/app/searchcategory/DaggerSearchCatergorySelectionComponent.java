/*
 * Dagger component that fills the single injected field of SearchCatergorySelectionActivity, its
 * event bus. The builder takes an AppComponent, and the nested factory reads the bus from it on
 * each request. initialize wires that factory into the activity's members injector, so inject
 * simply delegates to that injector.
 */
package com.valrilix.app.searchcategory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;
import com.valrilix.app.di.components.AppComponent;
import com.valrilix.app.home.HomeScreenModule;
import com.squareup.otto.Bus;
import dagger.internal.Factory;

public final class DaggerSearchCatergorySelectionComponent implements SearchCatergorySelectionComponent {
	private Provider busProvider;

	private MembersInjector membersInjector;

	DaggerSearchCatergorySelectionComponent(DaggerSearchCatergorySelectionComponent.Builder builder) {
		assert builder != null;
		initialize(builder);
	}

	public static DaggerSearchCatergorySelectionComponent.Builder builder() {
		return new DaggerSearchCatergorySelectionComponent.Builder();
	}

	private void initialize(final DaggerSearchCatergorySelectionComponent.Builder builder) {

		// The factory copies the builder's appComponent when it is constructed, so appComponent
		// has to be set before build, and build enforces this.
		this.busProvider = new DaggerSearchCatergorySelectionComponent$1(this, builder);

		// The parent injector is a no-op, so only the activity's own bus field gets filled.
		this.membersInjector =
				SearchCatergorySelectionActivity_MembersInjector.create(MembersInjectors.noOp(), busProvider);

	}

	@Override
	public void inject(SearchCatergorySelectionActivity activity) {
		membersInjector.injectMembers(activity);
	}



public final static class Builder {
  AppComponent appComponent;

  private HomeScreenModule homeScreenModule;

  Builder() {
  }

  public DaggerSearchCatergorySelectionComponent.Builder appComponent(AppComponent appComponent) {
    if (appComponent == null) {
      throw new NullPointerException("appComponent");
    }
    this.appComponent = appComponent;
    return this;
  }

  public SearchCatergorySelectionComponent build() {
    // A HomeScreenModule is created when none was supplied, but a missing appComponent is an error
    // rather than a default.
    if (homeScreenModule == null) {
      this.homeScreenModule = new HomeScreenModule();
    }
    if (appComponent == null) {
      throw new IllegalStateException("appComponent must be set");
    }
    return new DaggerSearchCatergorySelectionComponent(this);
  }

}

/**
 * Bus factory backed by the AppComponent: it captures that component at construction and asks it
 * for the bus on every get call, without caching the result.
 */
static class DaggerSearchCatergorySelectionComponent$1
    implements Factory<Bus> {

  final DaggerSearchCatergorySelectionComponent component;

  final DaggerSearchCatergorySelectionComponent.Builder builder;

  DaggerSearchCatergorySelectionComponent$1(DaggerSearchCatergorySelectionComponent component,
      DaggerSearchCatergorySelectionComponent.Builder builder) {
    this.component = component;
    this.builder = builder;
    this.appComponent = this.builder.appComponent;
  }

  private final AppComponent appComponent;

  @Override public Bus get() {
    Bus returnValue = appComponent.getEventBus();
    // A null bus from the AppComponent is rejected here instead of being injected.
    if (returnValue == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return returnValue;
  }

}
}
