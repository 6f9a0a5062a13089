/*
 * Single callback delivering an integer error code with its message.
 */
package com.valrilix.app.interfaces;

public interface ErrorCodeListener {
    void onErrorCode(int errorCode, String errorMessage);
}
