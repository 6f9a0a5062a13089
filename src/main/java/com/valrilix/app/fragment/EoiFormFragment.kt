/*
 * Base fragment for EOI forms. It reads the EOI data and page tracking model from its arguments,
 * then on view creation binds the consent checkbox and calls the subclass hooks in a fixed order.
 * Helpers fill the phone and ISD fields from the EOI API params, check the identity part of the
 * form, store the owner/dealer choice in preferences and restore it, and build the EOIUserData
 * sent on submit. The countryCode property is shared: populatePhoneFields and getFormattedPhone
 * set it, validateIdentityForm saves it with the user details, and buildUserData prefixes the
 * phone with it.
 */
package com.valrilix.app.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.valrilix.app.R
import com.valrilix.app.eoi.EoiActions
import com.valrilix.app.model.EOIData
import com.valrilix.app.model.EOIUserData
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.IsdCodeUtils
import com.valrilix.app.utils.UserProfileFiller
import com.valrilix.app.utils.Utils

@StabilityInferred(parameters = 0)
abstract class EoiFormFragment: BaseEOILayerFragment() {
    val viewCache6: MutableMap<Int, View?> = mutableMapOf()
    protected lateinit var eoiData: EOIData

    protected lateinit var buyerPermissionCheckBox: CheckBox
    abstract fun setupUi()
    abstract fun applyEoiType(type: Int)
    abstract fun setupListeners(view: View)
    abstract fun collectUserData(): EOIUserData
    abstract fun isFormValid(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both argument keys must be present: a missing Bundle fails on the !!, and a missing key
        // casts null to a non-null type, which throws.
        eoiData = arguments!!.getSerializable("KEY_EOI_DATA") as EOIData
        super.setPageIdentifierModel(arguments!!.getSerializable("KEY_PAGE_IDENTIFIER_MODEL") as PageIdentifierModel)

    }

