/*
 * Pairs a transaction id with its integer selling price.
 */
package com.valrilix.app.homepage_v2.models

data class TransactionDetails(
    val sellingPrice : Int,
    val transactionId : String
)
