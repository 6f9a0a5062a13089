/*
 * Names four kinds of change that a list can go through.
 */
package com.valrilix.app.srp.listing;

public enum ListChangeType {
    INSERTED,
    DELETED,
    CHANGE,
    SET_CHANGE
}
