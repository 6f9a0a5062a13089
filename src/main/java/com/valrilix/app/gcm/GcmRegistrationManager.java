package com.valrilix.app.gcm;

import android.content.Context;

import com.valrilix.app.fcm.TokenRegistrar;

/**
 * Keeps the server's copy of this device's push token current. A refresh forgets the token sent
 * before and registers the one the messaging service hands out now.
 */
public final class GcmRegistrationManager {

    private static GcmRegistrationManager instance;

    private final Context context;

    private GcmRegistrationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GcmRegistrationManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmRegistrationManager(context);
        }
        return instance;
    }

    /** Drops the stored token and sent flag, then fetches the current token and uploads it. */
    public void refreshToken() {
        TokenRegistrar.getInstance(context).sendToken(null);
    }
}
