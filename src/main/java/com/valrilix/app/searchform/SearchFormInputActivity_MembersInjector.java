/*
 * Fills SearchFormInputActivity's injected fields. injectMembers first runs the superclass
 * injector, then writes the bus, pager adapter and data sync layer straight into the activity's
 * package-visible fields, taking one value from each provider per call. The constructor's asserts
 * run only with Java assertions enabled.
 */
package com.valrilix.app.searchform;

import com.valrilix.app.BaseActivity;
import com.valrilix.app.utils.ScreenViewGAEventSyncDataLayer;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFormInputActivity_MembersInjector implements MembersInjector<SearchFormInputActivity> {
  private final MembersInjector<BaseActivity> superInjector;
  private final Provider<Bus> busProvider;
  private final Provider<SearchFormPagerAdapter> pagerAdapterProvider;
  private final Provider<ScreenViewGAEventSyncDataLayer> dataSyncLayerProvider;

  public SearchFormInputActivity_MembersInjector(
      MembersInjector<BaseActivity> superInjector,
      Provider<Bus> busProvider,
      Provider<SearchFormPagerAdapter> pagerAdapterProvider,
      Provider<ScreenViewGAEventSyncDataLayer> dataSyncLayerProvider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert pagerAdapterProvider != null;
    this.pagerAdapterProvider = pagerAdapterProvider;
    assert dataSyncLayerProvider != null;
    this.dataSyncLayerProvider = dataSyncLayerProvider;
  }

  @Override
  public void injectMembers(SearchFormInputActivity instance) {
    // A null activity is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go first, so BaseActivity's fields are set before this class's own.
    superInjector.injectMembers(instance);
    instance.bus = busProvider.get();
    instance.pagerAdapter = pagerAdapterProvider.get();
    instance.dataSyncLayer = dataSyncLayerProvider.get();
  }

  /**
   * Static entry point, used by the search form component with a no-op superclass injector.
   */
  public static MembersInjector<SearchFormInputActivity> create(
      MembersInjector<BaseActivity> superInjector,
      Provider<Bus> busProvider,
      Provider<SearchFormPagerAdapter> pagerAdapterProvider,
      Provider<ScreenViewGAEventSyncDataLayer> dataSyncLayerProvider) {
    return new SearchFormInputActivity_MembersInjector(
        superInjector, busProvider, pagerAdapterProvider, dataSyncLayerProvider);
  }
}
