package com.valrilix.app.volley;

import com.android.volley.VolleyError;

/**
 * Error raised by the app itself when a call gave no usable answer (no body, an empty key, a
 * failed step), so it can travel the same error path as a Volley error.
 */
public class DeviceRegistrationError extends VolleyError {

    public DeviceRegistrationError() {
        super();
    }

    public DeviceRegistrationError(String message) {
        super(message);
    }
}
