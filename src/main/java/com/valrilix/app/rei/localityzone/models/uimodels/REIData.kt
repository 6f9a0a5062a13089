/*
 * Bundles basic details, the built component UI models and an ordering lookup keyed by string.
 */
package com.valrilix.app.rei.localityzone.models.uimodels

import com.valrilix.app.rei.localityzone.models.rawmodels.OrderingItem
import com.valrilix.app.rei.localityzone.models.rawmodels.REIBasicDetails

data class REIData (
    val basicDetails: REIBasicDetails?,
    val components: List<REIBaseUIModel>,
    val orderingMap: Map<String, OrderingItem>
)
