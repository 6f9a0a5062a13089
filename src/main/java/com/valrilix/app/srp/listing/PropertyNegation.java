package com.valrilix.app.srp.listing;

/**
 * The hidden properties tab as the unhide screen builds it.
 */
public final class PropertyNegation extends ProjectItem {
}
