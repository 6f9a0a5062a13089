package com.valrilix.app.datafetcher.exception;

import com.android.volley.VolleyError;

/**
 * The server cannot be asked now (the app is in the background), so a fetch goes to the cache or
 * ends in this error.
 */
public class NoNetworkException extends VolleyError {

    public NoNetworkException() {
        super("No network request allowed now");
    }
}
