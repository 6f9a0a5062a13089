/*
 * Lets a form fragment fill in the user's email, name and phone from saved details or the Google
 * hint picker, and supplies the country-code list for its picker. handleSubmitClick prefills the
 * fields, then starts with the email hint if the phone field is blank, or else the phone hint. The
 * email result goes through handleCredential, which reports it to the subclass and then asks for a
 * phone only if getPhoneNumber is still empty. Picker results come back through onActivityResult,
 * keyed by the two private request codes. The country codes are fetched in onCreate, which relies
 * on onAttach having set fragmentActivity first; a failed request falls back to
 * IsdCodeUtils.loadCountryCodes.
 */
package com.valrilix.app.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.android.volley.VolleyError
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.credentials.IdentityProviders
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.model.CountryCode
import com.valrilix.app.model.CountryCodeModel
import com.valrilix.app.ui.CountryCodePickerDialog
import com.valrilix.app.ui.CountryCodePickerDialog.CountryCodeSelectListener
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.IsdCodeUtils
import com.valrilix.app.utils.UserProfileFiller
import com.valrilix.app.volley.ApiJsonRequest
import com.valrilix.app.volley.RequestQueueHelper
import com.valrilix.app.volley.ResponseListener
import com.valrilix.app.volley.VolleyRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

abstract class BaseEOILayerFragment : BasePageFragment(), CountryCodeSelectListener, ResponseListener<CountryCodeModel> {

    /**
     * Set in onAttach and passed to the network request, the picker dialog and the profile filler;
     * stays null when the host is not a FragmentActivity.
     */
    protected var fragmentActivity: FragmentActivity? = null
        private set
    // Fields, not properties, for the Java subclasses that read and assign them directly.
    @JvmField
    protected var countryCode: String? = null
    @JvmField
    protected var rootView: View? = null
    @JvmField
    protected var countryCodes: ArrayList<CountryCode>? = null
    /**
     * These two codes are the only way onActivityResult tells an email hint result from a phone
     * hint result, so they must stay distinct.
     */
    private val emailHintRequestCode = 1001
    private val phoneHintRequestCode = 1002

    private fun requestPhoneHintIfEmpty() {
        if (getPhoneNumber() == null || getPhoneNumber()?.isEmpty() == true) {
            requestPhoneHint()
        }
    }
    /**
     * A stored phone skips the picker. Otherwise the picker offers only phone numbers and reports
     * back under phoneHintRequestCode. If the picker cannot be launched, onPhoneSelected(null) is
     * called so the subclass still gets an answer.
     */
    private fun requestPhoneHint() {
        val details = AppUtils.getUserCredentials()
        if (details != null && !details.phone.isNullOrEmpty()) {
            onPhoneSelected(details.phone.toString())
            return
        }
        val hintRequest: HintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true)
            .build()
        val intent = Credentials.getClient(ValriLix.getInstance()).getHintPickerIntent(
            hintRequest
        )
        try {
            startIntentSenderForResult(
                intent.intentSender,
                phoneHintRequestCode,
                null,
                0,
                0,
                0,
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
            onPhoneSelected(null)
        }
    }

    private fun handleCredential(email: String?, name: String?) {

        // The subclass gets the email and name first, so by the time the phone check runs it may
        // already have filled the phone field.
        this.onCredentialsSelected(email, name)
        this.requestPhoneHintIfEmpty()
    }

    abstract fun onCredentialsSelected(email: String?, name: String?)
    abstract fun onPhoneSelected(phone: String?)
    abstract fun getPhoneNumber(): String?

