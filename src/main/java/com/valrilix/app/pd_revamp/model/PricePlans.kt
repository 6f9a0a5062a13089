/*
 * Serializable pair of a plan id and label, both of which may be null.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class PricePlans(
        val id : String?,
        val label : String?
) : Serializable {}
