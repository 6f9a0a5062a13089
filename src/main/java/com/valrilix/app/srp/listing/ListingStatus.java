/*
 * The two listing states that SrpCardItem.getStatus can return, VERIFIED and PRELEASE.
 */
package com.valrilix.app.srp.listing;

public enum ListingStatus {
    VERIFIED, PRELEASE
}
