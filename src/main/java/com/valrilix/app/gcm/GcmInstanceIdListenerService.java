/*
 * On an instance-ID token refresh, logs the event and asks GcmRegistrationManager, built from the
 * application context, to refresh the token.
 */
package com.valrilix.app.gcm;

import com.valrilix.app.utils.Logger;

public class GcmInstanceIdListenerService extends com.google.android.gms.iid.InstanceIDListenerService {

    private final String logTag = this.getClass().getSimpleName();

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        Logger.log(logTag, "GCMInstanceIDListenerService.onTokenRefresh");
        GcmRegistrationManager.getInstance(getApplicationContext()).refreshToken();
    }

}
