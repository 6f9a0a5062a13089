/*
 * Gson-mapped response pairing a required listing with optional contact name, number, email,
 * platform and source, on top of ApiBaseResponse.
 */
package com.valrilix.app.ppf_revamp.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

data class ContactResult(@SerializedName("listing") var listing: PPFRequest.Listing,
                         @SerializedName("name")  var name: String? = null,
                         @SerializedName("contactNum") var contactNum: String? = null,
                         @SerializedName("email")var email: String? = null,
                         @SerializedName("platform") var platform: String? = null,
                         @SerializedName("source") var source: String? = null):ApiBaseResponse()
{
    /**
     * This replaces the data-class default and labels the output "Result", not the class name;
     * unset fields print as "null".
     */
    override fun toString(): String {
        return "Result(listing=" + listing + ", name=" + name + ", contactNum=" + contactNum +
                ", email=" + email + ", platform=" + platform + ", source=" + source + ")"
    }
}
