/*
 * Dagger factory that supplies the ReactInstanceManager held by ReactNativeManager.
 * checkNotNullFromProvides throws if that manager returns null, so null is never injected.
 */
package com.valrilix.app.reactnative;

import com.facebook.react.ReactInstanceManager;

import dagger.internal.Preconditions;

public final class ReactInstanceManagerFactory implements dagger.internal.Factory<ReactInstanceManager> {

	@Override
	public ReactInstanceManager get() {
		return provideReactInstanceManager();
	}



	public static ReactInstanceManager provideReactInstanceManager() {
		return Preconditions.checkNotNullFromProvides(ReactNativeManager.INSTANCE.getReactInstanceManager());
	}
}
