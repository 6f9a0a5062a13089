package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.fragment.login_revamped.model.VerificationResponse2

/** An OTP was sent for the mobile number typed in the registration sheet: the response, country code and number. */
class OtpReceivedEvent(
    val verificationResponse: VerificationResponse2,
    val countryCode: String?,
    val mobileNumber: String?
) : BaseEvent()
