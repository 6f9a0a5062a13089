/*
 * Shows a registration form in a bottom sheet and runs sign-up from it. The typed name, mobile,
 * password and email live in an activity-scoped RegistrationViewModel, and the fields write to it
 * as the user types. A footer click validates all four fields. If they pass, it starts the spinner
 * and asks the view model to send the registration. The registration-result observer logs the user
 * in through ActivityNavigator, posts RegisterSuccessEvent and may request OTP verification; the
 * OTP observer then posts OtpReceivedEvent and closes the sheet. Close gestures add CLOSE to the
 * page identifier's section name and track it.
 */
package com.valrilix.app.registerAndLoginBottomSheet.view

import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.valrilix.app.R
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.bottomSheet.BottomSheetUiData.BaseData
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.helper.ClickstreamHelper
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.materialComponents.MaterialInputView
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.makeGone
import com.valrilix.app.extensions.makeVisible
import com.valrilix.app.fragment.login_revamped.model.LoginResponse2
import com.valrilix.app.login_register_flow.datamodels.LoginResult
import com.valrilix.app.model.CountryCode
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.ppf_revamp.event.RegisterSuccessEvent
import com.valrilix.app.ppf_revamp.event.OtpReceivedEvent
import com.valrilix.app.ppf_revamp.event.TermsClickEvent
import com.valrilix.app.registerAndLoginBottomSheet.viewmodel.RegistrationViewModel
import com.valrilix.app.ui.CountryCodePickerDialog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.ActivityNavigator

import kotlinx.android.synthetic.main.register_bottomsheet.*

class RegisterBottomSheet : BottomSheetBaseFragment(), BottomSheetListener {
    // The bundle keys here must match the argument names that onCreate reads back through
    // RegisterBottomSheetArgs.fromBundle. That lets a sheet built here and one opened by
    // navigation fill the same fields.
    companion object {
        fun newInstance(
            bottomSheetUiData: BaseData?, containsNavController: Boolean,
            btnText: String?, pageIdentifier: PageIdentifierModel?,
        ): RegisterBottomSheet {
            val bundle = Bundle()
            bundle.putSerializable("bottomSheetData", bottomSheetUiData)
            bundle.putBoolean("containsNavController", containsNavController)
            bundle.putString("btnText", btnText)
            bundle.putSerializable("keyPageIdentifierModel", pageIdentifier)
            return RegisterBottomSheet().apply {
                arguments = bundle
            }
        }
    }

    // Decides how the sheet leaves after an OTP success: true pops the nav back stack, false
    // stores the result in the arguments and dismisses. When false, an outside tap also dismisses
    // the sheet.
    private var containsNavController: Boolean = true

    private var btnText: String? = null
    private var pageIdentifier: PageIdentifierModel? = null
    lateinit var viewModel: RegistrationViewModel

