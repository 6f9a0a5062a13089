/*
 * Holds one widget's identifier and its optional string-valued location, property and price
 * details.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

data class FDWidget(
    val identifier: String,
    val resCom: String?,
    val preference: String?,
    val cityId: String?,
    val localityId: String?,
    val propertyType: String?,
    val buildingId: String?,
    val cityName: String?,
    val listingPrice: String?
)
