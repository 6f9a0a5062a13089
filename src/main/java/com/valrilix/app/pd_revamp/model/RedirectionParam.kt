/*
 * Discriminator, sort order and rating lists; serializable only if elements are.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class RedirectionParam(
    val DISCRIMINATOR: List<DISCRIMINATOR>,
    val SORT_ORDER: List<SORTORDER>,
    val RATINGS: List<RatingList>
):Serializable {

}
