/*
 * Sets HomeScreenActivity's eventBus and dataSyncLayer fields from the given providers, after
 * first running the supplied injector for earlier members. Each injectMembers call reads the
 * providers again, so the values it sets depend on whether those providers cache.
 */
package com.valrilix.app.home;

import com.valrilix.app.utils.ScreenViewGAEventSyncDataLayer;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeScreenActivity_MembersInjector implements MembersInjector<HomeScreenActivity> {
  private final MembersInjector membersInjector;

  private final Provider eventBusProvider;

  private final Provider dataSyncLayerProvider;

  public HomeScreenActivity_MembersInjector(MembersInjector membersInjector, Provider eventBusProvider, Provider dataSyncLayerProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert dataSyncLayerProvider != null;
    this.dataSyncLayerProvider = dataSyncLayerProvider;
  }

  public static MembersInjector create(MembersInjector membersInjector, Provider eventBusProvider, Provider dataSyncLayerProvider) {  
    return new HomeScreenActivity_MembersInjector(membersInjector, eventBusProvider, dataSyncLayerProvider);
  }

  @Override
  public void injectMembers(HomeScreenActivity instance) {  
    // A null activity fails with an explicit message instead of a bare NullPointerException on
    // field access.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    instance.eventBus = (Bus) eventBusProvider.get();
    // On first use this runs the scoped factory, which takes its context from the app component.
    instance.dataSyncLayer = (ScreenViewGAEventSyncDataLayer) dataSyncLayerProvider.get();
  }

}
