/*
 * Groups ReviewTuple entries under a title, with locality, sorting, threshold and a required
 * RedirectionParam.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Reviews(
    val discriminator: String,
    val locality: String,
    val project: Any,
    val redirectionParam: RedirectionParam,
    val sorting: String,
    val threshold: Int,
    val title: String,
    val tuples: List<ReviewTuple>
) : Serializable
