/*
 * Pair of callbacks marking the start and end of a refresh.
 */
package com.valrilix.app.interfaces;

public interface RefreshListener {
    void onRefreshStart();
    void onRefreshEnd();
}
