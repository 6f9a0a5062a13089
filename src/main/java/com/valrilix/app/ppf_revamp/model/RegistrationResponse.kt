/*
 * Models the JSON body of a registration reply so Gson can build it. The outer class holds status
 * flags, a token and an existing profile id. It nests Company, Contact and User records. Every
 * property is nullable and defaults to null, so a key missing from the JSON leaves null instead of
 * failing.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

@Keep
class RegistrationResponse(
    @SerializedName("addressList")
    var addressList: List<Any>? = null,
    @SerializedName("claimNumber")
    var claimNumber: Boolean? = null,
    @SerializedName("claimNumberAllowed")
    var claimNumberAllowed: Boolean? = null,
    @SerializedName("company")
    var company: Company? = null,
    @SerializedName("contact")
    var contact: Contact? = null,
    @SerializedName("existingSellerProfileId")
    var existingSellerProfileId: Int? = null,
    @SerializedName("formatOnAggregator")
    var formatOnAggregator: Boolean? = null,
    @SerializedName("loginStatus")
    var loginStatus: Boolean? = null,
    @SerializedName("notificationSubscriptionStatus")
    var notificationSubscriptionStatus: Boolean? = null,
    @SerializedName("reraStatus")
    var reraStatus: Boolean? = null,
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("user")
    var user: User? = null,
    @SerializedName("verified")
    var verified: Boolean? = null
) : ApiBaseResponse() {
    /**
     * All company fields, including gstRegistered and haveLogo, are kept as raw strings, and
     * nothing here parses them into other types.
     */
    @Keep
    class Company(
        @SerializedName("address1")
        var address1: String? = null,
        @SerializedName("address2")
        var address2: String? = null,
        @SerializedName("companyName")
        var companyName: String? = null,
        @SerializedName("companyProfile")
        var companyProfile: String? = null,
        @SerializedName("companyUrl")
        var companyUrl: String? = null,
        @SerializedName("gstRegistered")
        var gstRegistered: String? = null,
        @SerializedName("haveLogo")
        var haveLogo: String? = null
    )

    /**
     * Phone parts stay as separate strings; nothing here joins or checks them.
     */
    @Keep
    class Contact(
        @SerializedName("countryCode")
        var countryCode: String? = null,
        @SerializedName("isdCode")
        var isdCode: String? = null,
        @SerializedName("mobile1")
        var mobile1: String? = null
    )

    /**
     * Ids and timestamps are nullable Int and Long. Here verified is a String, while the outer
     * verified is a Boolean.
     */
    @Keep
    class User(
        @SerializedName("city")
        var city: Int? = null,
        @SerializedName("email")
        var email: String? = null,
        @SerializedName("isGuest")
        var isGuest: Boolean? = null,
        @SerializedName("modifyDate")
        var modifyDate: Long? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("paid")
        var paid: String? = null,
        @SerializedName("profileId")
        var profileId: Int? = null,
        @SerializedName("registerDate")
        var registerDate: Long? = null,
        @SerializedName("status")
        var status: String? = null,
        @SerializedName("superProfileId")
        var superProfileId: Int? = null,
        @SerializedName("userClass")
        var userClass: String? = null,
        @SerializedName("userName")
        var userName: String? = null,
        @SerializedName("verified")
        var verified: String? = null
    )
}
