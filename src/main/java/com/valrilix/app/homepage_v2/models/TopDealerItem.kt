package com.valrilix.app.homepage_v2.models

import android.os.Bundle

data class TopDealerItem(
    val dealerId: Int?,
    val dealerImageUrl: String?,
    val dealerName: String?,
    val dealerCompanyName: String?,
    val dealerMemberSince: String?,
    val dealerBottomSheetRedirectionParams: Bundle?,
    val verifiedPropCount: Int?
) {
    /**
     * Equality rests on dealerId alone, so two items with the same id but different names or
     * counts compare equal. hashCode likewise rests on dealerId alone, so equal items hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is TopDealerItem) {
            other.dealerId == this.dealerId
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return dealerId.hashCode()
    }
}
