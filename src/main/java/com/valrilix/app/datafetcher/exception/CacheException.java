package com.valrilix.app.datafetcher.exception;

/**
 * Failure of a cache database operation, with the url and params of the entry concerned when
 * known.
 */
public class CacheException extends APICacheException {

    public String actualUrl;

    public String actualParams;

    public CacheException(String message) {
        super(message);
    }

    public CacheException(String message, String actualUrl, String actualParams) {
        super(message);
        this.actualUrl = actualUrl;
        this.actualParams = actualParams;
    }

    @Override
    public String toString() {
        return super.toString() + (actualUrl != null ? " url: " + actualUrl : "")
                + (actualParams != null ? " params: " + actualParams : "");
    }
}
