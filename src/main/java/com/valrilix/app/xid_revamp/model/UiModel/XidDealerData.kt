package com.valrilix.app.xid_revamp.model.UiModel

import java.io.Serializable

/**
 * One dealer of a project page's dealers section, as the section and the dealer's card show it:
 * name, company, description, picture, RERA id, feedback label, verified / total listing counts,
 * registration date (epoch millis as text), profile id and advertiser class.
 */
data class XidDealerData(
    var dealerName: String?,
    var companyName: String?,
    var description: String?,
    var dealerImage: String?,
    var reraId: String?,
    var feedbackLabel: String?,
    var verifiedPropCount: String?,
    var totalPropCount: String?,
    var dealerRegisterdDate: String?,
    var sellerProfileId: String?,
    var sellerClass: String?
) : Serializable {
    /** The dealer's listings line shown under the name, when the section gives one. */
    var propertyCountLabel: String? = null
}
