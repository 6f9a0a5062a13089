/*
 * Holds one listing's area figures exactly as a JSON payload delivers them, with no logic of its
 * own, so any conversion or formatting happens wherever these values are read. Gson fills every
 * property by matching the JSON key in its @SerializedName, which lets the Kotlin names change
 * without breaking parsing. Properties with fixed types (Int, Double, String) expect that shape in
 * the payload. Every other property is Any?, so it takes whatever arrives: by default Gson yields
 * a Double for a number, a String, a Boolean, a List, a LinkedTreeMap for an object, or null.
 */
package com.valrilix.app.ppf_revamp.model.listing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Area(
    @SerializedName("areaUnit")
    val areaUnit: Int,
    @SerializedName("areaUnitLabel")
    val areaUnitLabel: String,
    @SerializedName("availableSuperbuiltAreaUnit")
    val availableSuperbuiltAreaUnit: Any?,
    @SerializedName("availableSuperbuiltup")
    val availableSuperbuiltup: Any?,
    @SerializedName("availableSuperbuiltupAreaSqft")
    val availableSuperbuiltupAreaSqft: Any?,
    @SerializedName("breadth")
    val breadth: Any?,
    @SerializedName("builtup")
    val builtup: Double,
    @SerializedName("builtupSqft")
    val builtupSqft: Double,
    @SerializedName("carpet")
    val carpet: Double,
    @SerializedName("carpetSqft")
    val carpetSqft: Double,
    @SerializedName("carpetUnit")
    val carpetUnit: Int,
    @SerializedName("carpetUnitLabel")
    val carpetUnitLabel: String,
    @SerializedName("dimensions")
    val dimensions: Any?,
    @SerializedName("displayAvailableSuperBuiltupArea")
    val displayAvailableSuperBuiltupArea: Any?,
    @SerializedName("displayAvailableSuperBuiltupAreaUnit")
    val displayAvailableSuperBuiltupAreaUnit: Any?,
    @SerializedName("displayAvailableSuperBuiltupAreaUnitLabel")
    val displayAvailableSuperBuiltupAreaUnitLabel: Any?,
    @SerializedName("displayBuiltupArea")
    val displayBuiltupArea: Double,
    @SerializedName("displayBuiltupAreaUnit")
    val displayBuiltupAreaUnit: Int,
    @SerializedName("displayBuiltupAreaUnitLabel")
    val displayBuiltupAreaUnitLabel: String,
    @SerializedName("displayCarpetArea")
    val displayCarpetArea: Double,
    @SerializedName("displayCarpetAreaUnit")
    val displayCarpetAreaUnit: Int,
    @SerializedName("displayCarpetAreaUnitLabel")
    val displayCarpetAreaUnitLabel: String,
    @SerializedName("displayMaxArea")
    val displayMaxArea: Any?,
    @SerializedName("displayMaxAreaUnit")
    val displayMaxAreaUnit: Any?,
    @SerializedName("displayMaxAreaUnitLabel")
    val displayMaxAreaUnitLabel: Any?,
    @SerializedName("displayMinArea")
    val displayMinArea: Any?,
    @SerializedName("displayMinAreaUnit")
    val displayMinAreaUnit: Any?,
    @SerializedName("displayMinAreaUnitLabel")
    val displayMinAreaUnitLabel: Any?,
    @SerializedName("displaySuperArea")
    val displaySuperArea: Any?,
    @SerializedName("displaySuperAreaUnit")
    val displaySuperAreaUnit: Any?,
    @SerializedName("displaySuperAreaUnitLabel")
    val displaySuperAreaUnitLabel: Any?,
    @SerializedName("displaySuperBuiltupArea")
    val displaySuperBuiltupArea: Any?,
    @SerializedName("displaySuperBuiltupAreaUnit")
    val displaySuperBuiltupAreaUnit: Any?,
    @SerializedName("displaySuperBuiltupAreaUnitLabel")
    val displaySuperBuiltupAreaUnitLabel: Any?,
    @SerializedName("length")
    val length: Any?,
    @SerializedName("max")
    val max: Any?,
    @SerializedName("min")
    val min: Any?,
    @SerializedName("nativeDisplayArea")
    val nativeDisplayArea: String,
    @SerializedName("perUnitAreaType")
    val perUnitAreaType: Any?,
    @SerializedName("plotArea")
    val plotArea: Any?,
    @SerializedName("plotAreaUnit")
    val plotAreaUnit: Any?,
    @SerializedName("superArea")
    val superArea: Any?,
    @SerializedName("superBuiltUpSqft")
    val superBuiltUpSqft: Any?,
    @SerializedName("superBuiltup")
    val superBuiltup: Any?,
    @SerializedName("superBuiltupUnit")
    val superBuiltupUnit: Any?,
    @SerializedName("superBuiltupUnitLabel")
    val superBuiltupUnitLabel: String,
    @SerializedName("superSqft")
    val superSqft: Double,
    @SerializedName("superUnit")
    val superUnit: Int,
    @SerializedName("superUnitLabel")
    val superUnitLabel: String,
    @SerializedName("type")
    val type: Any?
)
