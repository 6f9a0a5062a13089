// Stand-in for React Native's com.facebook.react.ReactInstanceManager (react-native 0.70, not served): keeps the host lifecycle and a React context, loads no JS and mounts nothing.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReactInstanceManager {

    private static final String TAG = "ReactNative";

    private final Context mApplicationContext;
    private final String mJSBundleFile;
    private final String mJSMainModulePath;
    private final List<ReactPackage> mPackages;
    private final boolean mUseDeveloperSupport;
    private final JavaScriptExecutorFactory mJavaScriptExecutorFactory;
    private final Set<ReactRootView> mAttachedReactRoots = Collections.synchronizedSet(new CopyOnWriteArraySet<ReactRootView>());
    private volatile LifecycleState mLifecycleState;
    private volatile ReactContext mCurrentReactContext;
    private boolean mHasStartedCreatingInitialContext;
    private Activity mCurrentActivity;
    private DefaultHardwareBackBtnHandler mDefaultBackButtonImpl;

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    ReactInstanceManager(Context applicationContext, Activity currentActivity, String jsBundleFile,
                         String jsMainModulePath, List<ReactPackage> packages, boolean useDeveloperSupport,
                         LifecycleState initialLifecycleState, JavaScriptExecutorFactory javaScriptExecutorFactory) {
        mApplicationContext = applicationContext;
        mCurrentActivity = currentActivity;
        mJSBundleFile = jsBundleFile;
        mJSMainModulePath = jsMainModulePath;
        // The packages and the executor factory are only stored: no package's native modules or
        // view managers are registered and no engine starts, where the library builds its modules
        // from each package when it makes the context.
        mPackages = new ArrayList<>(packages);
        mUseDeveloperSupport = useDeveloperSupport;
        mLifecycleState = initialLifecycleState;
        mJavaScriptExecutorFactory = javaScriptExecutorFactory;
    }

    /**
     * Makes the React context at once; the bundle (mJSBundleFile) is not run, since no JS engine is present.
     */
    public void createReactContextInBackground() {
        if (mHasStartedCreatingInitialContext) {
            return;
        }
        mHasStartedCreatingInitialContext = true;
        recreateReactContextInBackground();
    }

    public boolean hasStartedCreatingInitialContext() {
        return mHasStartedCreatingInitialContext;
    }

    public void recreateReactContextInBackground() {
        // Sets the flag instead of requiring it, where the library asserts that
        // createReactContextInBackground was called first.
        mHasStartedCreatingInitialContext = true;
        ReactContext previous = mCurrentReactContext;
        if (previous != null) {
            previous.destroy();
        }
        Log.d(TAG, "No JS engine: " + mJSBundleFile + " (" + mJSMainModulePath + ") is not run");
        ReactApplicationContext reactContext = new ReactApplicationContext(mApplicationContext);
        mCurrentReactContext = reactContext;
        if (mLifecycleState == LifecycleState.RESUMED && mCurrentActivity != null) {
            reactContext.onHostResume(mCurrentActivity);
        }
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    /**
     * No JS is there to take the back press, so it goes straight to the host's default handler.
     */
    public void onBackPressed() {
        DefaultHardwareBackBtnHandler handler = mDefaultBackButtonImpl;
        if (handler != null) {
            handler.invokeDefaultOnBackPressed();
        }
    }

    public void onHostPause() {
        mDefaultBackButtonImpl = null;
        moveToBeforeResumeLifecycleState();
    }

    public void onHostPause(Activity activity) {
        if (activity != mCurrentActivity) {
            throw new AssertionError("Pausing an activity that is not the current activity, this is incorrect! "
                + "Current activity: " + (mCurrentActivity == null ? "null" : mCurrentActivity.getClass().getSimpleName())
                + " Paused activity: " + activity.getClass().getSimpleName());
        }
        onHostPause();
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mDefaultBackButtonImpl = defaultBackButtonImpl;
        onHostResume(activity);
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
        moveToResumedLifecycleState(false);
    }

    public void onHostDestroy() {
        moveToBeforeCreateLifecycleState();
        mCurrentActivity = null;
    }

    public void onHostDestroy(Activity activity) {
        if (activity == mCurrentActivity) {
            onHostDestroy();
        }
    }

    private void moveToResumedLifecycleState(boolean force) {
        ReactContext context = mCurrentReactContext;
        if (context != null && (force || mLifecycleState == LifecycleState.BEFORE_RESUME
            || mLifecycleState == LifecycleState.BEFORE_CREATE)) {
            context.onHostResume(mCurrentActivity);
        }
        mLifecycleState = LifecycleState.RESUMED;
    }

    private void moveToBeforeResumeLifecycleState() {
        ReactContext context = mCurrentReactContext;
        if (context != null && mLifecycleState == LifecycleState.RESUMED) {
            context.onHostPause();
        }
        mLifecycleState = LifecycleState.BEFORE_RESUME;
    }

    private void moveToBeforeCreateLifecycleState() {
        ReactContext context = mCurrentReactContext;
        if (context != null) {
            if (mLifecycleState == LifecycleState.RESUMED) {
                context.onHostPause();
                mLifecycleState = LifecycleState.BEFORE_RESUME;
            }
            if (mLifecycleState == LifecycleState.BEFORE_RESUME) {
                context.onHostDestroy();
            }
        }
        mLifecycleState = LifecycleState.BEFORE_CREATE;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ReactContext context = mCurrentReactContext;
        if (context != null) {
            context.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void attachRootView(ReactRootView reactRoot) {
        // Only records the root; the library also clears it and, once a context exists, starts the
        // JS app in it.
        mAttachedReactRoots.add(reactRoot);
    }

    public void detachRootView(ReactRootView reactRoot) {
        // Only forgets the root; the library also unmounts the app from it.
        mAttachedReactRoots.remove(reactRoot);
    }
}
