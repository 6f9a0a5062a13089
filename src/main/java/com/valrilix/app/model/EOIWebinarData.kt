/*
 * Builds the request parameters for registering interest in a webinar, as an EOIData that is never
 * a project, has an empty listing ID and asks for no feedback. Optional values enter the map only
 * when non-empty, fixed webinar markers follow, and caller-supplied extras are merged last.
 */
package com.valrilix.app.model

import android.content.Context
import android.text.TextUtils
import com.valrilix.app.fragment.webinar.EOIWebinarDetails
import com.valrilix.app.utils.AppUtils2

class EOIWebinarData(
    sourceType: Int = 18,
    screenName: String,
    val webinarId: String,
    val sellerProfileId: String,
    @JvmField var webinarDetails: EOIWebinarDetails
) : EOIData(sourceType, screenName) {

    /**
     * Set through setExtraParams before getAddEoiParams runs; null or empty adds nothing to the
     * map.
     */
    private var mExtraParams: HashMap<String, String>? = null

    fun setExtraParams(bodySpecificParams: HashMap<String, String>?) {
        mExtraParams = bodySpecificParams
    }

    override fun isProject(): Boolean {
        return false
    }

    override fun getAddEoiParams(context: Context): HashMap<String, String> {
        val params = HashMap<String, String>()

        if (!AppUtils2.isNullOrEmpty(sellerProfileId)) {
            params["profileId"] = sellerProfileId
        }
        if (!TextUtils.isEmpty(mScreenName)) {
            params["s_name"] = mScreenName
        }
        if (!TextUtils.isEmpty(getEncryptedInput())) {
            params["encrypted_input"] = getEncryptedInput()
        }
        params["trackSource"] = vamSource
        params["responseType"] = "WEBINAR"
        params["eoiOn"] = "WEBINAR"
        params["productId"] = webinarId
        params["webinarStatus"] = "I"

        if (!AppUtils2.isMapNullOrEmpty(mExtraParams)) {
            params.putAll(mExtraParams!!)
        }
        return params
    }

    override fun getListingID(): String {
        return ""
    }

    override fun isToAskFeedBack(): Boolean {
        return false
    }
}
