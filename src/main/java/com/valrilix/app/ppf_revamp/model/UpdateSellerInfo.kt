/*
 * Describes seller details as JSON. The top level holds identifiers and a skip flag, and three
 * nested blocks hold company, RERA registration and user city data. Every property is a nullable
 * var that defaults to null, so callers can build an empty instance and set only the fields they
 * have. Wire keys come from SerializedName, not from the Kotlin names, so renaming a property
 * keeps the JSON intact, while editing an annotation string changes it.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UpdateSellerInfo(
        @SerializedName("companyDto") var companyDto: CompanyDto? = null,
        @SerializedName("profileId") var profileId: String? = null,
        @SerializedName("reraDto") var reraDto: ReraDto? = null,
        @SerializedName("skipReraValidations") var skipReraValidations: Boolean? = null,
        @SerializedName("userDto") var userDto: UserDto? = null,
        @SerializedName("visitorId") var visitorId: String? = null
)
{
        /**
         * Company block; address1, companyName and companyProfile are free strings, and no format
         * is enforced here.
         */
        @Keep
        class CompanyDto (
                @SerializedName("address1") var address1 : String? = null,
                @SerializedName("companyName") var companyName : String? = null,
                @SerializedName("companyProfile") var companyProfile : String? = null)
        /**
         * Dates appear twice: expiryDate and grantDate as strings, registrationExpiryDate and
         * registrationGrantDate as Long. Nothing here ties one pair to the other. isDeleted is a
         * String, not a Boolean.
         */
        @Keep
        class ReraDto (
                @SerializedName("expiryDate") var expiryDate : String? = null,
                @SerializedName("grantDate") var grantDate : String? = null,
                @SerializedName("isDeleted") var isDeleted : String? = null,
                @SerializedName("profileType") var profileType : String? = null,
                @SerializedName("registrationExpiryDate") var registrationExpiryDate : Long? = null,
                @SerializedName("registrationGrantDate") var registrationGrantDate : Long? = null,
                @SerializedName("registrationNumber") var registrationNumber : String? = null,
                @SerializedName("registrationStatus") var registrationStatus : String? = null,
                @SerializedName("registrationType") var registrationType : String? = null,
                @SerializedName("source") var source : String? = null,
                @SerializedName("state") var state : String? = null)
/**
 * The city is carried three ways, as city, cityInputValue and cityLabel, and all three are
 * independent strings.
 */
@Keep
        class UserDto (
                @SerializedName("city") var city : String? = null,
                @SerializedName("cityInputValue") var cityInputValue : String? = null,
                @SerializedName("cityLabel") var cityLabel : String? = null)
}
