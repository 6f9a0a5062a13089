package com.valrilix.app.exception;

/**
 * A call made with the app's plain api request failed.
 */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
