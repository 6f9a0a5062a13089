/*
 * Factory that asks AppModule for a Bus on each get and rejects a null result with a
 * NullPointerException, so consumers never receive a null bus.
 */
package com.valrilix.app.di.module;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

public final class AppModule_ProvideEventBusFactory implements Factory {
  private final AppModule module;

  public AppModule_ProvideEventBusFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  public static Factory create(AppModule module) {  
    return new AppModule_ProvideEventBusFactory(module);
  }

  @Override
  public Bus get() {  
    // Nothing is cached here; each get yields a new Bus unless a scoped provider wraps this
    // factory.
    Bus result = module.provideEventBus();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

}
