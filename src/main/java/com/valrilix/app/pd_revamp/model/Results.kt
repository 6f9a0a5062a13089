/*
 * Carries one result entry whose properties are all nullable, so callers must handle absent
 * sections.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Serializing fails if any held object isn't serializable.
 */
data class Results(val deskPricing: DeskPricing?,
                   val pricePlans: List<PricePlans>?,
                   val deskDetails: DeskDetails?,
                   val priceDetails: List<PriceDetailsList>?,
                   val description: String?,
                   val label: String?,
                   val media: MediaSeatingOption?,
                   val title: String?,
                   val deskPlans: List<DeskPlans>?) : Serializable
