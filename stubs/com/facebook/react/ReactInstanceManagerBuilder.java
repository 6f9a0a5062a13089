// Stand-in for React Native's com.facebook.react.ReactInstanceManagerBuilder (react-native 0.70, not served).
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {

    private final List<ReactPackage> mPackages = new ArrayList<>();
    private String mJSBundleAssetUrl;
    private String mJSBundleFile;
    private String mJSMainModulePath;
    private Application mApplication;
    private boolean mUseDeveloperSupport;
    private LifecycleState mInitialLifecycleState;
    private Activity mCurrentActivity;
    private JavaScriptExecutorFactory mJavaScriptExecutorFactory;

    ReactInstanceManagerBuilder() {
    }

    public ReactInstanceManagerBuilder setJavaScriptExecutorFactory(JavaScriptExecutorFactory javaScriptExecutorFactory) {
        mJavaScriptExecutorFactory = javaScriptExecutorFactory;
        return this;
    }

    public ReactInstanceManagerBuilder setBundleAssetName(String bundleAssetName) {
        mJSBundleAssetUrl = bundleAssetName == null ? null : "assets://" + bundleAssetName;
        return this;
    }

    public ReactInstanceManagerBuilder setJSBundleFile(String jsBundleFile) {
        if (jsBundleFile != null && jsBundleFile.startsWith("assets://")) {
            mJSBundleAssetUrl = jsBundleFile;
            mJSBundleFile = null;
            return this;
        }
        mJSBundleFile = jsBundleFile;
        return this;
    }

    public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
        mJSMainModulePath = jsMainModulePath;
        return this;
    }

    public ReactInstanceManagerBuilder addPackages(List<ReactPackage> reactPackages) {
        mPackages.addAll(reactPackages);
        return this;
    }

    public ReactInstanceManagerBuilder setApplication(Application application) {
        mApplication = application;
        return this;
    }

    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
        mUseDeveloperSupport = useDeveloperSupport;
        return this;
    }

    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState initialLifecycleState) {
        mInitialLifecycleState = initialLifecycleState;
        return this;
    }

    public ReactInstanceManager build() {
        if (mApplication == null) {
            throw new AssertionError("Application property has not been set with this builder");
        }
        // Nothing in this stub sets mCurrentActivity, so a RESUMED initial state always fails
        // here; the library has setCurrentActivity for this.
        if (mInitialLifecycleState == LifecycleState.RESUMED && mCurrentActivity == null) {
            throw new AssertionError("Activity needs to be set if initial lifecycle state is resumed");
        }
        if (!mUseDeveloperSupport && mJSBundleAssetUrl == null && mJSBundleFile == null) {
            throw new AssertionError("JS Bundle File or Asset URL has to be provided when dev support is disabled");
        }
        if (mJSMainModulePath == null && mJSBundleAssetUrl == null && mJSBundleFile == null) {
            throw new AssertionError("Either MainModulePath or JS Bundle File needs to be provided");
        }
        // A null executor factory is passed on as is, where the library picks a default engine;
        // the bundle goes as a plain string, not a bundle loader.
        return new ReactInstanceManager(
            mApplication,
            mCurrentActivity,
            mJSBundleFile != null ? mJSBundleFile : mJSBundleAssetUrl,
            mJSMainModulePath,
            mPackages,
            mUseDeveloperSupport,
            mInitialLifecycleState == null ? LifecycleState.BEFORE_CREATE : mInitialLifecycleState,
            mJavaScriptExecutorFactory);
    }
}
