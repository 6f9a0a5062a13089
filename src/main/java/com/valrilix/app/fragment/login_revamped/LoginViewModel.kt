/*
 * Drives a two-step login screen: the user first types a username or mobile number, then a
 * password, an OTP or a missed-call confirmation, and the screen reacts to the LiveData fields.
 * modeState holds the credential kind (mobileMode for digit-only input, passwordMode otherwise),
 * and stepState holds the step (0 entry, 1 password or OTP form, 2 multiple profiles, 3 missed
 * call). Public actions check input, build request parameter maps and pass them to a
 * LoginPresenter, which answers through the LoginView callbacks. Those callbacks hide loading and
 * post results, errors or the next step. The missed-call timer keeps a Handler and runnable, which
 * onBackPressed and onCleared remove.
 */
package com.valrilix.app.fragment.login_revamped

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.Spannable
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.fragment.login_revamped.model.LoginResponse2
import com.valrilix.app.fragment.login_revamped.model.VerificationResponse2
import com.valrilix.app.model.CountryCode
import com.valrilix.app.model.CountryCodeModel
import com.valrilix.app.utils.AnalyticsTracker2
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.CryptoHelper
import com.valrilix.app.utils.IsdCodeUtils
import com.valrilix.app.utils.SingleUseValue
import java.util.concurrent.TimeUnit

/**
 * Implements LoginPresenter.LoginView so that the presenter built with this instance delivers
 * every network result to the override methods below.
 */
