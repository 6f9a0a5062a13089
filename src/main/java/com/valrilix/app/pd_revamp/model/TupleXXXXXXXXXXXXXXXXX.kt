/*
 * Serializable value pairing a list of ConfigInfo entries with a footer, heading, subHeading and
 * nullable govtChargesLabel.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class TupleXXXXXXXXXXXXXXXXX(
    val configInfo: List<ConfigInfo>,
    val footer: Footer,
    val heading: String,
    val subHeading: String,
    val govtChargesLabel: String?
) : Serializable
