/*
 * Factory that fetches a Context from its provider on every get and passes it to HomeScreenModule
 * to build a data sync layer, rejecting a null result. Caching comes from the ScopedProvider that
 * DaggerHomeScreenComponent wraps around it.
 */
package com.valrilix.app.home;

import android.content.Context;

import com.valrilix.app.utils.ScreenViewGAEventSyncDataLayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeScreenModule_ProvideDataSyncLayerFactory implements Factory {
  private final HomeScreenModule module;

  private final Provider contextProvider;

  public HomeScreenModule_ProvideDataSyncLayerFactory(HomeScreenModule module, Provider contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory create(HomeScreenModule module, Provider contextProvider) {  
    return new HomeScreenModule_ProvideDataSyncLayerFactory(module, contextProvider);
  }

  @Override
  public ScreenViewGAEventSyncDataLayer get() {  
    // The raw Provider returns Object, hence the cast to Context.
    ScreenViewGAEventSyncDataLayer result = module.provideDataSyncLayer((Context) contextProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

}
