/*
 * Holds a buying-guides section with its tuples, disclaimer and link; only menuTabTitle is
 * nullable, so callers must handle it being absent.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class BuyingGuides(
    val componentId: String,
    val heading: String,
    val menuTabTitle: String?,
    val title: String,
    val subtitle: String,
    val guideLineTuples: List<GuideLineTuple>,
    val disclaimer: String,
    val guideLink: GuideLink
) : Serializable
