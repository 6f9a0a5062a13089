/*
 * Holds the content of one summary section as an immutable data class, with equality, hashing and
 * copy generated from its fields.
 */
package com.valrilix.app.pd_revamp.model

import com.valrilix.app.xid_revamp.model.RawModel.Rera
import java.io.Serializable

/**
 * Only coverVideo may be null. Java serialization of this object succeeds only if every nested
 * type is Serializable too.
 */
data class SummaryLayer(
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String,
    val coverImage: CoverImage,
    val mediaCount: Int,
    val tags: List<Tag>,
    val title: Title,
    val tuples: List<TupleXXXXXX>,
    val underReview: UnderReview,
    val priceDetails: PriceDetails,
    val rera: Rera,
    val cards: PriceCards,
    val navBarEoi: Eoi,
    val coverVideo: CoverVideo?
):Serializable
