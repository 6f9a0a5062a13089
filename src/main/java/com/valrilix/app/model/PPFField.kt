/*
 * Describes one entry of a form as read from JSON. It holds a heading, a type string, an optional
 * flag, a server key and dependent keys. Each field also carries a group of nullable layout
 * blocks, each of which is either a single object or a map of input-box layouts by string key.
 * Children nest further PPFField entries recursively. Only isOptional is a var, so it is the one
 * property that can change after parsing.
 */
package com.valrilix.app.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.HashMap

/**
 * Keep stops code shrinking from renaming or removing this class, so Gson's reflection still finds
 * its properties. Each SerializedName fixes the JSON key apart from the Kotlin name. For example,
 * ppfGroupFieldLayoutInfo reads "groupLayoutInfo", and subheading reads "subHeading", so renaming
 * a property does not change parsing. Gson does not enforce Kotlin nullability. A non-null
 * property such as serverKey or dependents may still hold null when its key is missing from the
 * JSON.
 */
@Keep
data class PPFField(
        @SerializedName("heading") val heading: String,
        @SerializedName("infoAvailable") val infoAvailable: Boolean,
        @SerializedName("isOptional") var isOptional: Boolean,
        @SerializedName("type") val type: String,
        @SerializedName("csSectionName") val csSectionName : String?,
        @SerializedName("groupLayoutInfo") val ppfGroupFieldLayoutInfo: PPFGroupFieldLayoutInfo?,
        @SerializedName("inputBoxLayoutInfo") val ppfInputBoxFieldLayoutInfo: PPFInputBoxFieldLayoutInfo?,
        @SerializedName("dateLayoutInfo") val ppfDateFieldLayoutInfo: PPFDateFieldLayoutInfo?,
        @SerializedName("groupAdditionalLayoutInfo") val ppfGroupAdditionalLayoutInfo: PPFGroupAdditionalLayoutInfo?,
        @SerializedName("possessionTimeLayoutInfo") val ppfPossessionTimeLayoutInfo: PPFPossessionTimeLayoutInfo?,
        @SerializedName("agreementDurationLayoutInfo") val ppfAgreementDurationLayoutInfo: PPFAgreementLayoutInfo?,
        @SerializedName("securityDepositLayoutInfo") val ppfSecurityDepositLayoutInfo: HashMap<String, PPFInputBoxFieldLayoutInfo>?,
        @SerializedName("earlyLeavingLayoutInfo") val ppfEarlyLeavingLayoutInfo: HashMap<String, PPFInputBoxFieldLayoutInfo>?,
        @SerializedName("floorDetailsLayoutInfo") val floorDetailsLayoutInfo : HashMap<String, PPFInputBoxFieldLayoutInfo>?,
        @SerializedName("propertyDimensionLayoutInfo") val propertyDimensionLayoutInfo : HashMap<String, PPFInputBoxFieldLayoutInfo>?,
        @SerializedName("capacityAndAvailabilityLayoutInfo") val capacityAndAvailabilityLayoutInfo : HashMap<String, PPFInputBoxFieldLayoutInfo>?,
        @SerializedName("officeSetupLayoutInfo") val officeSetupLayoutInfo : HashMap<String, PPFInputBoxFieldLayoutInfo>?,
        @SerializedName("areaLayoutInfo") val areaLayoutInfo : HashMap<String, PPFInputBoxFieldLayoutInfo>?,
        @SerializedName("officePrevUsedLayoutInfo") val officePrevUsedLayoutInfo : PPFOfficePrevUsedLayoutInfo?,
        @SerializedName("roadWidthLayoutInfo") val roadWidthLayoutInfo: HashMap<String, PPFInputBoxFieldLayoutInfo>?,
        @SerializedName("plotAreaLayoutInfo") val plotAreaLayoutInfo: HashMap<String, PPFInputBoxFieldLayoutInfo>?,
        @SerializedName("parkingTypeLayoutInfo") val parkingTypeLayoutInfo: HashMap<String, PPFInputBoxFieldLayoutInfo>?,
        @SerializedName("brokerageChargesLayoutInfo") val brokerageChargesLayoutInfo: HashMap<String, PPFInputBoxFieldLayoutInfo>?,
        @SerializedName("expectedPriceLayoutInfo") val expectedPriceLayoutInfo: HashMap<String, PPFInputBoxFieldLayoutInfo>?,
        @SerializedName("propertyDescriptionLayoutInfo") val propertyDescriptionLayoutInfo: PPFPropertyDescriptionLayoutInfo?,
        @SerializedName("serverKey") val serverKey: String,
        @SerializedName("subHeading") val subheading: String,
        @SerializedName("dependents") val dependents: List<String>,
        @SerializedName("errorMessage") val errorMessage : String?,
        @SerializedName("subFieldName") val subFieldName : String?,
        @SerializedName("children") val children : List<PPFField>?,
        @SerializedName("startAppVersionAndroid") val startAppVersionAndroid: String
)
