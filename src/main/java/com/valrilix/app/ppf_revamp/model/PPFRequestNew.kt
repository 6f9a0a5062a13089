package com.valrilix.app.ppf_revamp.model

import com.google.gson.annotations.SerializedName

/**
 * Request body for the free owner listing call: the raw listing data string, the drop-down data
 * holding the listing, and the poster's profile id and mobile.
 */
class PPFRequestNew {
    @SerializedName("data")
    var data: String? = null

    @SerializedName("dropDownData")
    var dropDownData: DropDownData = DropDownData()

    @SerializedName("profileId")
    var profileId: Long? = null

    @SerializedName("mobile")
    var mobile: String? = null
}
