package com.valrilix.app.utils

import com.google.gson.annotations.SerializedName

/**
 * The contact details a user last gave (name, email, phone with its country code), kept as JSON
 * under the "USER_CREDENTIALS" preference; UserCredentialsUpdater and AppUtils merge new details
 * into it, and the contact forms read the country code of a known phone from it.
 */
class UserCredentials {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("countryCode")
    var countryCode: String? = null
}
