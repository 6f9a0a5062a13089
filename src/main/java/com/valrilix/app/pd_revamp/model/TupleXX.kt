/*
 * Pairs an icon with text, and neither may be null.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class TupleXX(
    val icon: String,
    val text: String
) : Serializable
