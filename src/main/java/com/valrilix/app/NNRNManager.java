/*
 * Mounts one registered React component into a given root view, folding an intent's simple extras
 * into the launch options first when an intent is given. Every public entry on ReactNativeLauncher
 * ends in the four-argument launch, passing either its intent or null; the static pair maps the
 * default-argument mask onto the intent. The launcher holds no state, so one instance can serve
 * any number of root views.
 */
package com.valrilix.app;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

/**
 * Starts the app's React Native entry point in a root view. Every screen, fragment and view
 * holder that hosts React goes through {@link ReactNativeLauncher}; the screen to render is
 * chosen on the JS side by the "key_id" of the launch options.
 */
public class NNRNManager {

    /**
     * The one component registered by the JS bundle; screens are told apart by "key_id".
     */
    public static final String MAIN_COMPONENT_NAME = "ReactApp";

    /**
     * Key under which activities receive their launch options; it is never copied into the
     * options themselves.
     */
    private static final String LAUNCH_OPTIONS_EXTRA = "launchOptions";

    public static class ReactNativeLauncher {

        public ReactNativeLauncher() {
        }

        public void launch(ReactInstanceManager reactInstanceManager, ReactRootView reactRootView, Bundle launchOptions) {
            // Without an intent the launch options go to React unchanged.
            launch(reactInstanceManager, reactRootView, launchOptions, null);
        }

        /**
         * Starts the React application in the root view. With an intent, its plain extras (strings,
         * numbers, booleans) are added to a copy of the launch options, options already set winning.
         */
        public void launch(ReactInstanceManager reactInstanceManager, ReactRootView reactRootView, Bundle launchOptions, Intent intent) {
            // With either piece missing nothing starts and the call returns quietly.
            if (reactInstanceManager == null || reactRootView == null) {
                return;
            }
            // startReactApplication receives the merged bundle, or the caller's own when there was
            // nothing to merge.
            reactRootView.startReactApplication(reactInstanceManager, MAIN_COMPONENT_NAME, mergeIntentExtras(launchOptions, intent));
        }

        private static Bundle mergeIntentExtras(Bundle launchOptions, Intent intent) {
            // A null intent, or one without extras, leaves the caller's bundle as it is, null
            // included, and no copy is made.
            Bundle extras = intent != null ? intent.getExtras() : null;
            if (extras == null || extras.isEmpty()) {
                return launchOptions;
            }
            // Works on a new Bundle, so adding extras does not change the bundle the caller holds.
            Bundle merged = launchOptions != null ? new Bundle(launchOptions) : new Bundle();
            for (String key : extras.keySet()) {
                // Options already present win over extras of the same key, and the launchOptions
                // extra is always skipped. Example: options {key_id: "A"} with extras {key_id:
                // "B", count: 3} give {key_id: "A", count: 3}.
                if (LAUNCH_OPTIONS_EXTRA.equals(key) || merged.containsKey(key)) {
                    continue;
                }
                Object value = extras.get(key);
                if (value instanceof String) {
                    merged.putString(key, (String) value);
                } else if (value instanceof Boolean) {
                    merged.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    merged.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    merged.putLong(key, (Long) value);
                } else if (value instanceof Number) {
                    merged.putDouble(key, ((Number) value).doubleValue());
                }
            }
            // The returned bundle is the new one, distinct from the caller's, so later changes to
            // launchOptions do not reach React.
            return merged;
        }

        /**
         * Kotlin's default-argument form of launch: bit 8 of the mask means no intent was given.
         */
        public static void launchWithDefaults(ReactNativeLauncher launcher, ReactInstanceManager reactInstanceManager, ReactRootView reactRootView, Bundle launchOptions, Intent intent, int mask, Object marker) {
            // Only the intent bit of mask is read; when it is set, any passed intent is replaced
            // by null.
            if ((mask & 8) != 0) {
                intent = null;
            }
            launcher.launch(reactInstanceManager, reactRootView, launchOptions, intent);
        }

