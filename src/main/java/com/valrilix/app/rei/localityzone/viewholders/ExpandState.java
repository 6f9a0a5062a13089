/*
 * Enumerates two display states for an item: regular and expanded.
 */
package com.valrilix.app.rei.localityzone.viewholders;

public enum ExpandState {
    REGULAR,
    EXPANDED
}
