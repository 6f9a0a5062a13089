/*
 * Generic callback: onSuccess takes a response of type R and onError an error of type E.
 */
package com.valrilix.app.interfaces;

public interface ResponseCallback<R, E> {
    void onSuccess(R response);
    void onError(E error);
}
