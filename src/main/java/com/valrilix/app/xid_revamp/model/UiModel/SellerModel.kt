package com.valrilix.app.xid_revamp.model.UiModel

/**
 * The sellers of one configuration tab: the tab id and label, its property type and bedrooms, the
 * "View n more sellers" label (null when all are shown) and the sellers themselves.
 */
class SellerModel(
    id: String?,
    val propertyType: String?,
    label: String?,
    val bedrooms: String?,
    val viewMoreLabel: String?,
    val advertisers: ArrayList<AdvertiserModel>?
) : XidPropertyConfigurationSubTypeModel(label, id)