    // Lazily reads the same fragment arguments; setupFormFields only uses its showFocusOnMobile
    // flag.
    val navArgs by navArgs<RegisterBottomSheetArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // These fields are filled before super.onCreate runs. bottomSheetUiData belongs to the
        // base class, and setupBehavior later reads its footer data.
        arguments?.let { bundle ->
            bottomSheetUiData = RegisterBottomSheetArgs.fromBundle(bundle).bottomSheetData
            containsNavController = RegisterBottomSheetArgs.fromBundle(bundle).containsNavController
            btnText = RegisterBottomSheetArgs.fromBundle(bundle).btnText
            pageIdentifier = RegisterBottomSheetArgs.fromBundle(bundle).keyPageIdentifierModel
        }
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetAboveKeyboardStyle)
    }

    override fun setupBehavior(dialogInterface: DialogInterface) {
        super.setupBehavior(dialogInterface)
        // Only the first footer click id is used. When there is none, the footer button text, its
        // tracking setup and the GDPR text are all skipped.
        val footerButton =
            bottomSheetUiData?.footerData?.footerClickIds?.firstOrNull()?.viewId?.let {
                val button = footerView?.findViewById<NNButton>(it)
                val footerGdpr = footerView?.findViewById<TextView>(R.id.gdpr)
                footerGdpr?.text = buildTermsSpannable()
                // Without LinkMovementMethod the clickable "Terms & Conditions" span would not
                // receive taps.
                footerGdpr?.movementMethod = LinkMovementMethod.getInstance()
                button
            }
        footerButton?.text = btnText
        footerButton?.setIdentifier(
            ClickstreamHelper.buildSection(
                SectionType.LOGIN_REGISTER,
                SectionType.REGISTRATION_FORM
            ).append(
                PageSection(
                    SectionType.REGISTER.name
                )
            )
        )
        footerButton?.setEventType(EventType.CLICK)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.register_bottomsheet, container)
        return view
    }

    // Tracks a CLOSE click. The sheet is dismissed here only when it is not navigation-hosted.
    override fun onOutsideBottomSheetClick(
        bottomSheetUiData: BaseData,
        baseFragment: BottomSheetBaseFragment
    ) {
        appendSectionAndTrack(SectionType.CLOSE.name)
        if (!containsNavController) {
            dismiss()
        }
    }

    override fun onBackPressed(bottomSheetUiData: BaseData, message: String?) {
        appendSectionAndTrack(SectionType.CLOSE.name)
    }

    override fun onBottomSheetHidden(bottomSheetUiData: BaseData, message: String?) {
        appendSectionAndTrack(SectionType.CLOSE.name)
    }

    // Example: sectionName "form" and section "CLOSE" give "form.CLOSE". A second call finds
    // "CLOSE" already contained and leaves it, so repeated closes do not stack suffixes. When
    // pageIdentifier is null nothing is set, and trackEvent still receives null.
    private fun appendSectionAndTrack(section: String?, eventType: String? = "CLICK") {
        if (pageIdentifier?.sectionName != null) {
            section?.let { value ->
                if (pageIdentifier?.sectionName?.contains(value).isNullOrFalse()) {
                    pageIdentifier?.sectionName = "${pageIdentifier?.sectionName}.$section"
                }
            }
        } else {
            pageIdentifier?.sectionName = section
        }
        AppUtils.helper.trackEvent(
            pageIdentifier,
            eventType,
            RegisterBottomSheet::class.java.simpleName
        )
    }

    override fun onBottomSheetFooterClick(
        view: View,
        childUiData: BaseData,
        baseFragment: BottomSheetBaseFragment?
    ) {
        // All four fields are checked before deciding, so one tap reveals every failing field at
        // once rather than only the first.
        val nameValidation = viewModel.validateField(name.id, name.text)
        val mobileValidation = viewModel.validateField(mobile.id, mobile.text)
        val passwordValidation = viewModel.validateField(password.id, password.text)
        val emailValidation = viewModel.validateField(email.id, email.text)
        // The first value of each pair tells whether the field has an error
        if (nameValidation.first || mobileValidation.first || passwordValidation.first || emailValidation.first) {
            // Every field is given its message and flag, so a field that passed receives false
            // alongside the failing ones.
            name.setErrorMessage(nameValidation.second)
            name.showError(nameValidation.first)
            mobile.setErrorMessage(mobileValidation.second)
            mobile.showError(mobileValidation.first)
            password.setErrorMessage(passwordValidation.second)
            password.showError(passwordValidation.first)
            email.setErrorMessage(emailValidation.second)
            email.showError(emailValidation.first)
            return
        }
        // The spinner stays until one of the three observers in onViewCreated hides it.
        ppfFormProgress.makeVisible()
        ppfFormProgress.startSpinning()
        viewModel.sendRegistration()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity, so the field values outlive this sheet's view
        // and are shared with anything else using this activity's provider.
        viewModel = ViewModelProvider(requireActivity())[RegistrationViewModel::class.java]
        viewModel.loginResultLiveData.observe(viewLifecycleOwner) {
            // Only an OTP response whose otpStatus is true carries the user forward. Any other
            // response only shows a toast, and the sheet stays open.
            it?.takeOnce()?.let { verificationResponse ->
                ppfFormProgress.makeGone()
                ppfFormProgress.stopSpinning()
                if (verificationResponse.otpStatus.isTrue()) {
                    OtpReceivedEvent(
                        verificationResponse,
                        viewModel.selectedCountry.code,
                        viewModel.mobileNumber
                    ).post()
                    // When not navigation-hosted, the LoginResult (false, response) is written
                    // into this fragment's own arguments under "loginFlowResult" before dismiss.
                    if (containsNavController) findNavController().popBackStack()
                    else {
                        arguments?.apply {
                            putParcelable(
                                "loginFlowResult",
                                LoginResult(false, verificationResponse)
                            )
                        }
                        dismiss()
                    }
                } else {
                    // An empty or null server message falls back to the fixed "Something went
                    // wrong" text.
                    Toast.makeText(
                        context,
                        if (verificationResponse.errorMessage.isNullOrEmpty()) "Something went wrong" else verificationResponse.errorMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        viewModel.requestResultLiveData.observe(viewLifecycleOwner) {
            ppfFormProgress.makeGone()
            ppfFormProgress.stopSpinning()
            // The toast message is the generic error string only when apiCode is 183. In every
            // other case, including an empty result, null is passed as the message.
            it?.takeOnce()?.first.let { dataRequest ->
                AppUtils.helper.showToast(requireContext(),
                    if (dataRequest?.apiCode == 183) getString(
                        R.string.error_something_went_wrong
                    ) else null,
                    Toast.LENGTH_LONG
                )
            }
        }

        // An empty or null errorCode is treated as success. Any code at all shows the server
        // message, or the generic error string when that is empty.
        viewModel.registerAndLoginRepository.registrationResult.observe(viewLifecycleOwner) {
            it?.takeOnce()?.let { registerResponse ->
                ppfFormProgress.stopSpinning()
                ppfFormProgress.makeGone()
                if (registerResponse.errorCode.isNullOrEmpty()) {
                    val loginResponse = LoginResponse2()
                    // The profile is marked unverified before being attached. The login response
                    // marks the user logged in with the returned token and no verify step.
                    registerResponse.setVerified(false)
                    loginResponse.setUserDetails(registerResponse)
                    loginResponse.setLoginStatus(true)
                    loginResponse.setToken(registerResponse.token)
                    loginResponse.setShouldVerify(false)
                    // The login is handed to ActivityNavigator before RegisterSuccessEvent is
                    // posted, so listeners to that event run after the login response has been
                    // processed.
                    ActivityNavigator.getInstance(requireActivity(), Bundle(), null)
                        .onLoginV2Response(
                            loginResponse,
                            false
                        )
                    RegisterSuccessEvent().post()
                    // The verification request is sent only when the response profile carries an
                    // email. The data sent (the OTP request for the typed mobile number) comes from
                    // the view model, not from this email value; its answer reaches the OTP observer above.
                    registerResponse.user?.email?.let { email ->
                        viewModel.loginHelper.requestVerification(
                            viewModel.buildOtpRequestParams()
                        )
                    }
                } else {
                    AppUtils.helper.showToast(context,
                        if (registerResponse.errorMessage.isNullOrEmpty()) getString(R.string.error_something_went_wrong) else registerResponse.errorMessage,
                        Toast.LENGTH_SHORT
                    )
                }
            }
        }

        // Create a SpannableString from the string resource
        val spannableString = SpannableString(requireContext().resources.getText(R.string.i_agree))
        // The WhatsApp icon replaces the placeholder character inside the i_agree text of the
        // agree control.
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.whatsapp_icon)
        val sizeInPixels = requireContext().resources.getDimensionPixelSize(R.dimen.whatsapp_icon_height_ppf) // Size for the WhatsApp icon
        // Width and height both come from whatsapp_icon_height_ppf, so the icon is drawn square.
        drawable?.setBounds(0, 0, requireContext().resources.getDimensionPixelSize(R.dimen.whatsapp_icon_height_ppf), sizeInPixels)
        val imageSpan = ImageSpan(drawable!!, ImageSpan.ALIGN_BOTTOM)
        val mainString = requireContext().resources.getString(R.string.icon_placeholder)
        // The span covers one character starting where icon_placeholder is first found,
        // case-sensitively. Only that one character is drawn as the icon.
        val startIndex = spannableString.toString().indexOf(mainString, 0, false)
        spannableString.setSpan(imageSpan, startIndex, startIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        agree.text = spannableString
        // Form setup runs after the observers and the agree text are in place. The GDPR branch in
        // it can then replace that text.
        setupFormFields()
    }

    private fun setupFormFields() {
        rootView.setIdentifier(
            ClickstreamHelper.buildSection(
                SectionType.LOGIN_REGISTER,
                SectionType.REGISTRATION_FORM
            )
        )
        rootView.setTopMost(true)
        rootView.setEventType(EventType.IMPRESSION)

        // Each field's error check calls validateField with the field's own id, so one view model
        // method holds the rules for all four fields.
        name.setErrorConditionWithMessage { id, message ->
            viewModel.validateField(id, message)
        }
        name.setIdentifier(SectionType.LOGIN_REGISTER.sectionName.append(SectionType.NAME.sectionName))
        name.setEventType(EventType.CLICK)
        name.addTextChangeListener { editable ->
            viewModel.fullName = editable.toString()
        }
        // Text is restored from the view model after the change listeners are attached. Setting it
        // writes the same value back through the change listeners.
        name.setText(viewModel.fullName)
        // Mobile is set up in the same order as name: the listener is attached first, then the
        // text is restored from the view model.
        mobile.setErrorConditionWithMessage { id, message ->
            viewModel.validateField(id, message)
        }
        mobile.setIdentifier(SectionType.LOGIN_REGISTER.sectionName.append(SectionType.PHONE.sectionName))
        mobile.setEventType(EventType.CLICK)
        // Focus is requested only when the navigation argument asks for it, bringing the mobile
        // field forward first.
        if (navArgs.showFocusOnMobile) {
            mobile.isFocusable = true
            mobile.requestFocus()
        }
        mobile.setIsMultipleInput(false)
        mobile.addTextChangeListener { editable ->
            viewModel.mobileNumber = editable.toString()
        }
        mobile.setText(viewModel.mobileNumber)
        password.setErrorConditionWithMessage { id, message ->
            viewModel.validateField(id, message)
        }
        password.setIdentifier(SectionType.LOGIN_REGISTER.sectionName.append(SectionType.PASSWORD.sectionName))
        password.setEventType(EventType.CLICK)
        password.addTextChangeListener { editable ->
            viewModel.password = editable.toString()
        }
        password.setText(viewModel.password)

        email.setErrorConditionWithMessage { id, message ->
            viewModel.validateField(id, message)
        }
        email.setIdentifier(SectionType.LOGIN_REGISTER.sectionName.append(SectionType.EMAIL_ID.sectionName))
        email.setEventType(EventType.CLICK)
        email.addTextChangeListener { editable ->
            viewModel.email = editable.toString()
        }
        email.setText(viewModel.email)
        // Error display is switched on only after every field has its condition, listener and
        // restored text.
        name.setErrorEnabled(true)
        mobile.setErrorEnabled(true)
        password.setErrorEnabled(true)
        email.setErrorEnabled(true)
        // In a GDPR region the agree text is replaced by register_gdpr_text and no checked
        // listener is attached, so whatsappSubscribed keeps its default there.
        if (AppUtils.helper.isGdprRegion()) {
            agree.setText(getString(R.string.register_gdpr_text))
        } else {
            agree.setOnCheckedChangeListener { buttonView, isChecked ->
                viewModel.whatsappSubscribed = isChecked
            }
        }

        // The picker gets the view model's country list. If that model or its data is null, the
        // picker is handed null.
        mobile.setOnCountryCodeClick {
            showCountryCodePicker(viewModel.countryCodeModel?.data)
        }
    }

    /** The field's check as (its id, text) -> (in error, message); the message shown is the one the check gives. */
    private fun MaterialInputView.setErrorConditionWithMessage(condition: (Int, String) -> Pair<Boolean, String?>) =
        setErrorCondition { text, _ -> condition(id, text).let { setErrorMessage(it.second); it.first } }

    private fun showCountryCodePicker(t: List<CountryCode>?) {
        CountryCodePickerDialog(
            activity,
            null,
            { _, it ->
                mobile.setCountryCode("+${it.code}")
                viewModel.selectedCountry = it
            },
            t as ArrayList<CountryCode>?
        ).apply {
            show()
        }
    }

    private fun buildTermsSpannable(): Spannable? {
        // Returns null when the fragment has no context, leaving the footer text empty in that
        // case.
        return context?.let {
            AppUtils.helper.getClickableSpannable(
                it,
                "By clicking below you agree to Terms & Conditions",
                "Terms & Conditions",
                R.font.open_sans_semibold,
                R.color.P500,
                true
            ) {
                // Tapping the "Terms & Conditions" phrase only posts TermsClickEvent; whatever
                // listens to that event does the rest.
                TermsClickEvent().post()
            }
        }
    }
}
