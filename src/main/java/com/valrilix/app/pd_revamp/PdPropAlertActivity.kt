/*
 * Collects a name, email, mobile number with ISD code and an individual or dealer choice, checks
 * them, and returns them to the caller with the alert model the activity was started with.
 * onCreate reads the incoming "intent_data" model, sets up the terms link and the consent
 * checkbox, requests the ISD code list and wires the click listeners. The country code list is
 * filled by onResponse, or from a local load in onErrorResponse, and is handed to the picker
 * dialog when the code field is tapped. Tapping the done button runs setAlert, which stops at the
 * first failing check and otherwise saves the details and finishes with RESULT_OK.
 */
package com.valrilix.app.pd_revamp

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.android.volley.VolleyError
import com.google.android.material.textfield.TextInputEditText
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.TermConditionActivity
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.customviews.materialComponents.MaterialInputView
import com.valrilix.app.customviews.materialComponents.MobileInputView
import com.valrilix.app.fragment.AddEoiFragment
import com.valrilix.app.model.CountryCode
import com.valrilix.app.model.CountryCodeModel
import com.valrilix.app.model.FieldError
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDPropAlertUiModel
import com.valrilix.app.ui.CountryCodePickerDialog
import com.valrilix.app.ui.ValriLixAppCompatCheckBox
import com.valrilix.app.ui.ValriLixAppCompatRadioButton
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.FormValidator
import com.valrilix.app.utils.IsdCodeUtils
import com.valrilix.app.utils.UserProfileFiller
import com.valrilix.app.volley.ApiJsonRequest
import com.valrilix.app.volley.RequestQueueHelper
import com.valrilix.app.volley.ResponseListener
import com.valrilix.app.volley.VolleyRequest

