/*
 * Carries the server reply to an OTP verification: Gson fills each field from the JSON key named
 * in its annotation, alongside whatever ResponseMetadata contributes. Callers compare
 * otpVverificationStatus, a string, with the two constants in the companion object.
 */
package com.valrilix.app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.valrilix.app.managelistings.model.GaiaErrors

class EOIOTPVerificationResponseModel : ResponseMetadata() {
    /**
     * Unlike most fields here this one has no Expose annotation, so a Gson instance built to
     * honour only exposed fields leaves it null.
     */
    @SerializedName("apistatus")
    var apiStatus: String? = null

    @Expose
    @SerializedName("data")
    var data: Any? = null

    @Expose
    @SerializedName("headers")
    var headers: Any? = null

    @Expose
    @SerializedName("message")
    var message: Any? = null

    @SerializedName("display_msg")
    var displayMessage: String? = null
        /**
         * Gson writes the backing field by reflection, so deserialisation still fills it while
         * Kotlin callers can only read it.
         */
        private set

    @Expose
    @SerializedName("gaiaErrors")
    var gaiaErrors: GaiaErrors? = null

    @Expose
    @SerializedName("mobile")
    var mobile: String? = null

    @Expose
    @SerializedName("mode")
    var mode: String? = null

    @Expose
    @SerializedName("profileId")
    var profileId: Int? = null

    /**
     * Exposed to Java as a plain public field.
     */
    @JvmField
    @SerializedName("verificationStatus")
    var otpVverificationStatus: String? = null

    @Expose
    @SerializedName("altitudeIVRStatus")
    var altitudeIVRStatus: Boolean? = null

    @Expose
    @SerializedName("otpOverIVR")
    var otpOverIVR: Boolean? = null

    @Expose
    @SerializedName("otpStatus")
    var otpStatus: Boolean? = null

    @Expose
    @SerializedName("responseStatus")
    var responseStatus: String? = null

    @Expose
    @SerializedName("missedCallNumber")
    var missedCallNumber: String? = null

    companion object {
        private const val serialVersionUID = 8130329808209110329L
        const val OTP_VERIFICATION_STATUS_TRUE = "true"
        const val OTP_VERIFICATION_STATUS_FALSE = "false"
    }
}
