/*
 * Single callback that hands an Exception to its implementer.
 */
package com.valrilix.app.interfaces;

public interface ExceptionListener {
    void onException(Exception exception);
}
