/*
 * Settles the promise from LoginModule.getUserEmail once the login flow started there reports
 * back. A network error or a status message rejects it. A failed-status outcome resolves it with
 * whatever logged-in email ValriLix then holds. With a null promise each callback does nothing.
 */
package com.valrilix.app.reactnative.modules;

import com.android.volley.VolleyError;
import com.facebook.react.bridge.Promise;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.utils.BaseLoginManager;
import com.valrilix.app.utils.StatusCodeResponse;

public final class EmailCallback implements BaseLoginManager.LoginCallback {
    final Promise promise;

    EmailCallback(Promise promise) {
        this.promise = promise;
    }

    @Override
    public void onVolleyError(VolleyError volleyError) {
        if (promise != null) {
            promise.reject(
                    volleyError != null ? volleyError.getMessage() : null,
                    volleyError != null ? volleyError.getCause() : null
            );
        }
    }

    @Override
    public void onStatusFailed(StatusCodeResponse statusCodeResponse) {
        if (promise == null)
            return;

        promise.resolve(ValriLix.getLoggedInEmail());
    }

    @Override
    public void onStatusMessage(StatusCodeResponse statusCodeResponse, String msg) {
        if (promise == null)
            return;

        // The status response's toString is used as the rejection code and msg as the message.
        promise.reject(statusCodeResponse != null ? statusCodeResponse.toString() : null, msg);
    }
}
