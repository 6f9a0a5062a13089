// Stand-in for @react-native-firebase/app's io.invertase.firebase.app.ReactNativeFirebaseApp (not served): its init provider does not run here, so it holds no context.
package io.invertase.firebase.app;

import android.content.Context;

public class ReactNativeFirebaseApp {

    private static Context applicationContext;

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
