package com.valrilix.app.xid_revamp.model.UiModel

import java.io.Serializable

/**
 * A seller of units in the project as shown in the seller lists: name, logo sizes, licence label,
 * seller class, the displayed price and the two EOIs (list row and detail layer).
 */
class AdvertiserModel(
    val name: String?,
    val logoSmall: String?,
    val logoMedium: String?,
    val logoOriginal: String?,
    val label: String?,
    val sellerClass: String?,
    priceData: String?,
    val priceComponent: List<UIPriceComponent>?,
    specificEoi: EoiData?,
    detailEoi: EoiData?,
    val authorizedBy: String?,
    val sellerInitial: String?
) : Serializable {
    val price: String? = priceData
    val specificEoiData: EoiData? = specificEoi
    val detailEoiData: EoiData? = detailEoi
}
