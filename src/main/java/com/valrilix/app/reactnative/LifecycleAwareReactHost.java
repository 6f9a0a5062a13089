/*
 * Ties an AppCompatActivity's lifecycle to the shared ReactInstanceManager, which is fetched from
 * ReactNativeManager once at construction. After registerObserver runs, the activity's resume,
 * pause and destroy events are forwarded to the manager; before that nothing is forwarded. The
 * host also serves as the back-button fallback the manager calls when JavaScript does not handle
 * back.
 */
package com.valrilix.app.reactnative;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.valrilix.app.extensions.ExtensionsKt;

@StabilityInferred(parameters = 0)
public final class LifecycleAwareReactHost implements LifecycleObserver, DefaultHardwareBackBtnHandler {


	private final AppCompatActivity activity;


	private final ReactInstanceManager reactInstanceManager;


	public LifecycleAwareReactHost(AppCompatActivity activity) {

		this.activity = activity;
		this.reactInstanceManager = ReactNativeManager.INSTANCE.getInstanceManager();
	}


	public final void registerObserver() {
		activity.getLifecycle().addObserver(this);
	}


	@Override
	public void invokeDefaultOnBackPressed() {
		activity.onBackPressed();
	}


	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	public final void onHostResume() {
		// Passing this as the back handler routes back presses React Native does not consume to
		// invokeDefaultOnBackPressed.
		reactInstanceManager.onHostResume(activity, this);
	}


	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	public final void onHostPause() {
		// Pause goes through an app extension function rather than a direct manager call.
		ExtensionsKt.handleHostPause(reactInstanceManager, activity);
	}


	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	public final void onHostDestroyed() {
		reactInstanceManager.onHostDestroy(activity);
	}
}