    protected fun showCountryCodePicker(view: View) {
        val pickerDialog = CountryCodePickerDialog(fragmentActivity, view, this, countryCodes)
        pickerDialog.show()
    }
    /**
     * A stored email is used directly, with its name; otherwise the picker shows a cancel button
     * and offers only Google accounts. Every path, including cancel and a launch failure, ends in
     * handleCredential, so the phone step always follows.
     */
    protected fun requestEmailHint() {
        val details = AppUtils.getUserCredentials()
        if (details != null && !details.email.isNullOrEmpty()) {
            this.handleCredential(details.email, details.name)
            return
        }
        val hintRequest: HintRequest = HintRequest.Builder()
            .setHintPickerConfig(
                CredentialPickerConfig.Builder()
                    .setShowCancelButton(true)
                    .build()
            )
            .setEmailAddressIdentifierSupported(true)
            .setAccountTypes(IdentityProviders.GOOGLE)
            .build()
        val intent = Credentials.getClient(ValriLix.getInstance()).getHintPickerIntent(
            hintRequest
        )
        try {
            startIntentSenderForResult(
                intent.intentSender,
                emailHintRequestCode,
                null,
                0,
                0,
                0,
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
            this.handleCredential(null, null)
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            emailHintRequestCode -> {
                if (resultCode == Activity.RESULT_OK) {
                    val credential = data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                    // The credential is saved in a new scope on the main thread that is not tied
                    // to the fragment. The subclass callback below runs right away and does not
                    // wait for the save.
                    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
                    scope.launch {
                        AppUtils.handleCredentials(credential?.name,credential?.id)
                    }
                    // For an email hint the credential id is the email address; a cancelled picker
                    // or missing data gives (null, null).
                    this.handleCredential(credential?.id, credential?.name)
                } else {
                    this.handleCredential(null, null)
                }
            }
            phoneHintRequestCode -> {
                if (resultCode == Activity.RESULT_OK) {
                    val credential = data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                    // pair.first goes to onPhoneSelected and both parts are stored. A null pair, a
                    // cancelled picker or missing data all fall through to onPhoneSelected(null).
                    val pair  = IsdCodeUtils.splitByCountryCode(credential?.id)
                    if (pair != null) {
                        val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
                        scope.launch {
                            AppUtils.handleCredentials(null, null, pair.first, pair.second)
                        }
                        this.onPhoneSelected(pair.first)
                        return
                    }

                }
                this.onPhoneSelected(null)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentActivity = context as? FragmentActivity
    }

    /**
     * Intentionally empty: this base fragment has no presenter.
     */
    override fun createPresenter() {
    }

    override fun getView(): View? = rootView

    abstract fun onCountryCodeChanged(view: View, countryCode: CountryCode)

    override fun onCountryCodeSelected(view: View, countryCode: CountryCode) {
        // The subclass is notified before the field changes, so while onCountryCodeChanged runs
        // the field still holds the previous code.
        onCountryCodeChanged(view, countryCode)
        this.countryCode = countryCode.code
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so a recreated fragment fetches the list again.
        RequestQueueHelper.addToQueue(ApiJsonRequest(fragmentActivity, ApiUrls.getSearchDataIsdUrl(), null,
                this, CountryCodeModel::class.java))
    }

    open override fun onErrorResponse(request: VolleyRequest<CountryCodeModel>?, error: VolleyError?) {
        // Replaces any earlier list with a new one built from IsdCodeUtils.loadCountryCodes.
        countryCodes = ArrayList()
        countryCodes?.addAll(IsdCodeUtils.loadCountryCodes(fragmentActivity))
    }

    open override fun onResponse(request: VolleyRequest<CountryCodeModel>?, model: CountryCodeModel?) {
        // A null model or null data leaves the current list unchanged. An existing list is cleared
        // and refilled in place, so an open picker that holds the same list sees the new entries.
        if (model?.data != null) {
            if (countryCodes == null) {
                countryCodes = ArrayList()
            } else {
                countryCodes?.clear()
            }
            countryCodes?.addAll(model.data!!)
        }
    }

    /**
     * The fields are prefilled first, so the blank-phone test sees the prefilled value. A blank
     * phone field starts the email hint, which then chains to the phone check.
     */
    protected fun handleSubmitClick(btnSubmit : TextView?, agentName: EditText?,
                                   et_phone: EditText?,
                                   et_email: EditText?) {
        val profileFiller = UserProfileFiller(fragmentActivity)
        profileFiller.prefillUserDetails(fragmentActivity, agentName, et_phone, et_email,btnSubmit)
        if (et_phone?.getText() == null || et_phone.getText().toString().isEmpty()) {
            requestEmailHint()
        } else {
            requestPhoneHintIfEmpty()
        }
    }

}
