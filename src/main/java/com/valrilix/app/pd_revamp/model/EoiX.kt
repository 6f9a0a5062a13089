/*
 * Holds label, tracking source and type strings, like Eoi but with no form field.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class EoiX(
    val label: String,
    val trackingSource: String,
    val type: String
) : Serializable
