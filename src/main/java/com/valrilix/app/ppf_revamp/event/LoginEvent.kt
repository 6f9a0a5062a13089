package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.fragment.login_revamped.model.LoginResponse2

/**
 * Posted when a login made inside the posting flow has succeeded: the server's login answer and
 * the code of the screen that made it (100 the OTP sheet, 101 the e-mail or user name sheet).
 */
class LoginEvent(val loginResponse: LoginResponse2, val requestCode: Int) : BaseEvent("LoginEvent")
