/*
 * Holds five on/off flags and a session duration, which Gson reads from the JSON keys named in the
 * annotations.
 */
package com.valrilix.app.model

import com.google.gson.annotations.SerializedName

/**
 * The property sessionDurationInSeconds is bound to the JSON key sessionDuration, not to its own
 * name.
 */
data class VerificationCampaign(
    @SerializedName("homePageBG")
    val homePageBG: Boolean,
    @SerializedName("srpQuickFilterDot")
    val srpQuickFilterDot: Boolean,
    @SerializedName("srpCoachMark")
    val srpCoachMark: Boolean,
    @SerializedName("srpInlineFilter")
    val srpInlineFilter: Boolean,
    @SerializedName("pdCoachMark")
    val pdCoachMark: Boolean,
    @SerializedName("sessionDuration")
    val sessionDurationInSeconds: Long
)
