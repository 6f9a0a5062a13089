/*
 * Holds the payload that Gson fills from JSON by the @SerializedName keys; the key pageDisclaimer
 * lands in disclaimer, components, ordering and govtCharges are declared non-null, and the other
 * sections are nullable.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import com.valrilix.app.pd_revamp.model.ChatBot
import com.valrilix.app.pd_revamp.model.GovtCharges
import java.io.Serializable

data class XidDetail(
    @SerializedName("components")
    val components: XidComponents,
    @SerializedName("ordering")
    val ordering: XidSectionOrderList,
    @SerializedName("pageDisclaimer")
    val disclaimer: String?,
    @SerializedName("marketing")
    val marketing: Marketing?,
    @SerializedName("basicDetails")
    val basicDetails: BasicDetail?,
    @SerializedName("govtCharges")
    val govtCharges: GovtCharges,
    @SerializedName("chatBot")
    val chatBot: ChatBot?
) : Serializable
