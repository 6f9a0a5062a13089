package com.valrilix.app.model;

/**
 * Outcome of a background server call: code 0 when the call returned (with its result and HTTP
 * status code), code 1 when it failed with the throwable that stopped it.
 */
public class Response<T> {

    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;

    private final int code;
    private final Throwable throwable;
    private T result;
    private int statusCode;

    public Response(int code) {
        this(code, null);
    }

    public Response(int code, Throwable throwable) {
        this.code = code;
        this.throwable = throwable;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", statusCode=" + statusCode + ", result=" + result
                + (throwable != null ? ", error=" + throwable : "") + "}";
    }
}