    /**
     * Fills the ISD label and phone input from the EOI API params and stores the chosen code in
     * countryCode; nothing happens when the params are null, as they are after a submit has
     * cleared them.
     */
    fun populatePhoneFields(phoneField: EditText?, isdField: TextView?) {
        if (eoiData != null && eoiData.getEoiApiParams() != null) {
            val apiParams = eoiData.eoiApiParams
            val phone = apiParams["phone"]
            // V2 buyers carry the country code in the API params;
            // otherwise it is derived from the phone number.
            countryCode = if (eoiData.isCurrentV2) {
                apiParams["countryCode"]
            } else {
                IsdCodeUtils.getIsdCode(phone)
            }
            if (!Utils.isNullOrEmpty(countryCode)) {
                // A plus is added only when absent, so "44" shows as "+44" and "+44" stays as it
                // is.
                isdField?.text = if (countryCode!!.startsWith("+")) countryCode else "+$countryCode"
            }
            if (!Utils.isNullOrEmpty(phone)) {
                // Show the number without its ISD prefix
                val cleanPhone = IsdCodeUtils.stripIsdCode(phone)
                // The field is set only when stripping the ISD code still leaves text, so an empty
                // result never overwrites what the user typed.
                if (!Utils.isNullOrEmpty(cleanPhone) && phoneField != null) {
                    phoneField.setText(cleanPhone)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val type = eoiData.eoitYpe
        // This lateinit field is bound before the hooks run because setupConsentCheckBox and
        // buildUserData read it; rootView must be set by now or the !! throws.
        buyerPermissionCheckBox = rootView!!.findViewById(R.id.eoi_buyerPermissionChkBox)

        applyEoiType(type)
        setupUi()
        setupConsentCheckBox()
        // Listeners are attached last, after the type, the UI and the checkbox have been
        // configured.
        setupListeners(rootView!!)
    }
    /**
     * Returns true only when isOwnerBrokerNeeded is true, owner or broker is selected and the
     * query is non-empty. Only then are name, email, number and countryCode saved through
     * UserProfileFiller, and the choice is stored under identityRadioID as "I" for owner or "D"
     * otherwise, which restoreIdentitySelection reads back.
     */
    fun validateIdentityForm(
        isOwnerBrokerNeeded: Boolean,
        view: View,
        nameEt: EditText,
        emailEt: EditText,
        mNumberEt: EditText
    ): Boolean {
        // OWNER / BROKER TYPE CHECK
        val ownerOrBrokerSelected =
            view.findViewById<View>(R.id.eoi_owner).isSelected || view.findViewById<View>(R.id.eoi_broker).isSelected

        // QUERY VALIDATION
        val query = view.findViewById<EditText>(R.id.eoi_Query).text.toString()
        val queryValid = !Utils.isNullOrEmpty(query)
        val ownerOrBrokerValid = isOwnerBrokerNeeded && ownerOrBrokerSelected

        // SAVE USER DETAILS + RETURN RESULT
        return if (ownerOrBrokerValid && queryValid) {
            // fragmentActivity must be non-null here or the !! throws.
            UserProfileFiller(fragmentActivity!!.applicationContext)
                .saveUserDetailsCookie(
                    fragmentActivity,
                    nameEt,
                    emailEt,
                    mNumberEt,
                    countryCode
                )
            val identityValue = if (view.findViewById<View>(R.id.eoi_owner).isSelected) "I" else "D"
            AppUtils.putStringPref("identityRadioID", identityValue)
            true
        } else {
            false
        }
    }


    /**
     * Returns the code from the EOI API params with a leading plus and stores it in countryCode.
     * When the params are null, the passed phoneNumber is stored and returned unchanged; when they
     * yield a null or empty code, that empty value is returned.
     */
    fun getFormattedPhone(phoneNumber: String?): String? {
        countryCode = phoneNumber
        if (eoiData != null && eoiData.getEoiApiParams() != null) {
            val apiParams = eoiData.eoiApiParams
            val phone = apiParams["phone"]
            // V2 buyers carry the country code in the API params;
            // otherwise it is derived from the phone number.
            countryCode = if (eoiData.isCurrentV2) {
                apiParams["countryCode"]
            } else {
                IsdCodeUtils.getIsdCode(phone)
            }
            if (!Utils.isNullOrEmpty(countryCode)) {
                return if (countryCode!!.startsWith("+")) countryCode else "+$countryCode"
            }
        }
        return countryCode
    }

    fun showErrorMessage(view: View, response: Int, msgResId: Int) {
        when (response) {
            // Only response codes 1, 2 and 16 to 19 are handled: they hide the query input and its
            // container and show msgResId in eoi_msg. Any other code leaves the view untouched.
            1, 2, 16, 17, 18, 19 -> {
                view.findViewById<View>(R.id.eoi_Query).visibility = View.GONE
                view.findViewById<View>(R.id.eoi_query_container).visibility = View.GONE
                AppUtils.setTextResource(view, R.id.eoi_msg, msgResId)
                view.findViewById<View>(R.id.eoi_msg).visibility = View.VISIBLE
            }
        }
    }

    fun handleClick(view: View) {
        when (view.id) {
            R.id.back -> {
                updateSectionAndTrack("CLOSE", "CLICK")
                fragmentActivity?.onBackPressed()
            }
            R.id.eoi_owner -> {
                // Owner and broker act as a pair: selecting one deselects the other, and
                // validateIdentityForm and restoreIdentitySelection rely on at most one being
                // selected.
                view.isSelected = true
                rootView!!.findViewById<View>(R.id.eoi_broker).isSelected = false
            }

            R.id.eoi_broker -> {
                view.isSelected = true
                rootView!!.findViewById<View>(R.id.eoi_owner).isSelected = false
            }

            R.id.eoi_button_done -> {
                if (isFormValid()) {
                    updateSectionAndTrack("SUBMIT", "CLICK")
                    // The API params are cleared and nulled before submitting, so later calls to
                    // populatePhoneFields and getFormattedPhone skip them; collectUserData runs
                    // only after this clear.
                    if (eoiData.getEoiApiParams() != null) {
                        eoiData.eoiApiParams.clear()
                        eoiData.setEoiApiParams(null)
                    }
                    EoiActions.submitEoi(fragmentActivity,eoiData,collectUserData(),false,view)
                }
            }

            R.id.eoi_countryCode -> showCountryCodePicker(view)
        }
    }

    /**
     * Restores the owner/dealer selection saved in preferences.
     */
    fun restoreIdentitySelection(view: View?) {
        // Reads the value that validateIdentityForm stored and marks both the button and the
        // RadioGroup. An empty or unknown value deselects both buttons, and a null view makes
        // every call a no-op.
        if ("I" == AppUtils
                .getPreference(fragmentActivity, "identityRadioID", "")) {
            view?.findViewById<View>(R.id.eoi_owner)?.isSelected = true
            view?.findViewById<RadioGroup>(R.id.rg_usertype)?.check(R.id.eoi_owner)
        } else if ("D" == AppUtils
                .getPreference(fragmentActivity, "identityRadioID", "")) {
            view?.findViewById<View>(R.id.eoi_broker)?.isSelected = true
            view?.findViewById<RadioGroup>(R.id.rg_usertype)?.check(R.id.eoi_broker)
        } else {
            view?.findViewById<View>(R.id.eoi_owner)?.isSelected = false
            view?.findViewById<View>(R.id.eoi_broker)?.isSelected = false
        }
    }

    /**
     * This method prepare data for EOI API
     *
     */
    fun buildUserData(
        nameEt: EditText,
        emailEt: EditText,
        isOwnerOrBrokerNeeded: Boolean,
        phoneEt: EditText,
        query: String
    ): EOIUserData {
        // This local shadows the countryCode property and falls back to "91" when it is null or
        // empty. With countryCode "44" and input " 12345 ", phone becomes "44-12345"; a stored
        // "+44" would give "+44-12345".
        val countryCode =
            if (TextUtils.isEmpty(countryCode)) "91" else countryCode
        // Trimming with it <= ' ' removes spaces and control characters at both ends.
        val name = nameEt.text.toString().trim { it <= ' ' }
        val email = emailEt.text.toString().trim { it <= ' ' }
        val phone = "$countryCode-" + phoneEt.text.toString().trim { it <= ' ' }

        // identity follows the isOwnerOrBrokerNeeded flag, not the current button selection.
        val identity = if (isOwnerOrBrokerNeeded) "I" else "D"
        val shareInfo = if (buyerPermissionCheckBox.isChecked) "Y" else "N"
        // Critical consent is "Y" only when the box is checked and its current text contains an
        // underscore, while shareInfo needs only the check.
        val isCriticalConsentProvided = if (buyerPermissionCheckBox.isChecked && buyerPermissionCheckBox.text.toString().contains("_")) "Y" else "N"
        return EOIUserData(identity, name, email, phone, shareInfo, query, isCriticalConsentProvided, null)
    }

    fun setupConsentCheckBox() {
        // After GDPR acceptance the box shows the GDPR text and starts unchecked. Otherwise it
        // gets the permission text with an inline icon and the saved share choice.
        if (AppUtils.hasAcceptedGdpr()) {
            buyerPermissionCheckBox.text = getString(R.string.gdpr_communication_info)
            buyerPermissionCheckBox.isChecked = false
        }
        else {
            try {
                val permissionText = SpannableString(resources.getString(R.string.call_permission_text))
                val drawable: Drawable = resources.getDrawable(R.drawable.whatsapp_icon)
                drawable.setBounds(
                    0,
                    0,
                    resources.getDimensionPixelSize(R.dimen.whatsapp_icon_height),
                    resources.getDimensionPixelSize(R.dimen.whatsapp_icon_height)
                )
                val span = ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM)
                // indexOf returns -1 when the placeholder is absent, which makes setSpan throw;
                // the catch then prints the trace, and the text and checked state below are never
                // applied.
                val index = permissionText.toString()
                    .indexOf(resources.getString(R.string.icon_placeholder), 0, false)
                // The icon span covers the single character at the placeholder's index.
                permissionText.setSpan(span, index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                buyerPermissionCheckBox.text = permissionText

                //Setting saved Preference to check the Retain User's Checkbox Selection for Mobile Number Share
                val allow =
                    AppUtils.getPreference(context, "shareMobileInfo", "Y")
                if ("Y".equals(allow, ignoreCase = true))
                    buyerPermissionCheckBox.isChecked = true
                else
                    buyerPermissionCheckBox.isChecked = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object Companion {
        @JvmStatic
        fun getIconResource(userType: String): Int {
            return when {
                "dealer".equals(userType, ignoreCase = true) -> R.drawable.ic_dealer
                "owner".equals(userType, ignoreCase = true) -> R.drawable.ic_owner
                else -> R.drawable.ic_builder
            }
        }
    }
}
