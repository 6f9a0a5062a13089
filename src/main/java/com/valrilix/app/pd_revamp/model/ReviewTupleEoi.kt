/*
 * Carries a component's label, cta, type and tracking source, with optional FillFormDetails and a
 * required SrpCriteria.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class ReviewTupleEoi(
    val componentId: String,
    val label: String,
    val cta: String,
    val type: String,
    val trackingSource: String,
    val fillInDetailsForm: FillFormDetails?,
    val srpCriteria: SrpCriteria
) : Serializable
