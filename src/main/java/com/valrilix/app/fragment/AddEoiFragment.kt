/*
 * Runs an expression-of-interest form screen. It inflates the layout, checks the name, email and
 * phone inputs when they lose focus, tints the owner and broker radios, and sets the button label
 * and seller card from the inherited eoiData. On submit, isFormValid runs all four checks. onClick
 * sends a done button whose label, minus the GDPR prefix, starts with the save string to
 * submitForm, and every other click to the inherited handleClick. submitForm stores the entered
 * details only when the owner radio is checked, then closes the screen. Most lookups go through
 * rootView, which onCreateView sets, so the setup and validation methods must run after it.
 */
package com.valrilix.app.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.customviews.materialComponents.MaterialInputView
import com.valrilix.app.customviews.materialComponents.MobileInputView
import com.valrilix.app.extensions.ViewExtensions
import com.valrilix.app.model.CountryCode
import com.valrilix.app.model.EOIOnProfileData
import com.valrilix.app.model.EOIPropertyData
import com.valrilix.app.model.EOIUserData
import com.valrilix.app.ui.ValriLixAppCompatCheckBox
import com.valrilix.app.ui.ValriLixAppCompatRadioButton
import com.valrilix.app.utils.AnalyticsTracker
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.FormValidator
import com.valrilix.app.utils.UserProfileFiller

/**
 * Implements View.OnClickListener itself, so the back and done buttons set in setupUi share one
 * onClick.
 */
class AddEoiFragment : EoiFormFragment(), View.OnClickListener {

    /**
     * Created only when still null in onCreateView, so inflating the view again keeps the existing
     * map.
     */
    private var formCache = null as LinkedHashMap<String, String>?

    private val initialCapacity = 5

    /**
     * Written into the query field by setupUi each time it runs.
     */
    private val defaultMessage = "I am interested in this property"


    private val siteVisitMessage = "Please share suitable details for a site visit."



    /**
     * Set from the seller info in setupListeners, and used there to pick the fallback seller icon.
     */
    private var classLabel: String = ""

