/*
 * Immutable Serializable triple of identifier, params and title strings, compared by value.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class SORTORDER(
    val identifier: String,
    val params: String,
    val title: String
    ): Serializable
