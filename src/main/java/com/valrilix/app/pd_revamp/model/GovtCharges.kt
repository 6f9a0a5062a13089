/*
 * Charges model: nullable heading, subHeading, eoi and disclaimer are reassignable, but tuples is
 * fixed.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class GovtCharges(
    var heading: String?,
    var subHeading: String?,
    val tuples: List<TupleCharges>,
    var eoi: Eoi?,
    var disclaimer: String?
) : Serializable
