/*
 * Holds current and total page counts as strings, so callers must parse them.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Pagination(
    val currentPage: String,
    val totalPages: String
) : Serializable
