/*
 * Gson maps the JSON of one phase onto this model, and several JSON keys differ from the Kotlin
 * names, such as constructionStatusLabel to possession and tuples to floorPlanTuple, so parsing
 * depends on each SerializedName value.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of a Phase also needs each non-null nested object, and every FloorPlanTuple
 * in the list, to be serializable.
 */
data class Phase(
    @SerializedName("id") val phaseId: String,
    @SerializedName("constructionStatusLabel") val possession: String,
    @SerializedName("possessionDate") val possessionDate: String,
    @SerializedName("displayLabel") val possessionDisplayLabel: String,
    @SerializedName("type") val type: Type?,
    @SerializedName("redirection") val redirection: RedirectionParams?,
    @SerializedName("error") val error: XidError?,
    @SerializedName("logo") val logo: String,
    @SerializedName("price") val price: Price?,
    @SerializedName("area") val area: Area?,
    @SerializedName("propertyCountLabel") val propertyCountLabel : String?,
    @SerializedName("propertyCount") val propertyCount : String?,
    @SerializedName("tuples") val floorPlanTuple: List<FloorPlanTuple>
): Serializable
