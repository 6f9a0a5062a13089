/*
 * Registers the app's native modules with React Native. createNativeModules builds a fresh
 * instance of each of the 23 modules on every call, all bound to the given
 * ReactApplicationContext. createViewManagers contributes no native views, so this package adds
 * only callable modules and no custom UI components. A module class is reachable from JavaScript
 * only once it is constructed in this list, so a new module needs an entry here as well as its own
 * class.
 */
package com.valrilix.app.reactnative;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ViewManager;
import com.valrilix.app.reactnative.modules.AppInfoModule;
import com.valrilix.app.reactnative.modules.CsTrackingModule;
import com.valrilix.app.reactnative.modules.DownloadManagerModule;
import com.valrilix.app.reactnative.modules.EOIRNModule;
import com.valrilix.app.reactnative.modules.FirebaseRemoteConfigModule;
import com.valrilix.app.reactnative.modules.HamburgerModule;
import com.valrilix.app.reactnative.modules.LoginModule;
import com.valrilix.app.reactnative.modules.NRVRNModule;
import com.valrilix.app.reactnative.modules.NativeHelperModule;
import com.valrilix.app.reactnative.modules.PDRNModule;
import com.valrilix.app.reactnative.modules.PPFRNModule;
import com.valrilix.app.reactnative.modules.PerformanceModule;
import com.valrilix.app.reactnative.modules.PermissionModule;
import com.valrilix.app.reactnative.modules.REIPageNativeModule;
import com.valrilix.app.reactnative.modules.REIRnPageNativeModule;
import com.valrilix.app.reactnative.modules.RNHPModule;
import com.valrilix.app.reactnative.modules.RecentActivityModule;
import com.valrilix.app.reactnative.modules.SharedPrefModule;
import com.valrilix.app.reactnative.modules.ShortlistingModule;
import com.valrilix.app.reactnative.modules.SmsRetrieverModule;
import com.valrilix.app.reactnative.modules.SmsSenderModule;
import com.valrilix.app.reactnative.modules.StartActivityModule;
import com.valrilix.app.reactnative.modules.XIDRNModule;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

@StabilityInferred(parameters = 0)
public final class AppReactPackage implements ReactPackage {


	@NotNull
	@Override
	public List<ReactContextBaseJavaModule> createNativeModules(@NotNull ReactApplicationContext reactContext) {

		// Kotlin's mutableListOf copies the array into a mutable list, so callers may add to or
		// remove from the returned modules.
		return CollectionsKt.mutableListOf(new ReactContextBaseJavaModule[]{
			new StartActivityModule(reactContext),
			new DownloadManagerModule(reactContext),
			new AppInfoModule(reactContext),
			new LoginModule(reactContext),
			new CsTrackingModule(reactContext),
			new REIPageNativeModule(reactContext),
			new REIRnPageNativeModule(reactContext),
			new PDRNModule(reactContext),
			new XIDRNModule(reactContext),
			new PPFRNModule(reactContext),
			new SmsRetrieverModule(reactContext),
			new SharedPrefModule(reactContext),
			new NativeHelperModule(reactContext),
			new EOIRNModule(reactContext),
			new NRVRNModule(reactContext),
			new FirebaseRemoteConfigModule(reactContext),
			new ShortlistingModule(reactContext),
			new RecentActivityModule(reactContext),
			new SmsSenderModule(reactContext),
			new PermissionModule(reactContext),
			new PerformanceModule(reactContext),
			new RNHPModule(reactContext),
			new HamburgerModule(reactContext)
		});
	}


	@NotNull
	@Override
	public List<ViewManager<View, ReactShadowNode<?>>> createViewManagers(@NotNull ReactApplicationContext reactContext) {
		// An empty list, never null, is returned because this package supplies no native view
		// types.
		return new ArrayList<>();
	}
}