class PdPropAlertActivity : BaseActivity(), ResponseListener<CountryCodeModel>,
    CountryCodePickerDialog.CountryCodeSelectListener {
    /**
     * Read from the starting intent in onCreate and put back unchanged into the result intent
     * under the same "intent_data" key.
     */
    private var pdPropAlertUiModel: PDPropAlertUiModel? = null
    /**
     * Null until the ISD request completes; passed as-is to the picker, so a dialog opened before
     * any response gets whatever value this holds at that moment.
     */
    private var mCountryCodeList: ArrayList<CountryCode>? = null
    lateinit var pdRepo: PDRepo
    /**
     * Checks run in a fixed order: name, email, mobile, then identity. The first failure returns
     * early, so only one field is flagged at a time and nothing is saved or returned.
     */
    private fun setAlert(pdPropAlertUiModel: PDPropAlertUiModel?) {
        val userName: String =
            findViewById<MaterialInputView>(ViewIds.eoi_UserName)
                .findViewById<TextInputEditText>(R.id.editText).text.toString()
        val userEmail: String =
            findViewById<MaterialInputView>(ViewIds.eoi_UserEmail)
                .findViewById<TextInputEditText>(R.id.editText).text.toString()
        // The mobile digits come from the MobileInputView registered under eoi_countryCode, while
        // the code itself is read from the separate countryCode TextView below.
        val userMobile: String =
            findViewById<MobileInputView>(ViewIds.eoi_countryCode)
                .findViewById<TextInputEditText>(R.id.editText).text.toString()

        // Name Validation
        val validName: Boolean = AddEoiFragment.isValidName(userName)
        if (!validName) {
            // showError receives the negated validity, so true here means the field is invalid.
            showError(
                findViewById<MaterialInputView>(ViewIds.eoi_UserName),
                !validName,
                findViewById<MaterialInputView>(ViewIds.eoi_UserName).findViewById(R.id.editText)
            )
            return
        }

        // Email validation
        val emailFieldError: FieldError? = FormValidator.checkEmailField(userEmail)
        if (!emailFieldError!!.isValid) {
            showError(
                findViewById<MaterialInputView>(ViewIds.eoi_UserEmail),
                !emailFieldError.isValid,
                findViewById<MaterialInputView>(ViewIds.eoi_UserEmail).findViewById(R.id.editText)
            )
            return
        }


        // Mobile Validation
        var countryCode = findViewById<TextView>(ViewIds.countryCode).text.toString()
        // The code view holds text such as "+91", written by onCountryCodeSelected; the plus is
        // removed, giving "91", before validation, saving and the result.
        if (countryCode.startsWith("+")) {
            countryCode = countryCode.replace("+", "")
        }
        val mobileFieldError: FieldError? = FormValidator.checkPhoneField(userMobile, countryCode)
        if (!mobileFieldError!!.isValid) {
            showError(
                findViewById<MobileInputView>(ViewIds.eoi_countryCode),
                !mobileFieldError.isValid,
                findViewById<MobileInputView>(ViewIds.eoi_countryCode).findViewById(R.id.editText)
            )
            return
        }

        // Individual/Dealer validation
        val isOwner = findViewById<ValriLixAppCompatRadioButton>(ViewIds.eoi_broker).isSelected ||
            findViewById<ValriLixAppCompatRadioButton>(ViewIds.eoi_owner).isSelected
        // No field is marked; the message goes to AppUtils.savePrefIfNotNull, and the form stays
        // open.
        if (!isOwner) {
            val errorMsg: String = "Please select are you an Individual or Dealer"
            AppUtils.savePrefIfNotNull(this, errorMsg, 1)
            return
        }

        // remember the entered user details
        val identityRadioID =
            if (findViewById<ValriLixAppCompatRadioButton>(ViewIds.eoi_owner).isSelected) "I" else "D"
        if (isOwner) {
            // Stores the entered name, email and mobile, plus the code without its plus, and
            // records the identity choice as a string pref.
            UserProfileFiller(this).saveUserDetailsCookie(
                this,
                findViewById<MaterialInputView>(ViewIds.eoi_UserName).findViewById<EditText>(R.id.editText),
                findViewById<MaterialInputView>(ViewIds.eoi_UserEmail).findViewById<EditText>(R.id.editText),
                findViewById<MobileInputView>(ViewIds.eoi_countryCode).findViewById<EditText>(R.id.editText),
                countryCode
            )
            AppUtils.putStringPref(
                "identityRadioID",
                identityRadioID
            )
        }


        // Result intent
        val intent = Intent()
        intent.putExtra("intent_data", pdPropAlertUiModel)
        // The "user_data" extra carries the raw field text, with the country code already stripped
        // of its plus.
        intent.putExtra(
            "user_data",
            UserFormData(
                userName,
                userEmail,
                userMobile,
                countryCode
            )
        )
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun showCountryCodeDialog(view: View) {
        val countryCodePickerDialog: CountryCodePickerDialog =
            CountryCodePickerDialog(
                this, view,
                this, mCountryCodeList
            )
        countryCodePickerDialog.show()
    }

    /**
     * The lambda ignores both arguments and returns the captured flag, which callers pass as the
     * negated validity.
     */
    private fun showError(
        materialInputView: MaterialInputView,
        isValid: Boolean,
        editText: TextInputEditText
    ) {
        materialInputView.setErrorEnabled(true)
        materialInputView.errorCondition = { _, _ -> isValid }
        editText.requestFocus()
    }

    /**
     * Builds the terms line so only the terms-and-conditions phrase inside the longer sentence is
     * clickable; tapping it opens TermConditionActivity.
     */
    private fun showPropAlertView() {
        findViewById<MaterialInputView>(ViewIds.eoi_Query).visibility = View.GONE
        findViewById<NNButton>(ViewIds.prop_alert_button_done).text =
            getString(R.string.get_alerts)
        findViewById<NNButton>(ViewIds.prop_alert_button_done).isAllCaps = false
        val spannableString: Spannable = AppUtils.createClickableSpan(
            this,
            getString(
                R.string.by_submitting_accept,
                getString(R.string.terms_and_condition)
            ),
            getString(R.string.terms_and_condition),
            R.font.open_sans_semibold,
            R.color.P500,
            true
        ) {
            val intent = Intent(
                ValriLix.getInstance(),
                TermConditionActivity::class.java
            )
            startActivity(intent)
        }

        // LinkMovementMethod lets the clickable span in the TextView receive taps.
        findViewById<TextView>(ViewIds.termsAndCondition).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(ViewIds.termsAndCondition).text = spannableString
        findViewById<TextView>(ViewIds.termsAndCondition).visibility = View.VISIBLE
    }

    /**
     * A null country gives the text "+null", because StringBuilder appends null as that word.
     */
    override fun onCountryCodeSelected(view: View, country: CountryCode?) {
        // shows the code with a leading +
        (view as TextView).text = StringBuilder().append('+').append(country?.code).toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prop_alert)
        // With no extra, this is null, and setAlert then returns null under "intent_data".
        pdPropAlertUiModel = intent.getSerializableExtra("intent_data") as PDPropAlertUiModel?
        showPropAlertView()
        setGdprInfo()
        pdRepo = PDRepo()
        // This activity is both context and listener, so the reply arrives in onResponse or
        // onErrorResponse.
        RequestQueueHelper.addToRequestQueue(
            ApiJsonRequest(
                this,
                ApiUrls.getSearchDataIsdUrl(),
                null,
                this,
                CountryCodeModel::class.java
            )
        )
        // prefix the ISD code
        onCountryCodeSelected(findViewById<TextView>(ViewIds.countryCode), CountryCode("91", "IND"))
        // The tapped view is passed to the dialog, and the selection callback writes the new code
        // back into that same TextView.
        findViewById<TextView>(ViewIds.countryCode).setOnClickListener(View.OnClickListener { v: View ->
            showCountryCodeDialog(
                v
            )
        })
        findViewById<NNButton>(ViewIds.prop_alert_button_done).setOnClickListener(View.OnClickListener { v: View? ->
            setAlert(
                pdPropAlertUiModel
            )
        })
        // The owner and broker listeners each select one button and clear the other, acting as a
        // two-way radio group.
        findViewById<ValriLixAppCompatRadioButton>(ViewIds.eoi_owner).setOnClickListener(View.OnClickListener {
            findViewById<ValriLixAppCompatRadioButton>(ViewIds.eoi_owner).setSelected(true)
            findViewById<ValriLixAppCompatRadioButton>(ViewIds.eoi_broker).setSelected(false)
        })
        findViewById<ValriLixAppCompatRadioButton>(ViewIds.eoi_broker).setOnClickListener(View.OnClickListener {
            findViewById<ValriLixAppCompatRadioButton>(ViewIds.eoi_owner).setSelected(false)
            findViewById<ValriLixAppCompatRadioButton>(ViewIds.eoi_broker).setSelected(true)
        })

        findViewById<ImageView>(ViewIds.back).setOnClickListener(View.OnClickListener { handleBackPressed() })
    }

    override fun onErrorResponse(
        request: VolleyRequest<CountryCodeModel>?,
        volleyError: VolleyError?
    ) {
        // On failure a fresh list is built from IsdCodeUtils.loadCountryCodes, replacing any
        // earlier list object.
        mCountryCodeList = ArrayList<CountryCode>()
        mCountryCodeList!!.addAll(IsdCodeUtils.loadCountryCodes(this))
    }

    /**
     * When GDPR is accepted, the checkbox shows plain info text and starts unchecked. Otherwise it
     * shows the call-permission text with an icon and is checked when the "shareMobileInfo" pref
     * is "Y" in any case; the pref defaults to "Y".
     */
    fun setGdprInfo() {
        if (AppUtils.hasAcceptedGdpr()) {
            findViewById<ValriLixAppCompatCheckBox>(ViewIds.eoi_buyerPermissionChkBox).text =
                getString(R.string.gdpr_communication_info)
            findViewById<ValriLixAppCompatCheckBox>(ViewIds.eoi_buyerPermissionChkBox).isChecked = false
        } else {
            try {
                val callCommunication: SpannableString = SpannableString(
                    resources
                        .getString(R.string.call_permission_text)
                )
                val icon: Drawable = resources.getDrawable(R.drawable.whatsapp_icon_text)
                val iconHeight: Int =
                    resources.getDimensionPixelSize(R.dimen.whatsapp_icon_height)
                val iconWidth: Int = resources.getDimensionPixelSize(R.dimen.whatsapp_icon_width)
                icon.setBounds(0, 0, iconWidth, iconHeight)
                val imageSpan: ImageSpan = ImageSpan(icon, DynamicDrawableSpan.ALIGN_BOTTOM)
                // The icon span covers the single character where the placeholder begins. If the
                // placeholder is missing, startIndex is -1, setSpan throws, and the catch leaves
                // the checkbox text and state as they were.
                val startIndex: Int = callCommunication.toString().indexOf(
                    resources.getString(R.string.icon_placeholder),
                    0,
                    false
                )
                val endIndex: Int = startIndex + 1
                callCommunication.setSpan(imageSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                findViewById<ValriLixAppCompatCheckBox>(ViewIds.eoi_buyerPermissionChkBox).text = callCommunication
                val sharePreference: String =
                    AppUtils.getPreference(this, "shareMobileInfo", "Y")
                findViewById<ValriLixAppCompatCheckBox>(ViewIds.eoi_buyerPermissionChkBox).isChecked = "Y".equals(
                    sharePreference, ignoreCase = true
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun onResponse(
        request: VolleyRequest<CountryCodeModel>?,
        response: CountryCodeModel?
    ) {
        // A null response or null data leaves the current list untouched. Otherwise the existing
        // list object is cleared and refilled, or created on first use.
        if (response?.data != null) {
            if (mCountryCodeList == null) {
                mCountryCodeList = ArrayList<CountryCode>()
            } else {
                mCountryCodeList!!.clear()
            }
            mCountryCodeList!!.addAll(response.data!!)
        }
    }

    /**
     * The back icon is routed through onBackPressed, so it behaves the same as the system back
     * action.
     */
    override fun handleBackPressed() {
        onBackPressed()
    }
}
