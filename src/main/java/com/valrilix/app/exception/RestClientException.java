package com.valrilix.app.exception;

/**
 * A blocking call made with {@link com.valrilix.app.http.RestClient} failed.
 */
public class RestClientException extends Exception {

    public RestClientException(String message) {
        super(message);
    }

    public RestClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
