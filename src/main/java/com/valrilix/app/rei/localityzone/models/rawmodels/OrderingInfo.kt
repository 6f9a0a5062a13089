/*
 * Wraps the list of ordering entries; the list itself may be null.
 */
package com.valrilix.app.rei.localityzone.models.rawmodels

data class OrderingInfo(
    val tuples: List<OrderingItem>?
)