    companion object {
        /**
         * Null or empty gives false; otherwise a name passes from three characters up, e.g. "Al"
         * fails and "Ali" passes. checkNotNull runs only after the empty test, so it does not
         * throw on null here.
         */
        fun isValidName(name: String?): Boolean {
            return if (TextUtils.isEmpty(name)) false else checkNotNull(name).length >= 3
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    override fun trackPageView() {
        AnalyticsTracker.trackScreen("EOI_FORM")
    }

    /**
     * Reads the text from the email wrapper's inner editText and asks FormValidator for a verdict.
     * On failure it shows the error and installs an always-true error condition. On success it
     * hides the error and clears the condition with null.
     */
    private fun validateEmail(): Boolean {
        val context = rootView?.findViewById<MaterialInputView>(R.id.eoi_UserEmail)
        // The !! throws if the email wrapper or its inner editText is missing from rootView.
        val email = context?.findViewById<EditText>(R.id.editText)!!.text.toString()
        val fieldError = FormValidator.checkEmailField(email)
        return when {
            !fieldError.isValid() -> {
                context!!.showError(true)
                context.setErrorCondition { _, _ -> true }
                false
            }
            else -> {
                context!!.showError(false)
                context.setErrorCondition(null)
                true
            }
        }
    }

    private fun validateCountryCode(): Boolean {
        val inputView = rootView?.findViewById<MobileInputView>(R.id.eoi_countryCode)
        val inputEditText = inputView?.findViewById<TextInputEditText>(R.id.editText)
        // The check uses the countryCode that setupUi stored after removing any plus sign. If the
        // input is missing, text.toString() on null gives the text "null" rather than null.
        val fieldError = FormValidator.checkPhoneField(inputEditText?.text.toString(), countryCode)

        return when {
            !fieldError.isValid() -> {
                inputView?.showError(true)
                // The lambda captures this fieldError, so the condition reports this check's
                // result and does not re-run it.
                inputView?.setErrorCondition { _, _ -> fieldError.isValid().not() }
                false
            }
            else -> {
                inputView?.showError(false)
                inputView?.setErrorCondition(null)
                true
            }
        }
    }

    private fun validateUserName(): Boolean {
        var valid = true
        val domain = true
        val contractTermEditText = rootView?.findViewById<MaterialInputView>(R.id.eoi_UserName)
        val inputEditText = contractTermEditText?.findViewById<EditText>(R.id.editText)
        // validateName takes the EditText itself, not its text, along with the fixed true flag
        // above.
        valid = FormValidator.validateName(inputEditText, domain)

        return when (valid) {
            false -> {
                contractTermEditText!!.showError(true)
                contractTermEditText.setErrorCondition { _, _ -> true }
                valid
            }
            else -> {
                contractTermEditText!!.showError(false)
                contractTermEditText.setErrorCondition(null)
                valid
            }
        }
    }

    /**
     * Passes when either radio is checked, and then hides the shared error icon and text.
     * Otherwise it puts owner_dealer_msg into those views and shows them. The radios come from
     * rootView, but the error views come from view.
     */
    private fun validateOwnerOrBroker(): Boolean {
        val checkedOwnerState = rootView?.findViewById<ValriLixAppCompatRadioButton>(R.id.eoi_owner)
        val ownerState = checkedOwnerState?.isChecked!!
        // Because of ||, the broker radio is looked up only when the owner radio is unchecked. Its
        // !! throws if the broker radio is absent at that point.
        if (ownerState || rootView?.findViewById<ValriLixAppCompatRadioButton>(R.id.eoi_broker)?.isChecked!!) {
            ViewExtensions.hide(view?.findViewById<ImageView>(ViewIds.iv_error))
            ViewExtensions.hide(view?.findViewById<TextView>(ViewIds.tv_error))
            return true
        } else {
            view!!.findViewById<TextView>(ViewIds.tv_error)
                .setText(getString(R.string.owner_dealer_msg))

            view!!.findViewById<ImageView>(ViewIds.iv_error).setVisibility(View.VISIBLE)
            view!!.findViewById<TextView>(ViewIds.tv_error).setVisibility(View.VISIBLE)

            return false
        }
    }

    /**
     * Returns early when rootView is not set yet. Wiring comes first, then the country code is
     * read and normalised, and the default query text and type prompt are set last.
     */
    override fun setupUi() {
        val root = rootView ?: return
        val eoi_countryCode = root.findViewById<MobileInputView>(R.id.eoi_countryCode)
        val countryCode = eoi_countryCode?.findViewById<TextView>(R.id.countryCode)
        eoi_countryCode?.let {
            // The picker receives this MobileInputView, and onCountryCodeChanged later writes the
            // chosen code into its label.
            it.setOnCountryCodeClick {
                showCountryCodePicker(it)
            }
        }

        val ownerRadio = root.findViewById<ValriLixAppCompatRadioButton>(R.id.eoi_owner)
        ownerRadio?.applyTint(R.color.P500, R.color.app_rb_deselect_color)

        val brokerRadio = root.findViewById<ValriLixAppCompatRadioButton>(R.id.eoi_broker)
        brokerRadio?.applyTint(R.color.P500, R.color.app_rb_deselect_color)

        val chkBox =
            root.findViewById<ValriLixAppCompatCheckBox>(R.id.eoi_buyerPermissionChkBox)
        chkBox?.applyTint(R.color.P500, R.color.app_rb_deselect_color)
        root.findViewById<View>(R.id.back)?.setOnClickListener(this)
        root.findViewById<View>(R.id.eoi_button_done)?.setOnClickListener(this)

        val userNameEt =
            root.findViewById<MaterialInputView>(R.id.eoi_UserName)
                ?.findViewById<EditText>(R.id.editText)
        val userEmailEt =
            root.findViewById<MaterialInputView>(R.id.eoi_UserEmail)
                ?.findViewById<EditText>(R.id.editText)

        val countryCodeEt =
            eoi_countryCode?.findViewById<EditText>(R.id.editText)
        // These focus listeners sit on the wrappers found through ViewIds and validate only when
        // focus leaves. Errors therefore appear field by field as the user moves on.
        view?.findViewById<MaterialInputView>(ViewIds.eoi_UserName)?.apply {
            setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) validateUserName()
            }
        }
        view?.findViewById<MaterialInputView>(ViewIds.eoi_UserEmail)?.apply {
            setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) validateEmail()
            }
        }
        view?.findViewById<MobileInputView>(ViewIds.eoi_countryCode)?.apply {
            setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) validateCountryCode()
            }
        }

        // Each radio re-runs the owner/broker check only when it becomes checked. Picking either
        // one clears the error that a failed submit showed.
        brokerRadio?.setOnCheckedChangeListener { checkBox, isChecked ->
            onBrokerCheckedChanged(checkBox, isChecked)
        }

        ownerRadio?.setOnCheckedChangeListener { checkBox, isChecked ->
            onOwnerCheckedChanged(checkBox, isChecked)
        }


        // Passes the country-code label and the three edit texts to the inherited submit handling
        // before the code is read below.
        handleSubmitClick(countryCode, userNameEt, userEmailEt, countryCodeEt)

        // Trims every character at or below a space from both ends, e.g. "+ 44 " becomes "+ 44";
        // the inner space stays.
        val countryCodeStr = countryCode?.text.toString().trim { it <= ' ' }
        this.countryCode = getFormattedPhone(countryCodeStr)
        populatePhoneFields(countryCodeEt, countryCode)



        // If the formatted code still starts with +, every + in it is removed, e.g. "+44" becomes
        // "44".
        if (!TextUtils.isEmpty(this.countryCode)) {
            val countryCode = this.countryCode
            if (countryCode != null && countryCode.startsWith("+")) {
                this.countryCode = countryCode.replace("+", "")
            }
        }

        restoreIdentitySelection(rootView)
        val messageView: EditText? =
            rootView?.findViewById<MaterialInputView>(R.id.eoi_Query)?.findViewById(R.id.editText)
        // Overwrites the query field with defaultMessage each time setupUi runs.
        messageView?.setText(defaultMessage)
        // Picks the prompt by the EOI type code: 1, 17 and 18 each map to their own message
        // string, and every other value gets the view-contact message.
        when (eoiData?.getEOITYpe()) {
            1 -> {
                showErrorMessage(rootView!!, eoiData.eoitYpe, R.string.bwf_eoi_fill_call_msg)
            }
            17 -> {
                showErrorMessage(rootView!!, eoiData.eoitYpe, R.string.bwf_eoi_fill_video_call_msg)
            }
            18 -> {
                showErrorMessage(rootView!!, eoiData.eoitYpe, R.string.bwf_eoi_fill_webinar_msg)
            }
            else -> {
                showErrorMessage(rootView!!, eoiData.eoitYpe, R.string.bwf_eoi_fill_view_contact_msg)
            }
        }
    }

    /**
     * Inflates without attaching because the fragment host attaches the returned view. The view is
     * kept in rootView for all later lookups.
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        if (formCache == null) {
            formCache = LinkedHashMap<String, String>(initialCapacity)
        }
        val view =
            layoutInflater.inflate(R.layout.add_eoi_layout_pd, viewGroup, false /* attachToRoot */)
        this.rootView = view
        return view
    }

    override fun isFormValid(): Boolean {
        // every field is validated so that all errors are shown at once
        val userNameValid = validateUserName()
        val emailValid = validateEmail()
        val countryCodeValid = validateCountryCode()
        val ownerOrBrokerValid = validateOwnerOrBroker()
        return userNameValid &&
            emailValid &&
            countryCodeValid &&
            ownerOrBrokerValid
    }

    /**
     * Shows the code as "+ " plus the code, e.g. code 44 shows "+ 44", which submitForm turns back
     * into "44". Focus then moves to the view whose id is the given view's nextFocusForwardId,
     * looked up in rootView.
     */
    override fun onCountryCodeChanged(view: View, code: CountryCode) {
        rootView?.findViewById<MobileInputView>(R.id.eoi_countryCode)
            ?.findViewById<TextView>(R.id.countryCode)?.let { textView ->
                textView.text = "+ " + code.getCode()
            }

        rootView?.findViewById<View>(view.nextFocusForwardId)?.requestFocus()
    }

    /**
     * The email is written only when it is non-empty. The name is written whenever it is non-null,
     * so an empty name clears the field.
     */
    override fun onCredentialsSelected(email: String?, name: String?) {
        val emailView = rootView?.findViewById<MaterialInputView>(R.id.eoi_UserEmail)
            ?.findViewById<EditText>(R.id.editText)
        if (!TextUtils.isEmpty(email) && emailView != null) {
            emailView.setText(email)
        }

        val nameView = rootView?.findViewById<MaterialInputView>(R.id.eoi_UserName)
            ?.findViewById<EditText>(R.id.editText)

        if (nameView != null && name != null) {
            nameView.setText(name)
        }
    }

    /**
     * The !! throws if the phone input is missing.
     */
    override fun onPhoneSelected(phone: String?) {
        val phoneView = rootView?.findViewById<MobileInputView>(R.id.eoi_countryCode)
            ?.findViewById<TextInputEditText>(R.id.editText)
        phoneView!!.setText(phone)
    }

    /**
     * Sets the done button label and the GDPR link text by type code. The label carries the
     * done-label prefix only when GDPR is accepted, e.g. type 3 with GDPR accepted shows prefix
     * plus send_message, and send_message alone otherwise. The link text is always passed with the
     * prefix. Later steps take precedence: a non-empty CTA text replaces the label, and isEdit
     * mode replaces it again with save_details.
     */
    override fun applyEoiType(eoiType: Int) {
        val utils = AppUtils2.utils
        val helper = AppUtils.helper
        val hasAcceptedGdpr = helper.hasAcceptedGdpr()
        // The trailing space matters: onClick removes exactly this prefix, space included, before
        // its save-prefix test.
        val prefix = "${getString(R.string.gdpr_eoi_done_label)} "

        when (eoiType) {
            2 -> run {
                helper.setGdprLinks(hasAcceptedGdpr, getView(), prefix + getString(R.string.view_contact))
                val buttonText = if (hasAcceptedGdpr)
                    prefix + getString(R.string.view_contact)
                else
                    getString(R.string.view_contact)
                helper.setTextById(getView(), R.id.eoi_button_done, buttonText)
            }
            3 -> run {
                val buttonText = if (hasAcceptedGdpr)
                    prefix + getString(R.string.send_message)
                else
                    getString(R.string.send_message)
                helper.setTextById(getView(), R.id.eoi_button_done, buttonText)
                helper.setGdprLinks(hasAcceptedGdpr, getView(), prefix + getString(R.string.send_message))
            }
            5 -> run {
                val buttonText = if (hasAcceptedGdpr)
                    prefix + getString(R.string.request_for_a_callback)
                else
                    getString(R.string.request_for_a_callback)
                helper.setTextById(getView(), R.id.eoi_button_done, buttonText)
                helper.setGdprLinks(hasAcceptedGdpr, getView(), prefix + getString(R.string.request_for_a_callback))
                // The !! throws if the done button is missing. isAllCaps is turned off only for
                // types 5 and 17.
                rootView?.findViewById<Button>(R.id.eoi_button_done)!!.isAllCaps = false
                helper.setTextResource(getView(), R.id.eoi_button_done, R.string.request_for_a_callback)
            }
            6 -> run {
                val buttonText = if (hasAcceptedGdpr)
                    prefix + getString(R.string.request_site_visit)
                else
                    getString(R.string.request_site_visit)
                helper.setTextById(getView(), R.id.eoi_button_done, buttonText)
                helper.setGdprLinks(hasAcceptedGdpr, getView(), prefix + getString(R.string.request_site_visit))
            }
            16 -> run {
                val buttonText = if (hasAcceptedGdpr)
                    prefix + getString(R.string.label_chat)
                else
                    getString(R.string.label_chat)
                helper.setTextById(getView(), R.id.eoi_button_done, buttonText)
                helper.setGdprLinks(hasAcceptedGdpr, getView(), prefix + getString(R.string.label_chat))
            }
            17 -> run {
                helper.setGdprLinks(hasAcceptedGdpr, getView(), prefix + getString(R.string.book_time_slot))
                rootView?.findViewById<Button>(R.id.eoi_button_done)!!.isAllCaps = false
                val buttonText = if (hasAcceptedGdpr)
                    prefix + getString(R.string.book_time_slot)
                else
                    getString(R.string.book_time_slot)
                helper.setTextById(getView(), R.id.eoi_button_done, buttonText)
            }
            19 -> run {
                val buttonText = if (hasAcceptedGdpr)
                    prefix + getString(R.string.request_photo_label)
                else
                    getString(R.string.request_photo_label)
                helper.setTextById(getView(), R.id.eoi_button_done, buttonText)
                helper.setGdprLinks(hasAcceptedGdpr, getView(), prefix + getString(R.string.request_photo_label))
            }
            else -> run {
                val buttonText = if (hasAcceptedGdpr)
                    prefix + getString(R.string.call)
                else getString(R.string.call)
                helper.setTextById(getView(), R.id.eoi_button_done, buttonText)
                helper.setGdprLinks(hasAcceptedGdpr, getView(), prefix + getString(R.string.call))
            }
        }

        // A non-empty CTA text from eoiData replaces whatever label the type branch set, with the
        // same GDPR prefix rule.
        if (!utils.isNullOrEmpty(eoiData?.getEoiFormCtaText())) {
            val text = if (hasAcceptedGdpr) prefix + eoiData?.getEoiFormCtaText() else eoiData?.getEoiFormCtaText().toString()
            helper.setTextById(getView(), R.id.eoi_button_done, text)
            helper.setGdprLinks(hasAcceptedGdpr, getView(), prefix + eoiData?.getEoiFormCtaText())
        }

        // A non-empty sub-heading from eoiData replaces the layer heading.
        if (!utils.isNullOrEmpty(eoiData?.getEoiFormSubHeading())) {
            helper.setTextById(getView(), R.id.add_eoi_Layer_Heading, eoiData?.getEoiFormSubHeading().toString())
        }

        // Edit mode is signalled by the MODIFY_NUMBER_KEY argument equal to "isEdit". It shows the
        // title, swaps the heading and sets the save_details label, and this label is what onClick
        // tests against the save string.
        if (arguments != null && arguments?.getString("MODIFY_NUMBER_KEY") != null) {
            if ("isEdit" == arguments?.getString("MODIFY_NUMBER_KEY")) {
                view!!.findViewById<TextView>(ViewIds.tv_title).setVisibility(View.VISIBLE)

                helper.setTextById(getView(), R.id.add_eoi_Layer_Heading, getString(R.string.save_eoi_subheading))
                val buttonText =
                    if (hasAcceptedGdpr) prefix + getString(R.string.save_details) else getString(R.string.save_details)
                helper.setTextById(getView(), R.id.eoi_button_done, buttonText)
            }
        }
    }

    /**
     * Unchecking is ignored; only a new selection re-runs the shared check.
     */
    private fun onBrokerCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            validateOwnerOrBroker()
        }
    }

    private fun onOwnerCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            validateOwnerOrBroker()
        }
    }

    /**
     * Returns the raw phone digits typed in the input, without the country code. The !! throws if
     * the input is missing.
     */
    override fun getPhoneNumber(): String? {
            val countryCode = rootView?.findViewById<MobileInputView>(R.id.eoi_countryCode)
            val inputView = countryCode?.findViewById<TextInputEditText>(R.id.editText)
            return inputView!!.text.toString()
        }

    /**
     * Passes the EditText views themselves plus the query text to buildUserData. isOwner == true
     * turns a missing owner radio, which gives null, into false.
     */
    override fun collectUserData(): EOIUserData {
        val userEmail = rootView?.findViewById<MaterialInputView>(R.id.eoi_UserEmail)
            ?.findViewById<EditText>(R.id.editText)
        val userName = rootView?.findViewById<MaterialInputView>(R.id.eoi_UserName)
            ?.findViewById<EditText>(R.id.editText)
        val userPhone =
            rootView?.findViewById<MobileInputView>(R.id.eoi_countryCode)
                ?.findViewById<TextInputEditText>(R.id.editText)
        val query = rootView?.findViewById<MaterialInputView>(R.id.eoi_Query)
            ?.findViewById<EditText>(R.id.editText)?.text.toString()
        val isOwner = rootView?.findViewById<ValriLixAppCompatRadioButton>(R.id.eoi_owner)?.isChecked
        return buildUserData(userName!!, userEmail!!, isOwner == true, userPhone!!, query)
    }

    /**
     * Reached from onClick only for a save-prefixed label, and it runs no field validation of its
     * own. It reads the three inputs and the owner state. When owner is checked, it stores them
     * with the cleaned country code and records the identity.
     */
    private fun submitForm() {
        val userEmail = rootView?.findViewById<MaterialInputView>(R.id.eoi_UserEmail)
            ?.findViewById<EditText>(R.id.editText)

        val userName = rootView?.findViewById<MaterialInputView>(R.id.eoi_UserName)
            ?.findViewById<EditText>(R.id.editText)

        val userPhone =
            rootView?.findViewById<MobileInputView>(R.id.eoi_countryCode)
                ?.findViewById<TextInputEditText>(R.id.editText)

        // The !! throws if the owner radio is missing from rootView.
        val isOwner =
            rootView?.findViewById<ValriLixAppCompatRadioButton>(R.id.eoi_owner)?.isChecked!!

        // Owner maps to "I" and anything else to "D". Only the owner branch below stores it, so
        // this method only ever writes "I".
        val identity = when (isOwner) {
            true -> "I"
            else -> "D"
        }
        // The label reads "+ 44" after a pick; removing the plus and trimming gives "44".
        var countryCode = view!!.findViewById<TextView>(ViewIds.countryCode).text.toString()
        if (!TextUtils.isEmpty(countryCode) && countryCode.startsWith("+")) {
            countryCode = countryCode.replace("+", "").trim()
        }

        if (isOwner) {
            UserProfileFiller(requireContext())
                .saveUserDetailsCookie(
                    requireContext(),
                    userName,
                    userEmail,
                    userPhone,
                    countryCode
                )
            AppUtils.helper.putStringPref("identityRadioID", identity)
        }

        // Tracks the close before leaving. If fragmentActivity is null, nothing is closed.
        updateSectionAndTrack("CLOSE", "CLICK")
        fragmentActivity?.onBackPressed()
    }

    /**
     * Only the done button with a save-prefixed label goes to submitForm. The back button and
     * every other done label go to the inherited handleClick.
     */
    override fun onClick(view: View?) {
        if (view != null) {
            if (view.id == R.id.eoi_button_done) {
                HashMap<String, String>()
                var text: String? = (view as Button).text.toString()
                // The save flow matches on the button's visible text. With GDPR accepted, the
                // label starts with the done-label prefix, which is removed before this prefix
                // test.
                if (text?.removePrefix("${getString(R.string.gdpr_eoi_done_label)} ")?.startsWith(getString(R.string.save)) == true) {
                    submitForm()
                    return
                }
            }
            super.handleClick(view)
        }
    }

    /**
     * Seller info comes from either eoiData kind. For any other kind or null, the seller container
     * is made INVISIBLE, which keeps its space. builder records whether a name or company was
     * shown.
     */
    override fun setupListeners(view: View) {
        var builder = false
        val sellerInfo = when (val data = eoiData) {
            is EOIPropertyData -> data.getSellerInfo()
            is EOIOnProfileData -> data.getEOISellerInfo()
            else -> null
        }
        if (sellerInfo != null) {
            // The company line is hidden first and shown again by either branch that fills it.
            rootView?.findViewById<View>(R.id.eoi_seller_company)?.visibility = View.GONE
            val utils = AppUtils2.utils
            val helper = AppUtils.helper
            if (!utils.isNullOrEmpty(sellerInfo.getProfileName())) {
                builder = true
                classLabel = sellerInfo.getClassLabel()
                val name = sellerInfo.getProfileName()
                helper.setTextById(view, R.id.eoi_seller_name, name)

                // Uses the company name unless it is empty or the class label equals owner in any
                // case. Otherwise it shows the fixed Owner text.
                if (utils.isNullOrEmpty(sellerInfo.getCompanyName())
                    .not() && !"owner".equals(sellerInfo.getClassLabel(), true)
                ) {
                    val company = "${sellerInfo.getCompanyName()} | +91-98xxxxxx10"
                    helper.setTextById(view, R.id.eoi_seller_company, company)
                } else {
                    helper.setTextById(view, R.id.eoi_seller_company, "Owner | +91-98xxxxxx10")
                }
                rootView?.findViewById<View>(R.id.eoi_seller_company)?.visibility = View.VISIBLE
            } else if (utils.isNullOrEmpty(sellerInfo.getCompanyName()).not()) {
                builder = true
                val company = "${sellerInfo.getCompanyName()} | +91-98xxxxxx10"
                helper.setTextById(view, R.id.eoi_seller_company, company)
                rootView?.findViewById<View>(R.id.eoi_seller_name)?.visibility = View.GONE
                rootView?.findViewById<View>(R.id.eoi_seller_company)?.visibility = View.VISIBLE
            }
            if (builder) {
                val imageView = view.findViewById<ImageView>(R.id.eoi_seller_image)
                // An image value of "blank" in any case counts as empty. It falls back to the
                // class-label icon, which is also passed to the loader.
                if (utils.isNullOrEmpty(sellerInfo.getProfileImage()).not()
                    && !"blank".equals(sellerInfo.getProfileImage(), ignoreCase = true)
                ) {
                    ValriLix.getImageLoader().loadImage(
                        requireContext(),
                        sellerInfo.getProfileImage(),
                        imageView,
                        EoiFormFragment.getIconResource(classLabel),
                        true
                    )
                } else {
                    imageView.setImageResource(EoiFormFragment.getIconResource(classLabel))
                }
                // The container shows only when a name or company was written; otherwise it stays
                // INVISIBLE.
                view.findViewById<View>(R.id.rl_seller_container).visibility = View.VISIBLE
            } else
                view.findViewById<View>(R.id.rl_seller_container).visibility = View.INVISIBLE
        } else {
            view.findViewById<View>(R.id.rl_seller_container).visibility = View.INVISIBLE
        }

    }
}
