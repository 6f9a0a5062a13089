/*
 * Holds one listing photo as Gson parses it from JSON, with each property bound to its JSON key
 * through @SerializedName; variants nests a VariantsX object.
 */
package com.valrilix.app.ppf_revamp.model.listing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Photo(
    @SerializedName("altTag")
    val altTag: String,
    @SerializedName("caption")
    val caption: String,
    @SerializedName("category")
    val category: String,
    @SerializedName("coverPhoto")
    val coverPhoto: String,
    @SerializedName("date")
    val date: String,
    @SerializedName("fullphoto")
    val fullphoto: Any?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("imageLinkId")
    val imageLinkId: String,
    @SerializedName("mediumphoto")
    val mediumphoto: Any?,
    @SerializedName("photoFrom")
    val photoFrom: String,
    @SerializedName("pictureTimestamp")
    val pictureTimestamp: String,
    @SerializedName("pid")
    val pid: Int,
    @SerializedName("propId")
    val propId: String,
    @SerializedName("screened")
    val screened: String,
    @SerializedName("sno")
    val sno: Int,
    @SerializedName("thumbnail")
    val thumbnail: Any?,
    @SerializedName("type")
    val type: String,
    @SerializedName("variants")
    val variants: VariantsX
)
