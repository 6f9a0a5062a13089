package com.valrilix.app.xid_revamp.view

import com.google.gson.Gson
import com.valrilix.app.model.EOISellerInfo
import com.valrilix.app.pd_revamp.model.GovtCharges
import java.io.Serializable

/**
 * What the additional charges screen is opened with, as JSON: the charges and their label, where
 * the tap came from, the project or property they belong to and the EOI details of its enquiry.
 */
class AdditionalChargesBundleData : Serializable {
    var govtChargesLabel: String? = null
    var govtCharges: GovtCharges? = null
    var section: String? = null
    var referrerSection: String? = null
    var productId: String? = null
    var eoiOn: String? = null
    var xidResCom: String? = null
    var confIdProfileIdMap: String? = null
    var sellerProfileId: String? = null
    var sellerInfo: EOISellerInfo? = null
    var tyPageType: String? = null

    fun toJson(): String = Gson().toJson(this)
}
