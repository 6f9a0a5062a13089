/*
 * Single callback that delivers a changed boolean value.
 */
package com.valrilix.app.interfaces;

public interface BooleanListener {
    void onBooleanChanged(boolean title);
}
