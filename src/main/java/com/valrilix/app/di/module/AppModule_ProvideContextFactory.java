/*
 * Supplies a Context for dependency injection by asking the given AppModule for one, and fails
 * fast when the module returns null.
 */
package com.valrilix.app.di.module;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Calls provideContext on every get; caching is left to the wrapper.
 */
public final class AppModule_ProvideContextFactory implements Factory {
  private final AppModule module;

  public AppModule_ProvideContextFactory(AppModule module) {
    // The assert runs only when assertions are enabled; otherwise a null module fails later, in
    // get.
    assert module != null;
    this.module = module;
  }

  public static Factory create(AppModule module) {
    return new AppModule_ProvideContextFactory(module);
  }

  @Override
  public Context get() {
    Context result = module.provideContext();
    // A null Context fails here, at the injection point, not later where it is used.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
