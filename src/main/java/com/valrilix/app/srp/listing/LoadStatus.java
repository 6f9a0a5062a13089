/*
 * Four load states, RUNNING, SUCCESS, FAILED and EMPTY, with no data attached.
 */
package com.valrilix.app.srp.listing;

public enum LoadStatus {
    RUNNING, SUCCESS, FAILED, EMPTY
}
