/*
 * Java-serializable carrier for EOI form texts and their source, plus context fields set after
 * creation; constructor fields default to empty strings.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import java.io.Serializable

class EoiData(
    val eoiType: String? = "",
    val eoiTitle: String? = "",
    val source: String? = "",
    val confIdProfileId: String? = "",
    val eoiFormHeading: String? = "",
    val eoiFormSubHeading: String? = "",
    val eoiFormCtaText: String? = "",
    val eoiFormHeadingV1: String? = "",
    val eoiFormCtaTextV1: String? = ""
) : Serializable {
    /**
     * Starts null, unlike the constructor fields, until a caller assigns it.
     */
    var projectId: String? = null
    var trackingPage: String? = null
    var resCom: String? = null
    var referrer: String? = null
    var referrerSection: String? = null
}