        public static void attachReactView(ReactNativeLauncher launcher, ReactInstanceManager reactInstanceManager, ReactRootView reactRootView, Bundle launchOptions, Intent intent, int mask, Object marker) {
            // Same default handling as launchWithDefaults.
            launchWithDefaults(launcher, reactInstanceManager, reactRootView, launchOptions, intent, mask, marker);
        }

        /**
         * The methods from here on are further names for launch; those without an intent parameter
         * pass null, and the others pass theirs on.
         */
        public void attachReactView(ReactInstanceManager reactInstanceManager, ReactRootView reactRootView, Bundle launchOptions) {
            launch(reactInstanceManager, reactRootView, launchOptions, null);
        }

        public void attach(ReactInstanceManager reactInstanceManager, ReactRootView reactRootView, Bundle launchOptions, Intent intent) {
            launch(reactInstanceManager, reactRootView, launchOptions, intent);
        }

        public void attachTo(ReactInstanceManager reactInstanceManager, ReactRootView reactRootView, Bundle launchOptions, Intent intent) {
            launch(reactInstanceManager, reactRootView, launchOptions, intent);
        }

        public void attachReactRootView(ReactInstanceManager reactInstanceManager, ReactRootView reactRootView, Bundle launchOptions, Intent intent) {
            launch(reactInstanceManager, reactRootView, launchOptions, intent);
        }

        public void startReactApplication(ReactInstanceManager reactInstanceManager, ReactRootView reactRootView, Bundle launchOptions) {
            launch(reactInstanceManager, reactRootView, launchOptions, null);
        }

        /**
         * Four-argument form of startReactApplication: the intent's extras join the options.
         */
        public void startReactApplication(ReactInstanceManager reactInstanceManager, ReactRootView reactRootView, Bundle launchOptions, Intent intent) {
            launch(reactInstanceManager, reactRootView, launchOptions, intent);
        }

        public void initialize(ReactInstanceManager reactInstanceManager, ReactRootView reactRootView, Bundle launchOptions, Intent intent) {
            launch(reactInstanceManager, reactRootView, launchOptions, intent);
        }

        public void setup(ReactInstanceManager reactInstanceManager, ReactRootView reactRootView, Bundle launchOptions, Intent intent) {
            launch(reactInstanceManager, reactRootView, launchOptions, intent);
        }

        public void startApplication(ReactInstanceManager reactInstanceManager, ReactRootView reactRootView, Bundle launchOptions) {
            launch(reactInstanceManager, reactRootView, launchOptions, null);
        }

        public void mountReactView(ReactInstanceManager reactInstanceManager, ReactRootView reactRootView, Bundle launchOptions, Intent intent) {
            launch(reactInstanceManager, reactRootView, launchOptions, intent);
        }

        public void loadReactView(ReactInstanceManager reactInstanceManager, ReactRootView reactRootView, Bundle launchOptions) {
            launch(reactInstanceManager, reactRootView, launchOptions, null);
        }

        public void mountView(ReactInstanceManager reactInstanceManager, ReactRootView reactRootView, Bundle launchOptions) {
            launch(reactInstanceManager, reactRootView, launchOptions, null);
        }

        public void loadReactApp(ReactInstanceManager reactInstanceManager, ReactRootView reactRootView, Bundle launchOptions, Intent intent) {
            launch(reactInstanceManager, reactRootView, launchOptions, intent);
        }

        public void launchReactApp(ReactInstanceManager reactInstanceManager, ReactRootView reactRootView, Bundle launchOptions) {
            launch(reactInstanceManager, reactRootView, launchOptions, null);
        }

        public void startReactView(ReactInstanceManager reactInstanceManager, ReactRootView reactRootView, Bundle launchOptions, Intent intent) {
            launch(reactInstanceManager, reactRootView, launchOptions, intent);
        }

        public void startReactApp(ReactInstanceManager reactInstanceManager, ReactRootView reactRootView, Bundle launchOptions) {
            launch(reactInstanceManager, reactRootView, launchOptions, null);
        }

        /**
         * Like the others, it adds no checks beyond those of launch.
         */
        public void launchWithIntent(ReactInstanceManager reactInstanceManager, ReactRootView reactRootView, Bundle launchOptions, Intent intent) {
            launch(reactInstanceManager, reactRootView, launchOptions, intent);
        }
    }
}
