/*
 * Collects the sign-up form (name, email, mobile, password, country and WhatsApp choice), checks
 * single fields and sends registration as one JSON body through RegistrationRepository. When
 * created, it asks the repository for country codes and observes the repository's error and
 * country code results until onCleared removes both observers. As the presenter's LoginView, it
 * sends verification success to loginResultLiveData. Verification errors and repository errors
 * relayed by ResultObserver both go to requestResultLiveData. It also builds OTP request
 * parameters for the current mobile number.
 */
package com.valrilix.app.registerAndLoginBottomSheet.viewmodel

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.fragment.login_revamped.LoginPresenter
import com.valrilix.app.fragment.login_revamped.model.LoginResponse2
import com.valrilix.app.fragment.login_revamped.model.VerificationResponse2
import com.valrilix.app.model.CountryCode
import com.valrilix.app.model.CountryCodeModel
import com.valrilix.app.registerAndLoginBottomSheet.model.ContactInfo
import com.valrilix.app.registerAndLoginBottomSheet.model.NotificationSubscriptionDto
import com.valrilix.app.registerAndLoginBottomSheet.model.RegistrationRequest
import com.valrilix.app.registerAndLoginBottomSheet.model.UserDetails2
import com.valrilix.app.registerAndLoginBottomSheet.repo.RegistrationRepository
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.OneShotValue
import java.util.HashMap

