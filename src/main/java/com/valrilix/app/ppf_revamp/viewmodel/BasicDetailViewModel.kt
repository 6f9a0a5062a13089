/*
 * Runs the basic-detail step of a posting form. It reads and edits the contact-details field model
 * held by the base view model, then posts the changed field types to fieldTypesLiveData so the UI
 * redraws only those fields. Mobile OTP works through a LoginPresenter that calls back into this
 * class as its LoginView: requestOtp builds the parameters, and the verification callbacks settle
 * the submit status and publish to otpLiveData. Session values come from static getters on
 * ValriLix, and profile details and authenticate calls go through the shared repository.
 */
package com.valrilix.app.ppf_revamp.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.fragment.OtpBottomSheetFragment
import com.valrilix.app.fragment.login_revamped.LoginPresenter
import com.valrilix.app.fragment.login_revamped.model.LoginResponse2
import com.valrilix.app.fragment.login_revamped.model.VerificationResponse2
import com.valrilix.app.model.CountryCode
import com.valrilix.app.model.CountryCodeModel
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.model.uimodels.LoginContactUiModel
import com.valrilix.app.srp.listing.NetworkState
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.IsdCodeUtils
import com.valrilix.app.utils.OneShotValue

class BasicDetailViewModel(application: Application) : PpfBaseViewModel(application),
    LoginPresenter.LoginView {
    /**
     * Only currentSectionKey reads this, and it is never reassigned, so the section key stays
     * "BASIC_DETAIL".
     */
    private var currentStep = "BASIC_DETAIL"
    /**
     * The presenter gets this instance as its view, so its results arrive in the LoginView
     * overrides below.
     */
    private val otpPresenter = LoginPresenter(this)
    var otpCallback: OtpBottomSheetFragment.Source? = null
    /**
     * A OneShotValue lets an observer handle each result once. A null value marks a failed
     * verification.
     */
    val otpLiveData = MutableLiveData<OneShotValue<VerificationResponse2>>()
    /**
     * Only sendOtpRequest sets this, and nothing here resets it to false.
     */
    var otpRequested: Boolean = false
        private set

    /**
     * Only the CHANGE_ACCOUNT type has an effect, and it clears the contact details instead of
     * showing a sheet. Every other type is ignored.
     */
    override fun showBottomSheet(data: BottomSheetUiData.BaseData) {
        when (data.type) {
            BottomSheetUiData.SheetType.CHANGE_ACCOUNT -> {
                clearContactDetails()
            }

            else -> Unit
        }
    }

    override fun onLoginError(error: VolleyError) {
    }

    /**
     * Marks the user as logged out and empties the contact model if it is present. The assignment
     * to value has to run on the main thread.
     */
    fun clearContactDetails() {
        AppUtils.setUserLoggedIn(
            mApplicationContext, false
        )
        val contactDetailsType = FieldType.CONTACT_DETAILS
        val contactDetailsModel = getFieldModel(contactDetailsType) as? LoginContactUiModel
        contactDetailsModel?.clear()
        // The field type is posted even when no contact model was found.
        fieldTypesLiveData.value = listOf(contactDetailsType)
    }

    fun isOwnerOrAgent(): Boolean {
        return ValriLix.getStoredClass() == "O" || ValriLix.getStoredClass() == "A"
    }

    /**
     * Values may be null. The map is serialised to JSON and sent under the RAW_POST_JSON key.
     */
    fun sendUserDetails() {
        val userDetails = HashMap<String, String?>()
        userDetails["name"] = ValriLix.getProfileName()
        userDetails["phoneNumber"] = ValriLix.getMobileNo()
        userDetails["email"] = ValriLix.getLoggedInEmail()
        repository.submitUserDetails(mapOf("RAW_POST_JSON" to userDetails.toJsonString()))
    }

    /**
     * Returns the mobile-verified flag, not a separate login flag.
     */
    fun isUserLoggedIn2(): Boolean {
        return ValriLix.isMobileVerified()
    }

    override val flowKey = "Basic Detail"

    /**
     * A missing section, field or selection gives null, and the `== true` checks turn that into
     * false.
     */
    fun isEligibleForOtp(): Boolean {
        val selectedRole = sectionMap?.get("BASIC_DETAIL")
            ?.fields?.get(FieldType.OFFICE_PROP_TYPE.name)?.getSelectedValue()

        val selectedPreference =
            sectionMap?.get("BASIC_DETAIL")
                ?.fields?.get(FieldType.PREFERENCE.name)?.getSelectedValue()
        return ValriLix.getStoredClass() == "O" &&
                selectedRole?.startsWith("93") == true &&
                selectedPreference?.startsWith("L") == true
    }

    /**
     * Splits the stored mobile on "-": "91-9876543210" gives country code "91" and mobile
     * "9876543210". A value without a dash gives the whole string as the country code and null as
     * the mobile.
     */
    fun showChangeAccount() {
        val contactDetailsType = FieldType.CONTACT_DETAILS
        val contactDetailsModel = getFieldModel(contactDetailsType) as? LoginContactUiModel
        contactDetailsModel?.let {
            val mobNo = ValriLix.getMobileNo().split("-")
            it.updateChangeAccountVisible(true)
            it.updateMobile(mobNo.getOrNull(1))
            it.updateVerifiedMobile(mobNo.getOrNull(1))
            it.updateCountryCode(mobNo.getOrNull(0))
            it.updateActionLabel("Change Account")
            it.updatePostingAsText("You're posting as " + ValriLix.getProfileName() + " - Change Account")
        }
        fieldTypesLiveData.value = listOf(contactDetailsType)
    }

    /**
     * Posts nothing to fieldTypesLiveData.
     */
    fun updateDisplayName() {
        val contactDetailsField = getFieldModel(FieldType.CONTACT_DETAILS) as? LoginContactUiModel
        contactDetailsField?.updateDisplayName(ValriLix.getProfileName())
    }

    /**
     * An explicit argument takes precedence over the value held by the contact field. The mode and
     * source are fixed.
     */
    private fun buildOtpParams(
        mobile: String?, countryCode: String?
    ): HashMap<String, String?> {
        val contactDetailsField = getFieldModel(FieldType.CONTACT_DETAILS) as? LoginContactUiModel
        val params = HashMap<String, String?>()
        params["countryCode"] = countryCode ?: contactDetailsField?.countryCode
        params["mobile"] = mobile ?: contactDetailsField?.mobile
        params["mode"] = "LOGIN_GENERATE"
        params["source"] = "MAND"
        params["visitorId"] = ValriLix.getClientId()
        return params
    }

    fun requestOtp(
        mobile: String? = null,
        countryCode: String? = null,
        source: OtpBottomSheetFragment.Source? = null
    ) {
        otpPresenter.requestVerification(buildOtpParams(mobile, countryCode))
        // The callback is stored after the request has been handed to the presenter.
        otpCallback = source
    }

    /**
     * Marks the submit status as success so the loading state ends, then signals failure with a
     * null one-shot value.
     */
    override fun onVerificationError(request: DataRequest?, error: VolleyError?) {
        navigator?.submitStatusLiveData?.value = OneShotValue(NetworkState.success())
        otpLiveData.value = OneShotValue(null)
    }

    override fun onCountryCodeError(error: VolleyError?) {

    }

    override fun onCountryCodesLoaded(model: CountryCodeModel?) {

    }

    override fun onLoginSuccess(response: LoginResponse2?) {

    }

    /**
     * The setters get whatever the response holds, null included. otpLiveData fires only for a
     * non-null response.
     */
    override fun onVerificationSuccess(response: VerificationResponse2?) {
        navigator?.submitStatusLiveData?.value = OneShotValue(NetworkState.success())
        ValriLix.setMobileNo(response?.mobile)
        ValriLix.setUserProfileId(response?.profileId)
        response?.let {
            otpLiveData.value = OneShotValue(it)
        }
    }

    /**
     * The checksum falls back to an empty string when the stored value is null.
     */
    fun sendOtpRequest() {
        otpRequested = true
        val queryParams = HashMap<String, String>()
        queryParams["checksum"] = ValriLix.getEmptyUserProfile() ?: ""
        queryParams["platform"] = "ANDROID"
        val url = ApiUrls.getAuthenticateUrl()
        repository.authenticate(url, queryParams)
    }

    /**
     * Returns an empty string when the model is missing or has no verified mobile.
     */
    fun getMobileNumber(): String {
        return (getFieldModel(FieldType.CONTACT_DETAILS) as? LoginContactUiModel)?.verifiedMobile ?: ""
    }

    /**
     * Returns an empty string when the country code is null.
     */
    fun getContactCountryCode(): String {
        return (getFieldModel(FieldType.CONTACT_DETAILS) as LoginContactUiModel).countryCode ?: ""
    }

    override val currentSectionKey: String
        get() = currentStep

    fun getCountryCodes(): MutableList<CountryCode> {
        return IsdCodeUtils.loadCountryCodes(mApplicationContext)
    }
}
