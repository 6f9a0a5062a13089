package com.valrilix.app.nnBase;

/**
 * The screen behind a results adapter: told when the user asks to retry a page that failed to
 * load. Screens without a retry action keep the default, which does nothing.
 */
public interface AdapterListener {
    default void onRetry() {
    }
}
