/*
 * Serializable holder of nullable label, text and subtext strings.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

 data class DeskPlans(
        val label: String?,
        val text: String?,
        val subtext: String?
)  : Serializable
