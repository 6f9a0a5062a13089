package com.valrilix.app.datafetcher.exception;

/**
 * Failure of an api cache operation.
 */
public class APICacheException extends Exception {

    public APICacheException(String message) {
        super(message);
    }
}
