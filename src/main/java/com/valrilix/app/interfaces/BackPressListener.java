/*
 * Single back-press callback that returns a boolean to its caller.
 */
package com.valrilix.app.interfaces;

public interface BackPressListener {
    boolean onBackPressed();
}
