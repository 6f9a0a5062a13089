package com.valrilix.app.eoi

import com.valrilix.app.model.EOISellerInfo
import java.io.Serializable

/**
 * EOI payload handed to the React Native EOI screen as one JSON string (see
 * EoiManager.buildReactNativeBundle) and passed back with the submitted form.
 */
class EOIRNData : Serializable {
    var productId: String? = null
    var sellerInfo: EOISellerInfo? = null
    /** What the EOI is on: "PROPERTY", "PROJECT", "AGENT" or "WEBINAR". */
    var eoiOn: String? = null
    var sellerProfileId: String? = null
    var feedbackSource: String? = null
    var preference: String? = null
    var localityId: String? = null
    var referrer: String? = null
    var referrerSection: String? = null
    var algoName: String? = null
    var confIdProfileIdMap: String? = null
    var brochureURL: String? = null
    var paymentPlan: String? = null
    var xidResCom: String? = null
    var eoiFormHeading: String? = null
    var eoiFormHeadingV1: String? = null
    var eoiFormCtaText: String? = null
    var eoiFormCtaTextV1: String? = null
    var eoiSource: String? = null
    var visitorId: String? = null
    var page: String? = null
    var section: String? = null
    var fromEOITY: Boolean = false
    /** Contact action name, a key of AppConstants.CONTACT_ACTION_CODES. */
    var eoiType: String? = null
    var tyPageType: String? = null
    var trackSource: String? = null
    var inlineEoi: Boolean = false
}
