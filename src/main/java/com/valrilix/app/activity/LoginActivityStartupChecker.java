package com.valrilix.app.activity;

import android.content.Context;

import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;

/**
 * Run at app start (off the main thread, from SplashActivity) to check the stored login against
 * the server's "LogoutUnverified" setting, which the config response stores: a logged-in user
 * whose mobile number is not verified is logged out when that setting is on, so the next login
 * goes through verification. Otherwise nothing changes.
 */
public class LoginActivityStartupChecker {

    private static final String TAG = "LoginActivityStartupChecker";

    private final Context context;

    public LoginActivityStartupChecker(Context context) {
        this.context = context;
    }

    public void check() {
        if (!ValriLix.isUserLoggedIn()) {
            return;
        }
        boolean logoutUnverified = AppUtils.getBooleanPreferenceWithDefault(context, "LogoutUnverified", false);
        if (logoutUnverified && !ValriLix.isMobileVerified()) {
            AppLog.logDebug(TAG, "unverified login found, logging out");
            AppUtils.setLoggedIn(context, false);
        }
    }
}
