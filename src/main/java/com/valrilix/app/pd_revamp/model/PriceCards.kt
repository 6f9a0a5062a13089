/*
 * Serializable card group whose heading and subHeading may be null and can be reassigned after
 * construction.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class PriceCards(
    var heading : String?,
    var subHeading :String?,
    val tuples: List<TupleXXXXXXXXXXXXXXXXX>
) : Serializable
