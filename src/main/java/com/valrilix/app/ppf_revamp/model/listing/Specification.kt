/*
 * Holds the specification block of a listing as parsed from JSON by Gson, with each property bound
 * to its exact JSON key through @SerializedName. Almost every property is typed Any?, so callers
 * must check the runtime type before using a value.
 */
package com.valrilix.app.ppf_revamp.model.listing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Specification(
    @SerializedName("allowedAmenities")
    val allowedAmenities: Any?,
    @SerializedName("amenities")
    val amenities: Any?,
    @SerializedName("balconyAttached")
    val balconyAttached: Any?,
    @SerializedName("bathroomAttached")
    val bathroomAttached: Any?,
    @SerializedName("bedsNum")
    val bedsNum: Any?,
    @SerializedName("commonFurnishingAttributes")
    val commonFurnishingAttributes: Any?,
    @SerializedName("constructionWallStatus")
    val constructionWallStatus: Any?,
    @SerializedName("constructionWallStatusLabel")
    val constructionWallStatusLabel: Any?,
    @SerializedName("cornerProperty")
    val cornerProperty: Any?,
    @SerializedName("facing")
    val facing: Any?,
    @SerializedName("facingLabel")
    val facingLabel: Any?,
    @SerializedName("features")
    val features: Any?,
    @SerializedName("flooring")
    val flooring: Any?,
    @SerializedName("flooringLabel")
    val flooringLabel: Any?,
    @SerializedName("furnish")
    val furnish: Any?,
    @SerializedName("furnishStatusLabel")
    val furnishStatusLabel: Any?,
    @SerializedName("furnishingAttributes")
    val furnishingAttributes: Any?,
    @SerializedName("furnishingStatus")
    val furnishingStatus: Any?,
    @SerializedName("furnishings")
    val furnishings: Any?,
    @SerializedName("geyserNum")
    val geyserNum: Int,
    @SerializedName("haveFireNOC")
    val haveFireNOC: Any?,
    @SerializedName("haveModernLift")
    val haveModernLift: Any?,
    @SerializedName("haveOccupancyCertificate")
    val haveOccupancyCertificate: Any?,
    @SerializedName("havePublicParking")
    val havePublicParking: Any?,
    @SerializedName("havePvtBasementParking")
    val havePvtBasementParking: Any?,
    @SerializedName("havePvtOpenParking")
    val havePvtOpenParking: Any?,
    @SerializedName("isBoundaryWallMade")
    val isBoundaryWallMade: Any?,
    @SerializedName("otherFurnishings")
    val otherFurnishings: Any?,
    @SerializedName("overlooking")
    val overlooking: Any?,
    @SerializedName("overlookingLabel")
    val overlookingLabel: Any?,
    @SerializedName("powerBackup")
    val powerBackup: Any?,
    @SerializedName("powerBackupLabel")
    val powerBackupLabel: Any?,
    @SerializedName("privateLifts")
    val privateLifts: Any?,
    @SerializedName("reservedParking")
    val reservedParking: Any?,
    @SerializedName("serviceLifts")
    val serviceLifts: Any?,
    @SerializedName("stairCases")
    val stairCases: Any?,
    @SerializedName("totalParkingCount")
    val totalParkingCount: Any?,
    @SerializedName("waterSource")
    val waterSource: Any?,
    @SerializedName("waterSourceLabel")
    val waterSourceLabel: Any?,
    @SerializedName("widthOfFacingRoad")
    val widthOfFacingRoad: Any?,
    @SerializedName("withinGatedCommunity")
    val withinGatedCommunity: Any?
)
