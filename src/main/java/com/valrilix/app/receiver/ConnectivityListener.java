package com.valrilix.app.receiver;

/**
 * A screen that retries its failed page load when the network comes back.
 */
public interface ConnectivityListener {

    /** Whether the screen shows its retry button (a load failed). */
    boolean isRetryVisible();

    /** Loads again the page that failed. */
    void retryNextPage();
}
