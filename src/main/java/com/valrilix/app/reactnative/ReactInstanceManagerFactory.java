package com.valrilix.app.reactnative;

import com.facebook.react.ReactInstanceManager;

import dagger.internal.i;

/**
 * Dagger factory that hands out the shared React instance manager.
 */
public final class ReactInstanceManagerFactory implements dagger.internal.d<ReactInstanceManager> {


	public static ReactInstanceManager provideReactInstanceManager() {
		// Fails fast if the shared manager has not been created yet instead of injecting null.
		return i.e(ReactNativeManager.INSTANCE.getReactInstanceManager());
	}
}
