/*
 * Serializable holder for a listing's heading, counts, filters, sorting, pagination and footer.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * totalTransactionsCount is a String while filteredTransactionsCount is an Int, so comparing them
 * needs parsing.
 */
data class DetailLayer(
    val heading: String,
    val text: String,
    val totalTransactionsCount: String,
    val filteredTransactionsCount: Int,
    val filterCountApi: FilterCountApi,
    val filters: List<Filters>,
    val sortBy: SortBy,
    val pagination: Pagination,
    val footer: RegistryFooter
) : Serializable
