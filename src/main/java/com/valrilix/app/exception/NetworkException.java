package com.valrilix.app.exception;

/**
 * A blocking call got no usable answer: the server's status code (1000 when the connection
 * itself failed) and a message.
 */
public class NetworkException extends RestClientException {

    private final int statusCode;

    public NetworkException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
