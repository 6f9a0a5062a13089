/*
 * Holds optional brand text, a logo path, and country and city location labels.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import java.io.Serializable

/**
 * With no SerializedName annotations, any JSON mapping has to use the property names as keys.
 */
data class BrandDetails (
        val countryLocations: String?,
        val countryLocationLabel: String?,
        val brandSubText: String?,
        val cityLocations: String?,
        val cityLocationLabel : String?,
        val brandText : String?,
        val logoPath: String?): Serializable
