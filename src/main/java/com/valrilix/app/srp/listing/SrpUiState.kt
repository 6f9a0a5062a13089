package com.valrilix.app.srp.listing

/**
 * The results page state (items, quick filters, search params, counts) is SrpResultsState.
 */
typealias SrpUiState = SrpResultsState
