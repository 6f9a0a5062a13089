/*
 * Raw disclaimer section whose heading, text and optional truncation limit are mapped to a UI
 * model.
 */
package com.valrilix.app.rei.localityzone.models.rawmodels

import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.rei.localityzone.models.uimodels.REIBaseUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REIDisclaimerUIModel

class REIDisclaimer(
    val componentId: String,
    val heading: String,
    val text: String,
    val textTruncationLimit: Int?
) : ApiBaseResponse(),REIBaseRawModel {
    /**
     * Always the same converter, whatever componentId holds.
     */
    override fun uiModelOf(): (ApiBaseResponse) -> REIBaseUIModel? = REIDisclaimerUIModel.Companion::from
}