class LoginViewModel(application: Application) : BaseViewModel2(application),
    LoginPresenter.LoginView {

    companion object

    /**
     * These mode numbers are also used as step values: userNameMode is step 0, and the literal 2
     * for the multiple-profile step equals passwordMode.
     */
    private val userNameMode: Int = 0
    val mobileMode: Int = 1
    private val passwordMode: Int = 2


    /**
     * Starts as passwordMode (see init) and is switched by onMobileChanged as the user types, so
     * it always reflects the last input seen.
     */
    val modeState = MutableLiveData<Int>()
    /**
     * Steps are 0 (entry), 1 (password or OTP form), 2 (multiple profiles) and 3 (missed call);
     * back handling, tracking names and error suppression all branch on it.
     */
    val stepState = MutableLiveData<Int>()
    /**
     * The first element is the step at the time of the last toggle and the second is whether the
     * password is shown; onTouchToggle reads the second element with !!, so the value must stay
     * non-null.
     */
    val passwordVisibilityState = MutableLiveData<Pair<Int?, Boolean>>()
    val errorMessageLiveData = MutableLiveData<SingleUseValue<String?>>()
    /**
     * Form texts for step 1; a null etText leaves the input field alone, while the empty string in
     * clearFormData blanks it.
     */
    val formDataLiveData = MutableLiveData<SecondFormData?>()
    val mobileNumberLiveData = MutableLiveData<SingleUseValue<String>>()
    val loadingLiveData = MutableLiveData<SingleUseValue<Boolean>>()
    /**
     * Carries the remaining seconds of the missed-call countdown, and -1 once 60 seconds have
     * passed.
     */
    val timerLiveData = MutableLiveData<SingleUseValue<Int?>>()
    /**
     * Exactly one side of the pair is set: the response when login succeeded with a user, or the
     * VolleyError from onLoginError.
     */
    val loginResultLiveData = MutableLiveData<SingleUseValue<Pair<LoginResponse2?, VolleyError?>>>()
    val countryCodesLiveData = MutableLiveData<SingleUseValue<List<CountryCode>?>>()
    /**
     * Set to true when an OTP generation request is sent and to false when verification fails or
     * returns null.
     */
    val progressLiveData = MutableLiveData<SingleUseValue<Boolean>>()

    /**
     * Steps start at the entry screen with the password hidden, and the mode defaults to password
     * until the user types digits.
     */
    init {
        stepState.setValue(userNameMode)
        passwordVisibilityState.setValue(Pair(userNameMode, false))
        modeState.setValue(passwordMode)
    }

    /**
     * mode is the only required field, so every form update must supply the current modeState
     * value.
     */
    data class SecondFormData(
        val hintText: String? = null,
        val heading: Spannable? = null,
        val forgotPasswordLabel: String? = null,
        val mode: Int, val etText: String? = null, val missCallLabel: Spannable? = null
    )

    var source: String? = null
    var sourcePage: String? = null
    /**
     * Stored by selectCountryCode when the user picks an entry from the list.
     */
    private var selectedCountryCode: CountryCode? = null
    /**
     * mobileNumber and countryCode are stored by submitMobile and later read by the parameter
     * builders and the form texts; countryCode is kept as an integer string.
     */
    private var mobileNumber: String? = null
    private var countryCode: String? = null
    var redirectUrl: String? = null
    private val loginRepository: LoginPresenter = LoginPresenter(this)
    /**
     * Both handler and pollingRunnable stay null until onStartOtpTimer runs, so every
     * removeCallbacks call uses safe calls.
     */
    private var handler: Handler? = null
    /**
     * Filled from the first verification response that carries a number and then kept, because
     * later responses do not replace a non-null value.
     */
    var missedCallNumber: String? = null
        private set
    private var pollingRunnable: Runnable? = null
    /**
     * Comes from the verification response and is sent with the OTP and missed-call login
     * requests.
     */
    private var profileId: String? = null
    var screenName: String? = null

    /**
     * Hashes the password and then encodes the hash. On any exception it posts a generic error and
     * records a non-fatal, then returns null, which makes buildPasswordParams return null so that
     * no login request is sent.
     */
    private fun encryptPassword(password: String?): String? {
        try {
            return CryptoHelper.encode(CryptoHelper().hash(password))
        } catch (e: Exception) {
            errorMessageLiveData.setValue(
                prepareSingleEventMsg(
                    R.string.error_something_went_wrong,
                    "Password encryption failed"
                )
            )
            AppUtils2.utils.recordNonFatal("LoginV2 Password encryption failed")
            return null
        }
    }

    /**
     * Moves the screen to the second step after a username was submitted or OTP generation
     * succeeded. For mobile mode with a code other than "91" it goes to the missed-call step;
     * otherwise it builds the step 1 texts. With code "91" and number 9876543210 in mobile mode,
     * phoneText is "91-9876543210". In password mode it is the raw entry.
     */
    private fun updateFormData() {
        // Outside India the mobile login goes through the missed-call flow
        if (modeState.getValue() == this.mobileMode && isNotIndiaCode()) {
            stepState.setValue(3)
            trackView()
            mobileNumberLiveData.setValue(SingleUseValue("$countryCode-$mobileNumber"))
            return
        }
        // A resend that succeeds while already on step 1 lands here; returning keeps the current
        // form and its typed text untouched.
        if ((stepState.getValue() != null) && stepState.getValue() == 1) {
            return
        }

        stepState.setValue(1)
        trackView()

        val headingResId =
            if (modeState.getValue() != passwordMode) R.string.text_enter_otp_placeholder else R.string.text_enter_password_placeholder
        val phoneText =
            if (modeState.getValue() != this.mobileMode) mobileNumber else "$countryCode-$mobileNumber"
        val headingText = mApplicationContext.getString(headingResId, phoneText)

        val heading =
            AppUtils.helper.applySpanStyle(mApplicationContext, null, headingText, phoneText, R.font.open_sans_semibold, R.color.black)
        val hintResId =
            if (modeState.getValue() != passwordMode) R.string.hint_enter_otp else R.string.hint_enter_password
        val hintText = mApplicationContext.getString(hintResId)

        val forgotResId =
            if (modeState.getValue() != passwordMode) R.string.text_resend_otp else R.string.text_forgot_password
        val forgotText = mApplicationContext.getString(forgotResId)

        // The missed-call link is offered only in mobile mode, and only the first 10 characters of
        // the formatted string get the bold blue style.
        var missCallHtml: Spannable? = null
        if (modeState.getValue() == this.mobileMode) {
            val rawHtml = mApplicationContext.getString(R.string.text_misscall, phoneText)
            missCallHtml = AppUtils.helper.applySpanStyle(
                mApplicationContext, null, rawHtml,
                rawHtml.substring(0, 10), R.font.open_sans_semibold, R.color.material_blue_600
            )
        }

        // The !! relies on init having set modeState, which no code here ever sets back to null.
        formDataLiveData.setValue(
            SecondFormData(
                hintText,
                heading,
                forgotText,
                modeState.getValue()!!,
                null,
                missCallHtml
            )
        )
    }

    /**
     * Hides the loader and posts a country-code error; countryCodesLiveData stays unchanged, so
     * the countryCodes getter will request the list again.
     */
    override fun onCountryCodeError(error: VolleyError?) {
        hideLoading()

        this.errorMessageLiveData.setValue(
            prepareSingleEventMsg(
                R.string.error_country_code_fetch_failed,
                "error while fetching country code " + error?.message
            )
        )
    }

    /**
     * A null model or an empty list is treated as a failure and nothing is cached, so the next
     * read of countryCodes retries the request.
     */
    override fun onCountryCodesLoaded(model: CountryCodeModel?) {
        hideLoading()
        if (model == null || model.data.isNullOrEmpty()) {
            this.errorMessageLiveData.setValue(
                prepareSingleEventMsg(
                    R.string.error_country_code_fetch_failed,
                    "country code null"
                )
            )
            return
        }
        this.countryCodesLiveData.setValue(SingleUseValue<List<CountryCode>?>(model.data))
    }

    /**
     * The message event is built first, but for the multiple-users code it is dropped and the
     * profile choice is shown instead. An empty server message falls back to the generic string
     * together with a diagnostic text naming the code.
     */
    private fun handleLoginError(errorCode: String?, errorMsg: String?) {
        val event =
            if (errorMsg.isNullOrEmpty()) prepareSingleEventMsg(
                R.string.error_something_went_wrong,
                " Error message null or empty if error code is: $errorCode"
            ) else prepareSingleEventMsg(errorMsg)
        if (errorCode.equals("MUTIPLE_USERS_FOUND_BY_MOBILE", ignoreCase = true)) {
            showMultipleProfiles()
            trackView()
        } else {
            this.errorMessageLiveData.setValue(event)
        }
    }

    /**
     * In mobile mode past the entry step, the user is sent to the missed-call step with the
     * formatted number. Otherwise the mode switches to password and the step to 2, unless step 2
     * is already showing.
     */
    fun showMultipleProfiles() {
        if ((modeState.getValue() == this.mobileMode) && (stepState.getValue() != userNameMode)) {
            stepState.setValue(3)
            trackView()
            mobileNumberLiveData.setValue(SingleUseValue("$countryCode-$mobileNumber"))
            return
        }
        if ((stepState.getValue() == null) || stepState.getValue() != 2) {
            modeState.setValue(passwordMode)
            stepState.setValue(2)
        }
    }

    /**
     * Uses the part before the first comma of missedCallNumber, or "0" when none was received,
     * converted to international form. ACTION_DIAL only opens the dialer with the number filled
     * in.
     */
    fun buildCallIntent(): Intent {
        trackClick("CALL", null)
        val phoneNumber = AppUtils2.utils.takeBeforeComma(
            if (missedCallNumber != null) missedCallNumber else "0"
        )
        val intent = Intent("android.intent.action.DIAL")
        intent.setData(Uri.parse("tel:" + IsdCodeUtils.toInternationalNumber(phoneNumber)))
        return intent
    }

    fun onTrackView() {
        trackView()
    }

    /**
     * Every second the tick measures elapsed wall-clock seconds from the start, posts countDown
     * (60, 59, ...), and re-posts itself. When elapsed is a multiple of 10 it sends the
     * missed-call login poll. For example, the tick at elapsed 10 polls, and the one at 11 only
     * updates the timer. At 60 seconds it posts -1 and removes itself. Handler() binds to the
     * calling thread's Looper.
     */
    fun onStartOtpTimer(missedCallNumber: String?) {
        try {
            val startTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            val delay = TimeUnit.SECONDS.toMillis(1)
            var countDown = 60

            // The parameters are built once, so the profileId and countryCode in effect when the
            // timer starts are used for every poll.
            val params = buildMissedCallParams(missedCallNumber)
            handler = Handler()
            // Ticks every second for 60 seconds, polling the login every 10 seconds
            val runnable = Runnable {
                val elapsed = TimeUnit.MILLISECONDS
                    .toSeconds(System.currentTimeMillis()) - startTime
                if (elapsed >= 60) {
                    timerLiveData.setValue(SingleUseValue(-1))
                    pollingRunnable?.let { handler?.removeCallbacks(it) }
                } else {
                    timerLiveData.setValue(SingleUseValue(countDown))
                    if (elapsed.toInt() % 10 == 0) {
                        loginRepository.requestLogin(params)
                    }
                    countDown--
                    pollingRunnable?.let { handler?.postDelayed(it, delay) }
                }
            }
            // The runnable re-posts itself through pollingRunnable, so this field must be assigned
            // before the first post.
            pollingRunnable = runnable
            handler?.postDelayed(runnable, delay)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The mobile field joins the normalized country code and the given number with "-", and the
     * code goes out again on its own; the mode marks the request as a missed-call login so the
     * poll can succeed once the call is seen.
     */
    private fun buildMissedCallParams(missedCallNumber: String?): HashMap<String, String?> {
        val requiredParams = HashMap<String, String?>()
        requiredParams["additionalFields.fields"] = "user,contact,mobile-verification-status"
        requiredParams["mobile"] =
            AppUtils2.utils.parseAmount(countryCode, false).toInt().toString() + "-" + missedCallNumber
        requiredParams["mode"] = "LOGIN_MISSED_CALL"
        requiredParams["source"] = sourceTag
        requiredParams["visitorId"] = ValriLix.getClientId()
        requiredParams["profileId"] = profileId
        requiredParams["countryCode"] = AppUtils2.utils.parseAmount(countryCode, false).toInt().toString()
        addAppLoginFlag(requiredParams)
        return requiredParams
    }

    /**
     * Uses the country code passed in by the caller rather than the stored field, and sends the
     * phone number exactly as given.
     */
    private fun buildOtpParams(
        phoneNumber: String?,
        otp: String?,
        countryCode: String?
    ): HashMap<String, String?> {
        val requiredParams = HashMap<String, String?>()
        requiredParams["additionalFields.fields"] = "user,contact,mobile-verification-status"
        requiredParams["mobile"] = phoneNumber
        requiredParams["otp"] = otp
        requiredParams["mode"] = "LOGIN_OTP"
        requiredParams["source"] = sourceTag
        requiredParams["visitorId"] = ValriLix.getClientId()
        requiredParams["profileId"] = profileId
        requiredParams["countryCode"] =
            AppUtils2.utils.parseAmount(countryCode, false).toInt().toString()
        addAppLoginFlag(requiredParams)
        return requiredParams
    }

    /**
     * Becomes a resend when the OTP form is already showing (step 1) and a first generation
     * otherwise; unlike the login builders it does not add the isAppLogin flag and sends the
     * stored code as it is.
     */
    private fun buildGenerateOtpParams(): HashMap<String, String?> {
        val generateOtpParams = HashMap<String, String?>()
        generateOtpParams["countryCode"] = countryCode
        generateOtpParams["mobile"] = mobileNumber

        generateOtpParams["mode"] =
            if (stepState.getValue() == 1) "RESEND_OTP" else "LOGIN_GENERATE"
        generateOtpParams["source"] = sourceTag
        generateOtpParams["visitorId"] = ValriLix.getClientId()
        return generateOtpParams
    }

    /**
     * The tab type is sent as profileId, and the request goes through requestLoginRawJson with a
     * fixed source and user type instead of sourceTag.
     */
    private fun buildOpsLoginParams(
        tabType: String?,
        opsUser: String?,
        opsPass: String?
    ): HashMap<String, String?> {
        val requiredParams = HashMap<String, String?>()
        requiredParams["opsUsername"] = opsUser
        requiredParams["opsPassword"] = opsPass
        requiredParams["profileId"] = tabType
        requiredParams["source"] = "ANDROID"
        requiredParams["opsUserType"] = "CRM"
        requiredParams["visitorId"] = ValriLix.getClientId()
        requiredParams["pseudoLogin"] = "true"
        return requiredParams
    }

    /**
     * Returns null when encryption failed or produced an empty string, and callers then skip the
     * request; the identifier goes under userName, not mobile, because it may be a username.
     */
    private fun buildPasswordParams(
        phoneNumber: String?,
        password: String?
    ): HashMap<String, String?>? {
        val encodedPassword = this.encryptPassword(password)
        if (encodedPassword.isNullOrEmpty()) return null
        val requiredParams = HashMap<String, String?>()
        requiredParams["additionalFields.fields"] =
            "user,contact,mobile-verification-status"
        requiredParams["userName"] = phoneNumber
        requiredParams["password"] = encodedPassword
        requiredParams["mode"] = "LOGIN_PASSWORD"
        requiredParams["source"] =
            this.sourceTag
        requiredParams["visitorId"] = ValriLix.getClientId()
        addAppLoginFlag(requiredParams)
        return requiredParams
    }

    /**
     * Reading this has a side effect: with no cached non-empty list it shows loading, starts a
     * fetch and returns null, and the list later arrives through countryCodesLiveData via
     * onCountryCodesLoaded.
     */
    val countryCodes: List<CountryCode>?
        get() {
            if (countryCodesLiveData.getValue() == null || countryCodesLiveData.getValue()
                    ?.getValue() == null || countryCodesLiveData.getValue()?.getValue()
                    .isNullOrEmpty()
            ) {
                showLoading()
                loginRepository.requestCountryCodes()
                return null
            }
            return countryCodesLiveData.getValue()?.getValue()
        }

    /**
     * Maps the step to the name used in tracking sections; step 1 is split by mode, and any step
     * outside 0–3 gives null.
     */
    private val currentStateName: String?
        get() {
            var state: String? = null
            when (stepState.getValue()) {
                userNameMode -> state = "USER_NAME"
                1 -> state = if (modeState.getValue() == passwordMode) "PASSWORD" else "OTP"
                2 -> state = "MULTIPLE_PROFILE"

                3 -> state = "MISSCALL"
            }
            return state
        }

    /**
     * Stores the choice and returns the label for display, for example code 91 and country India
     * give "+91" and "(India)" on two lines.
     */
    fun selectCountryCode(item: CountryCode): String {
        selectedCountryCode = item
        val text: String = "+" + item.code + "\n" + "(" + item.country + ")"
        return text
    }

    /**
     * Handles the step 1 submit for both credential kinds, chosen by modeState. Empty input gets a
     * prompt that matches the mode, and being offline stops the flow. In password mode the loader
     * is shown only when the parameters could be built, so a failed encryption leaves no spinner
     * running.
     */
    fun loginWithOtp(phoneNumber: String?, enteredValue: String?, countryCode: String?) {
        trackClick("LOGIN", null)
        if (enteredValue.isNullOrEmpty()) {
            val errorRes =
                if (modeState.getValue() != passwordMode) R.string.msg_enter_otp else R.string.msg_enter_password
            this.errorMessageLiveData.setValue(prepareSingleEventMsg(errorRes))
            return
        }
        if (!AppUtils.helper.isNetworkConnected(mApplicationContext)) {
            this.errorMessageLiveData.setValue(
                SingleUseValue(
                    mApplicationContext.getString(R.string.internetErrormsg)
                )
            )
            return
        }
        val requestParams: HashMap<String, String?>?
        if (modeState.getValue() != passwordMode) {
            requestParams = buildOtpParams(phoneNumber, enteredValue, countryCode)
            showLoading()
            loginRepository.requestLogin(requestParams)
        } else {
            requestParams = buildPasswordParams(phoneNumber, enteredValue)
            if (requestParams != null) {
                showLoading()
                loginRepository.requestLogin(requestParams)
            }
        }
    }

    /**
     * Returns true when the back press was used to step back inside the flow, and false on the
     * entry step so the caller can leave the screen.
     */
    fun onBackPressed(): Boolean {
        trackClick("BACK", null)
        when (stepState.getValue()) {
            1 -> {
                clearFormData()
                return true
            }

            2 -> {
                resetMode()
                return true
            }

            3 -> {
                onCancelTimer()
                return true
            }

            else -> {
                return false
            }
        }
    }

    /**
     * Stops any pending tick before changing step; outside code "91" the user returns to the entry
     * step, otherwise to the OTP form.
     */
    private fun onCancelTimer() {
        pollingRunnable?.let { handler?.removeCallbacks(it) }
        this.stepState.setValue(if (isNotIndiaCode()) userNameMode else 1)
    }

    /**
     * The empty etText blanks the input and the null texts clear the form before returning to the
     * entry step.
     */
    private fun clearFormData() {
        this.formDataLiveData.setValue(
            SecondFormData(
                null,
                null,
                null,
                this.modeState.getValue()!!,
                "",
                null
            )
        )
        this.stepState.setValue(this.userNameMode)
    }

    private fun resetMode() {
        modeState.setValue(this.mobileMode)
        this.stepState.setValue(this.userNameMode)
    }


    /**
     * Validates the first step: an empty entry asks for a username, and a digit-only entry needs a
     * country code (entries with letters are usernames). Password mode goes straight to the form
     * without a network call; mobile mode asks the server to generate an OTP, and the result
     * arrives in onVerificationSuccess or onVerificationError.
     */
    fun submitMobile(mobileNumber: String?, countryCode: String?) {
        val paramss = HashMap<String, Any>()
        paramss["current_mode"] = if (modeState.getValue() == passwordMode) "PASSWORD_MODE" else "MOBILE_MODE"
        trackClick("CONTINUE", paramss)
        if (mobileNumber.isNullOrEmpty()) {
            errorMessageLiveData.setValue(prepareSingleEventMsg(R.string.msg_enter_user_name))
            return
        }
        if (!AppUtils2.utils.containsLetter(mobileNumber) && countryCode.isNullOrEmpty()) {
            errorMessageLiveData.setValue(prepareSingleEventMsg(R.string.msg_enter_country_code))
            return
        }
        this.mobileNumber = mobileNumber
        // Normalizes the code to an integer string, which isNotIndiaCode compares against "91".
        this.countryCode = AppUtils2.utils.parseAmount(countryCode, false).toInt()
            .toString()

        if (modeState.getValue() != this.mobileMode) {
            updateFormData()
        } else if (AppUtils.helper.isNetworkConnected(mApplicationContext)) {
            showLoading()
            val params = buildGenerateOtpParams()
            loginRepository.requestVerification(params)
            progressLiveData.setValue(SingleUseValue(true))
        } else {
            this.errorMessageLiveData.setValue(
                SingleUseValue(
                    mApplicationContext.getString(R.string.internetErrormsg)
                )
            )
        }
    }

    /**
     * With source "HOME" this gives "MAND_HOME"; longer sources are cut so the whole tag is at
     * most 20 characters.
     */
    private val sourceTag: String
        get() = if (source.isNullOrEmpty()) "MAND" else ("MAND_$source").take(20)

    /**
     * Any letter makes the entry a username (password mode), digits only make it a mobile number,
     * and clearing the field goes back to the password-mode default.
     */
    fun onMobileChanged(input: String?) {
        if (!input.isNullOrEmpty()) {
            if (AppUtils2.utils.containsLetter(input)) {
                if (modeState.getValue() != passwordMode) {
                    modeState.setValue(passwordMode)
                }
            } else if (modeState.getValue() != mobileMode) {
                modeState.setValue(mobileMode)
            }
        } else {
            modeState.setValue(passwordMode)
        }
    }

    /**
     * Looks up the three help views inside the given view; with a null view all three arguments
     * are null.
     */
    fun onWhatsAppClick(view: View?) {
        trackClick("WHATSAPP_CROSS", null)
        AppUtils.helper.setVisibilityGroup(
            view?.findViewById<View>(R.id.ll_help),
            view?.findViewById<View>(R.id.fab_with_text),
            view?.findViewById<View>(R.id.fab_whats_app)
        )
    }

    fun onWhatsAppIconClick(context: Context?) {
        trackClick("WHATSAPP_ICON", null)
        AppUtils.helper.openWhatsApp(context)
    }

    /**
     * Checks run in order: username, then password, then a minimum length of 6, so a 5-character
     * password is rejected before any network check. No loader is shown here, unlike loginWithOtp.
     */
    fun loginWithPassword(mobileNumber: String?, password: String?) {
        trackClick("LOGIN", null)
        if (mobileNumber.isNullOrEmpty()) {
            errorMessageLiveData.setValue(prepareSingleEventMsg(R.string.msg_enter_user_name))
        } else if (password.isNullOrEmpty()) {
            errorMessageLiveData.setValue(prepareSingleEventMsg(R.string.msg_enter_password))
        } else if (password.length < 6) {
            errorMessageLiveData.setValue(prepareSingleEventMsg(R.string.msg_password_length))
        } else if (AppUtils.helper.isNetworkConnected(mApplicationContext)) {
            val params = buildPasswordParams(mobileNumber, password)
            if (params != null) {
                loginRepository.requestLogin(params)
            }
        } else {
            this.errorMessageLiveData.setValue(
                prepareSingleEventMsg(
                    R.string.internetErrormsg
                )
            )
        }
    }

    /**
     * Returns true only in password mode, telling the caller to open the forgot-password flow. In
     * mobile mode it resends the OTP, which is marked as a resend because step 1 is showing, and
     * it returns false.
     */
    fun onForgotOrResend(): Boolean {
        if (modeState.getValue() != passwordMode) {
            if (modeState.getValue() == mobileMode) {
                trackClick("RESEND_OTP", null)
                showLoading()
                val params = buildGenerateOtpParams()
                loginRepository.requestVerification(params)
                progressLiveData.setValue(SingleUseValue(true))
            }
            return false
        }
        trackClick("FORGOT_PASSWORD", null)
        AnalyticsTracker2.sendEvent("MAND_LOGIN_SCREEN", "MAND_FORGOT_PWD_TAP")
        return true
    }

    /**
     * The tapped event name depends on whether the screen is the one named
     * "MAND_FEAT_LOGIN_SCREEN".
     */
    fun onSkip() {
        trackClick("SKIP", null)
        if ("MAND_FEAT_LOGIN_SCREEN" == screenName) {
            AnalyticsTracker2.sendEvent(screenName, "MAND_LATER_TAP")
        } else {
            AnalyticsTracker2.sendEvent(screenName, "MAND_SKIP_TAP")
        }
    }

    fun onRegisterClick() {
        trackClick("REGISTER", null)
    }

    /**
     * The section joins the step name and the click name, for example step 1 in password mode with
     * "LOGIN" gives "PASSWORD.LOGIN"; the extra map is attached only when it has entries.
     */
    private fun trackClick(section: String?, customMap: HashMap<String, Any>? = null) {
        val action = CsAction.ActionBuilder("LOGIN", "CLICK")
            .withReferrerSection(sourcePage).withSection(currentStateName + "." + section)
            .build()
        val model = TrackingModel2(action)
        model.setReferrer(source)
        if (!customMap.isNullOrEmpty()) {
            model.setCustomTracking(customMap)
        }
        mCsTrackingLiveData.setValue(SingleUseValue(model))
    }

    private fun showLoading() {
        loadingLiveData.setValue(SingleUseValue(true))
    }

    /**
     * Toggles visibility when a finger lifts inside the trailing toggleWidth pixels of a non-empty
     * field. With toggleRight 500 and toggleWidth 48, any touchX of 452 or more toggles. Returning
     * true tells the caller the touch was consumed.
     */
    fun onTouchToggle(
        action: Int,
        touchX: kotlin.Float,
        toggleRight: kotlin.Int,
        toggleWidth: Int?,
        etText: String?
    ): Boolean {
        if (toggleWidth != null && action == MotionEvent.ACTION_UP && !etText.isNullOrEmpty()) {
            if (touchX >= toggleRight - toggleWidth) {
                val currentState = passwordVisibilityState.getValue()!!.second
                passwordVisibilityState.setValue(Pair(stepState.getValue(), !currentState))
                return true
            }
        }
        return false
    }

    private fun hideLoading() {
        loadingLiveData.setValue(SingleUseValue(false))
    }

    /**
     * Marks the request as coming from the app; a null map is left alone.
     */
    private fun addAppLoginFlag(params: HashMap<String, String?>?) {
        params?.put("isAppLogin", "true")
    }

    /**
     * Any empty argument ends the call silently, with no error message and no request.
     */
    fun submitOpsLogin(tabType: String?, opsUser: String?, opsPass: String?) {
        if (tabType.isNullOrEmpty() || opsUser.isNullOrEmpty() || opsPass.isNullOrEmpty()) return
        val params = buildOpsLoginParams(tabType, opsUser, opsPass)
        showLoading()
        loginRepository.requestLoginRawJson(params)
    }

    /**
     * Also true while countryCode is still null, before submitMobile has stored one.
     */
    private fun isNotIndiaCode(): Boolean {
        return countryCode != "91"
    }

    /**
     * Reports that the current step is being shown, using the same step name as the clicks.
     */
    private fun trackView() {
        val action = CsAction.ActionBuilder("LOGIN", "VIEW")
            .withReferrerSection(sourcePage).withSection(currentStateName)
            .build()
        val model = TrackingModel2(action)
        model.setReferrer(source)
        mCsTrackingLiveData.setValue(SingleUseValue(model))
    }

    /**
     * A null response or a false or missing otpStatus ends with an error, and progress is reset.
     * On success, a message confirms a resend when step 1 is already showing. The profileId is
     * then stored, the first missed-call number is kept, and updateFormData moves on to step 1 or
     * step 3.
     */
    override fun onVerificationSuccess(response: VerificationResponse2?) {
        hideLoading()
        if (response == null) {
            this.errorMessageLiveData.setValue(
                prepareSingleEventMsg(
                    R.string.error_something_went_wrong,
                    " Response is null"
                )
            )
            progressLiveData.setValue(SingleUseValue(false))
            return
        }

        if (response.otpStatus.isNullOrFalse()) {
            handleLoginError(response.errorCode, response.errorMessage)
            progressLiveData.setValue(SingleUseValue(false))
        } else {
            if (stepState.getValue() == 1) {
                this.errorMessageLiveData.setValue(
                    prepareSingleEventMsg(mApplicationContext.getString(R.string.msg_code_sent))
                )
            }
            profileId = response.profileId
            missedCallNumber =
                if (missedCallNumber != null) missedCallNumber else response.missedCallNumber
            updateFormData()
        }
    }

    /**
     * Any verification failure shows the generic error and clears both the loader and the progress
     * flag.
     */
    override fun onVerificationError(request: DataRequest?, error: VolleyError?) {
        hideLoading()
        progressLiveData.setValue(SingleUseValue(false))
        this.errorMessageLiveData.setValue(
            SingleUseValue(
                mApplicationContext.getString(R.string.error_something_went_wrong)
            )
        )
    }

    /**
     * Also receives the missed-call poll results, so on step 3 error messages are held back while
     * the timer keeps polling, though non-fatals are still recorded. A success is published only
     * when both userDetails and its user are present.
     */
    override fun onLoginSuccess(response: LoginResponse2?) {
        hideLoading()
        if (response != null && response.loginStatus == true) {
            val loggedInUser = response.userDetails
            if (loggedInUser == null) {
                if (stepState.getValue() != 3) {
                    this.errorMessageLiveData.setValue(
                        prepareSingleEventMsg(
                            mApplicationContext.getString(R.string.error_something_went_wrong),
                            "Login success but loggedIn user null"
                        )
                    )
                }
                AppUtils2.utils.recordNonFatal("Login status is true but loggedIn user object is null")
                return
            } else if (loggedInUser.user == null) {
                if (stepState.getValue() != 3) {
                    this.errorMessageLiveData.setValue(
                        prepareSingleEventMsg(
                            mApplicationContext.getString(R.string.error_something_went_wrong),
                            "Login success but user null"
                        )
                    )
                }
                AppUtils2.utils.recordNonFatal("Login status is true but user object is null")
                return
            }
            loginResultLiveData.setValue(SingleUseValue(Pair(response, null)))
        } else {
            if (stepState.getValue() != 3) {
                if (response == null) {
                    this.errorMessageLiveData.setValue(
                        prepareSingleEventMsg(
                            mApplicationContext.getString(R.string.error_something_went_wrong),
                            "Login response is null"
                        )
                    )
                } else if (!response.errorMessage.isNullOrEmpty()) {
                    this.errorMessageLiveData.setValue(prepareSingleEventMsg(response.errorMessage!!))
                } else {
                    this.errorMessageLiveData.setValue(
                        prepareSingleEventMsg(
                            mApplicationContext.getString(R.string.error_something_went_wrong),
                            "Login status is false and error message null"
                        )
                    )
                }
            }
        }
    }

    /**
     * On the missed-call step a failed poll is ignored entirely, leaving the timer running and the
     * screen unchanged.
     */
    override fun onLoginError(error: VolleyError?) {
        if (stepState.getValue() != 3) {
            hideLoading()
            loginResultLiveData.setValue(SingleUseValue(Pair(null, error)))
        }
    }

    /**
     * Removes the pending tick so the timer cannot keep polling or posting after the ViewModel is
     * gone.
     */
    override fun onCleared() {
        pollingRunnable?.let { handler?.removeCallbacks(it) }
        super.onCleared()
    }

}
