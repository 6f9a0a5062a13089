/*
 * Runs the login step: submitLogin checks its input and either posts a LoginResult at once or asks
 * LoginPresenter to start verification, whose callbacks then post further results. Each
 * LoginResult carries a nextTask number that observers of getResultLiveData branch on. Every post
 * uses setValue, so submitLogin and the presenter callbacks must run on the main thread.
 */
package com.valrilix.app.login_register_flow.helpers

import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.extensions.isMobileNumber
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.fragment.login_revamped.LoginPresenter
import com.valrilix.app.fragment.login_revamped.model.LoginResponse2
import com.valrilix.app.fragment.login_revamped.model.VerificationResponse2
import com.valrilix.app.login_register_flow.datamodels.LoginResult
import com.valrilix.app.model.CountryCodeModel
import com.valrilix.app.utils.AppLog

class LoginUseCases : LoginPresenter.LoginView {

    /**
     * Passing this as the view routes the presenter's replies to the overrides below.
     */
    private val loginUseCase = LoginPresenter(this)
    private val tag = "loginUsecases"
    /**
     * One LiveData is shared by submitLogin and every callback, and each post replaces the
     * previous value.
     */
    private val resultLiveData = MutableLiveData<LoginResult>()

    fun submitLogin(username: String?, countryCode: String?, flagVerified: Boolean?) {
        // A verified flag takes priority over everything else: nextTask 6 is posted without
        // checking the username or calling the server.
        if (flagVerified == true) {
            resultLiveData.value = LoginResult(loading = false, apiResponse = null, nextTask = 6)
            return
        }
        // A username that is not a mobile number gets nextTask 1 with the name attached. A mobile
        // number with a blank country code is only logged, so observers receive no new value.
        if (!username.isMobileNumber()) {
            resultLiveData.value =
                LoginResult(loading = false, apiResponse = null, nextTask = 1, userName = username)
        } else if (!countryCode.isNullOrBlank()) {
            requestLoginOtp(username, countryCode)
        } else {
            AppLog.logInfo(tag, "Country code missing when username is mobile number")
        }

    }

    private fun requestLoginOtp(username: String?, countryCode: String?) {
        // The loading result with nextTask 5 is posted before the request goes out, so any result
        // from the reply follows it.
        resultLiveData.value = LoginResult(loading = true, apiResponse = null, nextTask = 5)
        loginUseCase.requestVerification(buildLoginParams(username, countryCode))
    }

    private fun buildLoginParams(username: String?, countryCode: String?): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("visitorId", ValriLix.getClientId())
            put("source", "MAND")
            put("mode", "LOGIN_GENERATE")
            put("mobile", username)
            // the code after the "+" when present, else the whole first part
            put("countryCode", countryCode?.split("+")?.get(1.takeIf {
                countryCode.contains("+").isTrue()
            } ?: 0))
        }
    }

    fun getResultLiveData(): MutableLiveData<LoginResult> {
        return resultLiveData
    }


    /**
     * The mobile and profile id are stored even when response is null. Error codes are checked
     * before the success case. A response that matches no branch posts nothing, which leaves the
     * loading value from requestLoginOtp in place.
     */
    override fun onVerificationSuccess(response: VerificationResponse2?) {
        ValriLix.setMobileNo(response?.mobile)
        ValriLix.setUserProfileId(response?.profileId)
        response?.let {
            when {
                response.errorCode == "MUTIPLE_USERS_FOUND_BY_MOBILE" -> resultLiveData.value =
                    LoginResult(
                        loading = false, apiResponse = it, nextTask = 3, errorMsg = null
                    )
                response.errorCode == "MISSING_USER_INFORMATION" -> resultLiveData.value =
                    LoginResult(
                        loading = false, apiResponse = it, nextTask = 4
                    )
                // Success requires missedCallNumber, profileId and mobile to all be non-null.
                response.missedCallNumber != null && response.profileId != null && response.mobile != null -> {
                    resultLiveData.value =
                        LoginResult(loading = false, apiResponse = it, nextTask = 2)
                }
            }
        }
    }

    override fun onVerificationError(request: DataRequest?, error: VolleyError?) {
        // Every verification failure becomes nextTask 8 with the same fixed message, whatever the
        // error was.
        resultLiveData.value =
            LoginResult(
                loading = false,
                apiResponse = null,
                nextTask = 8,
                errorMsg = "Some error Occurred"
            )
    }

    override fun onLoginSuccess(response: LoginResponse2?) {
        // The login response is passed through unchanged with nextTask 7.
        resultLiveData.value =
            LoginResult(loading = false, apiResponse = response, nextTask = 7)
    }

    override fun onLoginError(error: VolleyError?) {
        TODO("Not yet implemented")
    }

    override fun onCountryCodesLoaded(data: CountryCodeModel?) {
        TODO("Not yet implemented")
    }

    override fun onCountryCodeError(error: VolleyError?) {
        TODO("Not yet implemented")
    }

}
