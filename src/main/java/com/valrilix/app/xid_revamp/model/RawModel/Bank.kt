/*
 * Carries a bank section read by Gson, with headings, a lastModified value, a home-loan URL,
 * Parameters and a list of BankTuple rows.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys lastModified and tuples fill the properties date and bankData.
 */
data class Bank(@SerializedName("heading") val heading: String,
                @SerializedName("subHeading") val subHeading: String,
                @SerializedName("lastModified") val date: String,
                @SerializedName("homeLoanUrl") val homeLoanUrl: String,
                @SerializedName("params") val params:Parameters,
                @SerializedName("tuples") val bankData: List<BankTuple>) :
    XidSectionBaseModel() {
}
