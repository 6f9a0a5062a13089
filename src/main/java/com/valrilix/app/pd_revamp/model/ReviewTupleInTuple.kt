/*
 * Pairs a review's text with tagList and title values typed Any.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class ReviewTupleInTuple(
    val review: String,
    val tagList: Any,
    val title: Any
) : Serializable