class RegistrationViewModel(application: Application) : BaseViewModel2(application),
    LoginPresenter.LoginView {
    var fullName: String? = null
    var email: String? = null
    var mobileNumber: String? = null
    var password: String? = null
    var countryCodeModel: CountryCodeModel? = null
    /**
     * Built with this view model as its LoginView, so presenter callbacks arrive in the overrides
     * below.
     */
    val loginHelper: LoginPresenter = LoginPresenter(this)
    val registerAndLoginRepository: RegistrationRepository = RegistrationRepository()
    val loginResultLiveData: MutableLiveData<OneShotValue<VerificationResponse2>> =
        MutableLiveData()
    /**
     * validateField applies its 10-digit India rules only while this country's code is 91.
     */
    var selectedCountry: CountryCode = CountryCode("91", "IND")
    var whatsappSubscribed: Boolean = true
    val requestResultLiveData: MutableLiveData<OneShotValue<Pair<DataRequest, VolleyError>>> =
        MutableLiveData()
    private val source: String = "MAND"
    private val signUpTitle: String = "Sign-up to Post"
    /**
     * observeForever has no lifecycle owner, so this observer stays registered until onCleared
     * removes it.
     */
    private val countryCodeObserver: Observer<OneShotValue<CountryCodeModel>> by lazy {
        CountryCodeObserver(
            this
        )
    }
    private val resultObserver: Observer<OneShotValue<Pair<DataRequest, VolleyError>>> by lazy {
        ResultObserver(
            this
        )
    }

    /**
     * The fetch starts before the observers are attached. A value the LiveData already holds is
     * still delivered, because LiveData hands its latest value to a newly added observer.
     */
    init {
        initCountryCodes()
        registerAndLoginRepository.errorResult.observeForever(resultObserver)
        registerAndLoginRepository.countryCodeResult.observeForever(countryCodeObserver)
    }

    private fun buildRegisterPostParams(
        email: String?, mobile: String?, password: String?, fullName: String?
    ): HashMap<String, String> {
        // Example: code 91 and mobile 9876543210 give 91-9876543210.
        val mobileFull = "${selectedCountry.code}-${mobile}"
        val contactInfo = ContactInfo(selectedCountry.code, mobile)

        val userDetails = UserDetails2(fullName, email, contactInfo, "Z")

        // The two branches differ only in SUB versus UNSUB.
        val notificationSubscriptionDto = if (whatsappSubscribed) {
            NotificationSubscriptionDto(
                ValriLix.getEmptyUserProfile(), mobileFull, "WHATSAPP", "SUB", source
            )
        } else {
            NotificationSubscriptionDto(
                ValriLix.getEmptyUserProfile(), mobileFull, "WHATSAPP", "UNSUB", source
            )
        }

        val registrationRequest = RegistrationRequest(
            password,
            userDetails,
            notificationSubscriptionDto,
            source,
            true,
            true,
            null,
            ValriLix.getClientId()
        )

        val body = HashMap<String, String>()

        // The whole request travels as one Gson-serialized JSON string under this single key.
        body["RAW_POST_JSON"] =
            Gson().toJson(registrationRequest, RegistrationRequest::class.java)
        return body
    }

    // The mobile number may be null; it is passed on unchanged.
    @Suppress("UNCHECKED_CAST")
    fun buildOtpRequestParams(): HashMap<String, String> {
        val params = HashMap<String, String?>()
        params["countryCode"] = selectedCountry.code
        params["mobile"] = mobileNumber
        params["mode"] = "LOGIN_GENERATE"
        params["source"] = source
        params["visitorId"] = ValriLix.getClientId()
        return params as HashMap<String, String>
    }


    /**
     * It does not call validateField, so the fields are sent as they stand.
     */
    fun sendRegistration() {
        val params = buildRegisterPostParams(
            email, mobileNumber, password, fullName
        )
        registerAndLoginRepository.register(params)
    }

    /**
     * Returns (true, message) for the first rule the value breaks for this view id. Returns
     * (false, null) when every rule passes or the id is none of the four handled.
     */
    fun validateField(id: Int, value: String): Pair<Boolean, String?> {
        when (id) {
            R.id.email -> {
                if (value.isEmpty()) return Pair(true, "Enter your email")
                if (value.length < MIN_EMAIL_LENGTH) return Pair(
                    true, "Email address should be minimum 8 characters"
                )
                if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) return Pair(
                    true, "That looks like an invalid email (ex: abc@xyz.com)"
                )
            }

            R.id.mobile -> {
                if (value.isEmpty()) {
                    return Pair(true, "Enter your mobile number")
                }

                // For code 91, any length other than 10 stops here, so the 7 and 14 checks below
                // decide only for other codes. For example, 12345 with code 1 fails the 7-digit
                // rule.
                if (selectedCountry.code == "91" && value.length != 10) {
                    return Pair(true, "Mobile number should be 10 digits")
                }

                if (value.length < 7) {
                    return Pair(true, "Mobile number should be 7 digits")
                }

                if (value.length > 14) {
                    return Pair(true, "Mobile number cannot be more than 14 digits")
                }

                // Applies only to India: the number must be 10 digits starting with 7, 8 or 9;
                // other codes rely on the 7 to 14 range above.
                if (selectedCountry.code == "91" && !Regex("^[7-9][0-9]{9}\$").matches(value)) {
                    return Pair(true, "That looks like an invalid number")
                }
            }

            R.id.name -> {
                if (value.isEmpty()) return Pair(true, "Enter user name")
                if (value.length < 3) return Pair(
                    true, "Name should be minimum 3 characters"
                )
                if (value.length > 50) return Pair(
                    true, "Name length can not be more than 50 characters"
                )
                // Checked last, so a 2-letter name reports the length error before any letter
                // check.
                if (!AppUtils2.containsOnlyLetters(value)) return Pair(true, "Please use only letters (a-z)")
            }

            R.id.password -> {
                // Only the length is checked; an empty password fails here too, since 0 is below
                // 6.
                if (value.length < 6) {
                    return Pair(true, "Password must be atleast 6 characters long")
                }
            }
        }
        return Pair(false, null)
    }

    override fun onCleared() {
        super.onCleared()
        // Both observers were added with observeForever in init; without these removals they would
        // still be called after the view model is cleared.
        registerAndLoginRepository.errorResult.removeObserver(resultObserver)
        registerAndLoginRepository.countryCodeResult.removeObserver(countryCodeObserver)
    }

    fun initCountryCodes() {
        registerAndLoginRepository.fetchCountryCodes(ApiUrls.getSearchDataIsdUrl())
    }

    override fun onVerificationError(dataRequest: DataRequest, error: VolleyError) {
        // This same LiveData also receives repository errors through ResultObserver.
        requestResultLiveData.value = OneShotValue(Pair(dataRequest, error))
    }

    override fun onVerificationSuccess(verificationResponse2: VerificationResponse2?) {
        // A null response posts nothing.
        verificationResponse2?.let { loginResultLiveData.value = OneShotValue(it) }
    }

    /**
     * This callback and the three after it take no action here.
     */
    override fun onLoginSuccess(loginResponse2: LoginResponse2?) {
    }

    override fun onCountryCodesLoaded(countryCodeModel: CountryCodeModel) {

    }

    override fun onLoginError(error: VolleyError) {

    }

    override fun onCountryCodeError(error: VolleyError) {

    }


    companion object {
        const val MIN_EMAIL_LENGTH = 8
    }


}
