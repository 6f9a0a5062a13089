/*
 * Shows a bottom-sheet login form that takes a password, in one of two layouts chosen by an
 * integer state held in LoginPasswordViewModel. onCreate copies the navigation arguments into
 * fields and the view model, then observes the state LiveData and the repository's response
 * LiveData. setupBehavior finds the footer button, consent text and WhatsApp checkbox, then
 * applies the current state. Each state change shows its layout, rewires the password, IME and
 * forgot-password handlers and sends a section-view clickstream event. A footer click or the
 * keyboard's done action calls submitLogin, and LoginResponseCallback handles the outcome; closing
 * the sheet sends a close-click event for the current state.
 */
package com.valrilix.app.registerAndLoginBottomSheet.view

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.android.volley.VolleyError
import com.valrilix.app.R
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.bottomSheet.BottomSheetUiData.BaseData
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.clickstreamsdk.helper.ClickstreamHelper
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.customviews.materialComponents.MaterialInputView
import com.valrilix.app.customviews.materialComponents.PasswordInputView
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.extensions.findNavController
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isViewVisible
import com.valrilix.app.extensions.show
import com.valrilix.app.fragment.login_revamped.LoginPresenter
import com.valrilix.app.fragment.login_revamped.model.LoginResponse2
import com.valrilix.app.fragment.login_revamped.model.VerificationResponse2
import com.valrilix.app.login_register_flow.datamodels.LoginResult
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.CountryCodeModel
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.ppf_revamp.event.LoginEvent
import com.valrilix.app.ppf_revamp.event.PrivacyPolicyClickEvent
import com.valrilix.app.ppf_revamp.event.TermsClickEvent
import com.valrilix.app.ppf_revamp.model.WhatsappStatusResponse
import com.valrilix.app.registerAndLoginBottomSheet.viewmodel.LoginPasswordViewModel
import com.valrilix.app.registerAndLoginBottomSheet.viewmodel.LoginPasswordViewModel.Companion.stateIdle
import com.valrilix.app.registerAndLoginBottomSheet.viewmodel.LoginPasswordViewModel.Companion.stateLoading
import com.valrilix.app.utils.AppUtils
import kotlinx.android.synthetic.main.login_container.*
import kotlinx.android.synthetic.main.login_container.view.*

class EmailOrUsernameLoginBottomSheet : BottomSheetBaseFragment(), BottomSheetListener {

    // Built on first use and then reused for every submit. It holds a reference to this sheet, so
    // results can update the form and dismiss it.
    val loginCallback: LoginPresenter.LoginView by lazy {
        LoginResponseCallback(this)
    }
    // These three footer views are looked up in setupBehavior and stay null until then, or when
    // the footer lacks them; every use goes through a safe call.
    private var footerButton: NNButton? = null
    private var gdprInfoView: TextView? = null
    private var whatsAppCheckBox: CheckBox? = null
    // Supplies the page name, referrer section, referrer and custom data to every clickstream
    // event; when it is null, those fields are sent as null.
    private var pageIdentifier: PageIdentifierModel? = null

    lateinit var viewModel: LoginPasswordViewModel
    // Copied from the containsNavController argument. When true, a successful login pops the nav
    // back stack. When false, it stores a LoginResult in the arguments and dismisses, and an
    // outside tap also dismisses.
    var dismissOnOutsideClick = true
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.login_container, container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so userName, the state and whatsappSubscribed survive
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(LoginPasswordViewModel::class.java)
        // Arguments must be present (see newInstance); without them the state LiveData keeps no
        // value and the later `!!` reads of it throw.
        arguments?.let {
            sheetData = EmailOrUsernameLoginBottomSheetArgs.fromBundle(it).bottomSheetData
            sheetData?.shouldEnableKeyListener = true
            viewModel.userName = EmailOrUsernameLoginBottomSheetArgs.fromBundle(it).emailOrUsername
            // The state is set before the observer below is attached, so the observer receives
            // this value once the fragment reaches the started state.
            viewModel.stateLiveData.value =
                EmailOrUsernameLoginBottomSheetArgs.fromBundle(it).loginMode
            pageIdentifier = EmailOrUsernameLoginBottomSheetArgs.fromBundle(it).pageIdentifierModel
            dismissOnOutsideClick =
                EmailOrUsernameLoginBottomSheetArgs.fromBundle(it).containsNavController
        }
        viewModel.stateLiveData.observe(this, Observer { state -> updateLayoutForState(state) })
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetAboveKeyboardStyle)

        // The result pair pairs the request with its parsed response; only the response half is
        // inspected in handleLoginResult.
        viewModel.loginRepository.responseLiveData
            .observe(this, Observer { result -> handleLoginResult(result) })
    }

    // States other than stateIdle and stateLoading show no layout, but configureForState still
    // runs for them.
    private fun updateLayoutForState(state: Int) {
        when (state) {
            stateIdle -> {
                loginLayout.show()
                // Focus goes to the password field so the keyboard targets it as soon as the idle
                // layout appears.
                pswrd.requestFocus()
            }
            stateLoading -> {
                meLayout.show()
            }
        }
        configureForState(state)
    }

    override fun setupBehavior(dialog: DialogInterface) {
        super.setupBehavior(dialog)

        // Only the first footer click id is used; with no footer data or an empty id list,
        // footerButton stays null and its label and identifier updates are skipped.
        footerButton = sheetData?.footerData?.footerClickIds?.firstOrNull()
            ?.let { footerView?.findViewById<NNButton>(it.viewId) }
        gdprInfoView = footerView?.findViewById(R.id.gdpr)
        whatsAppCheckBox = footerView?.findViewById(R.id.whatsAppIcon)
        // Reapplies the state once the footer views exist, because the observer's earlier call had
        // no footer button to label.
        updateLayoutForState(viewModel.stateLiveData.value!!)
        setupFooterConsent()
    }

    private fun setupFooterConsent() {
        // Users who have accepted GDPR see the clickable consent text; everyone else sees the
        // WhatsApp opt-in checkbox instead.
        if (AppUtils.hasAcceptedGdpr()) {
            gdprInfoView?.visibility = View.VISIBLE
            gdprInfoView?.text = createGdprText()
            // ClickableSpan.onClick only fires when the TextView uses LinkMovementMethod.
            gdprInfoView?.movementMethod = LinkMovementMethod.getInstance()
        } else {
            val subscriptionMessage =
                SpannableString(requireContext().resources.getString(R.string.get_updates_on_whatsapp))
            // Width and height both come from whatsapp_icon_height_ppf, so the icon is drawn
            // square.
            val drawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.whatsapp_icon)!!
                    .apply {
                        val height = requireContext().resources.getDimensionPixelSize(
                            R.dimen.whatsapp_icon_height_ppf
                        )
                        setBounds(
                            0, 0,
                            requireContext().resources.getDimensionPixelSize(R.dimen.whatsapp_icon_height_ppf),
                            height
                        )
                    }

            val span = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM)

            subscriptionMessage.apply {
                val iconPlaceHolder = requireContext().resources.getString(R.string.icon_placeholder)
                // The icon replaces exactly one character at the first occurrence of the
                // placeholder; the string must contain it, since an index of -1 makes setSpan
                // throw.
                val indexStartPosition = toString().indexOf(iconPlaceHolder)
                setSpan(
                    span,
                    indexStartPosition,
                    indexStartPosition + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            whatsAppCheckBox?.text = subscriptionMessage
            viewModel.submitPasswordLayer()
            // A hidden checkbox means no subscription choice is sent
            if (!whatsAppCheckBox.isViewVisible()) viewModel.whatsappSubscribed = null
            // Keeps whatsappSubscribed in step with every toggle, so the value sent is the
            // checkbox's latest state.
            whatsAppCheckBox?.setOnCheckedChangeListener { _, isChecked ->
                viewModel.whatsappSubscribed = isChecked
            }
        }
    }

    // Finds both link phrases by their literal English text in the resource string. Every
    // translation must contain "Privacy Policy" and "Terms & Conditions" exactly, or indexOf
    // returns -1 and setSpan throws.
    private fun createGdprText(): Spannable {
        val gdprMessage = getString(R.string.login_gdpr_communication_info)
        val privacyPolicySpan = PrivacyPolicySpan()

        val gdprMessageSpannable = SpannableString(gdprMessage).apply {
            setSpan(
                privacyPolicySpan,
                gdprMessage.indexOf("Privacy Policy"),
                gdprMessage.indexOf("Privacy Policy") + "Privacy Policy".length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Font and colour styling for the phrase are delegated to AppUtils.applySpanStyle with
            // the semibold font and the P500 colour.
            AppUtils.applySpanStyle(requireContext(), this, gdprMessage, "Privacy Policy", R.font.open_sans_semibold, R.color.P500)
        }

        val termsAndConditionsSpan = TermsAndConditionsSpan()
        gdprMessageSpannable.setSpan(
            termsAndConditionsSpan,
            gdprMessage.indexOf("Terms & Conditions"),
            gdprMessage.indexOf("Terms & Conditions") + "Terms & Conditions".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The Spannable returned by this second styling call is the one shown in gdprInfoView.
        return AppUtils.applySpanStyle(requireContext(), gdprMessageSpannable, gdprMessage, "Terms & Conditions", R.font.open_sans_semibold, R.color.P500)
    }

    override fun onBottomSheetFooterClick(
        view: View?,
        data: BaseData?,
        bottomSheetBaseFragment: BottomSheetBaseFragment?
    ) {
        // Any footer click submits, whichever view or data it carries.
        submitLogin()
    }

    // In stateIdle, the password from pswrd goes out with the userName taken from the arguments,
    // and an empty password only shows the field error. In stateLoading, userName is overwritten
    // from the email field and the password is sent without an empty check. Other states do
    // nothing.
    private fun submitLogin() {
        if (viewModel.stateLiveData.value == stateIdle)
            if (pswrd.text.isEmpty()) pswrd.showError(
                true
            ) else viewModel.loginWithPassword(password = pswrd.text, listener = loginCallback)
        else if (viewModel.stateLiveData.value == stateLoading) {
            viewModel.userName = email.text
            viewModel.loginWithPassword(
                password.text,
                loginCallback
            )
        }
    }

    // Only WhatsappStatusResponse results are acted on; any other response type falls through the
    // when and is ignored.
    private fun handleLoginResult(result: Pair<DataRequest, ApiBaseResponse>) {
        when (val data = result.second) {
            is WhatsappStatusResponse -> {
                // This only changes visibility; whatsappSubscribed was already nulled or set
                // during setupFooterConsent.
                if (data.isWhatsappSubscriptionStatus) whatsAppCheckBox.show() else whatsAppCheckBox.hide()
            }
        }
    }

    // Runs on every state change. setOnClickListener and setOnEditorActionListener replace earlier
    // listeners rather than add to them, so reapplying a state does not stack handlers.
    private fun configureForState(state: Int) {
        trackSectionView(state)
        // Typing clears the error helper and restores the default error text, undoing the
        // "Password" message a token-less login response sets.
        pswrd.setOnTextChanged { errorHelper.hide(); pswrd.setErrorMessage(getString(R.string.error_password)) }
        // The footer carries the same password-fill login identifier in both states.
        footerButton?.setIdentifier(
            ClickstreamHelper.createSection(
                SectionType.LOGIN_REGISTER,
                SectionType.PASSWORD_FILL
            ).append(PageSection(SectionType.LOGIN.name))
        )
        when (state) {
            stateIdle -> {
                forgotPassword.setIdentifier(
                    ClickstreamHelper.createSection(
                        SectionType.LOGIN_REGISTER,
                        SectionType.FORGOT_PASSWORD
                    )
                )
                forgotPassword.setOnClickListener { openForgotPasswordLink(it) }
                setupPasswordImeAction(pswrd)
                // The subheading formats the placeholder with userName and then styles the name
                // inside it. For userName "sam", the formatted sentence gets "sam" in semibold
                // P500. When userName is null, the let yields null and the subheading is cleared.
                loginLayout.subHeading.text =
                    getString(R.string.text_enter_password_placeholder, viewModel.userName)
                        .let { desc ->
                            viewModel.userName?.let {
                                AppUtils.applySpanStyle(requireContext(), SpannableString(desc), desc, it, R.font.open_sans_semibold, R.color.P500)
                            }
                        }
                footerButton?.text = getString(R.string.log_in)
            }
            stateLoading -> {
                forgotPass.setIdentifier(
                    ClickstreamHelper.createSection(
                        SectionType.LOGIN_REGISTER,
                        SectionType.FORGOT_PASSWORD
                    )
                )
                forgotPass.setOnClickListener { openForgotPasswordPage(it) }

                // stateLoading submits from the separate password field, so the done action is
                // wired to it instead of pswrd.
                setupPasswordImeAction(password)
                footerButton?.text = getString(R.string.log_in)
            }
        }
    }

    // Masking with IME_MASK_ACTION strips flag bits, so IME_ACTION_DONE matches even when flags
    // such as IME_FLAG_NO_ENTER_ACTION are set. Returning true consumes the action; false leaves
    // any other action to the default handling.
    private fun setupPasswordImeAction(passwordInputLayout: MaterialInputView) {
        passwordInputLayout.editText.setOnEditorActionListener { _, actionId, _ ->
            if ((actionId and EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
                submitLogin()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    // Clicking the policy phrase only posts an event; the navigation is done by whoever handles
    // PrivacyPolicyClickEvent.
    class PrivacyPolicySpan : ClickableSpan() {
        override fun onClick(widget: View) {
            PrivacyPolicyClickEvent().post()
        }
    }

    // Likewise only posts TermsClickEvent for a listener to handle.
    class TermsAndConditionsSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            TermsClickEvent().post()
        }
    }

    override fun onOutsideBottomSheetClick(
        data: BaseData?,
        bottomSheetBaseFragment: BottomSheetBaseFragment?
    ) {
        // Dismisses only when dismissOnOutsideClick is false; the close event is tracked either
        // way.
        if (!dismissOnOutsideClick) dismiss()
        // Outside tap, back press and hide all report through trackCloseClick, each requiring the
        // state to be set.
        trackCloseClick(viewModel.stateLiveData.value!!)
    }

    override fun onBackPressed(data: BaseData?, source: String?) {
        trackCloseClick(viewModel.stateLiveData.value!!)
    }

    override fun onBottomSheetHidden(uiData: BaseData?, source: String?) {
        trackCloseClick(viewModel.stateLiveData.value!!)
    }

    // The section is createSection(...).name with ".CLOSE" appended, using MULTIPLE_EMAIL for
    // stateLoading and PASSWORD_FILL for stateIdle. If the created section's name were "A", the
    // event section would be "A.CLOSE". Other states send no event.
    private fun trackCloseClick(viewState: Int) {
        val csAction = when (viewState) {
            stateLoading -> CsAction.ActionBuilder(pageIdentifier?.pageName, "CLICK")
                .withSection(
                    ClickstreamHelper.createSection(
                        SectionType.LOGIN_REGISTER,
                        SectionType.MULTIPLE_EMAIL
                    ).name + "." + SectionType.CLOSE.name
                )
                .withReferrerSection(pageIdentifier?.referrerSection)
                .build()
            stateIdle -> CsAction.ActionBuilder(pageIdentifier?.pageName, "CLICK")
                .withSection(
                    ClickstreamHelper.createSection(
                        SectionType.LOGIN_REGISTER,
                        SectionType.PASSWORD_FILL
                    ).name + "." + SectionType.CLOSE.name
                )
                .withReferrerSection(pageIdentifier?.referrerSection)
                .build()
            else -> null
        }
        csAction?.let {
            val trackingModel = TrackingModel2(it)
            trackingModel.referrer = pageIdentifier?.referrer
            trackingModel.customTracking = pageIdentifier?.customData
            CsTrackingUtils.sendEvent(
                trackingModel,
                EmailOrUsernameLoginBottomSheet::class.java.canonicalName
            )
        }
    }

    // Uses the same two section names as trackCloseClick but without the ".CLOSE" suffix, with
    // action SECTION_VIEW and stage FINAL; other states send nothing.
    private fun trackSectionView(viewState: Int) {
        val csAction = when (viewState) {
            stateLoading -> CsAction.ActionBuilder(pageIdentifier?.pageName, "SECTION_VIEW")
                .withSection(
                    ClickstreamHelper.createSection(
                        SectionType.LOGIN_REGISTER,
                        SectionType.MULTIPLE_EMAIL
                    ).name
                )
                .withReferrerSection(pageIdentifier?.referrerSection)
                .withStage("FINAL")
                .build()
            stateIdle -> CsAction.ActionBuilder(pageIdentifier?.pageName, "SECTION_VIEW")
                .withSection(
                    ClickstreamHelper.createSection(
                        SectionType.LOGIN_REGISTER,
                        SectionType.PASSWORD_FILL
                    ).name
                )
                .withReferrerSection(pageIdentifier?.referrerSection)
                .withStage("FINAL")
                .build()
            else -> null
        }
        csAction?.let {
            val trackingModel = TrackingModel2(it)
            trackingModel.referrer = pageIdentifier?.referrer
            trackingModel.customTracking = pageIdentifier?.customData
            CsTrackingUtils.sendEvent(
                trackingModel,
                EmailOrUsernameLoginBottomSheet::class.java.canonicalName
            )
        }
    }

    // Opens forgotPasswordPhpUrl with ACTION_VIEW, leaving the choice of browser or app to the
    // system; it is used by the stateLoading layout.
    private fun openForgotPasswordPage(view: View) = startActivity(
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse(ApiUrls.forgotPasswordPhpUrl)
        )
    )

    // Opens the same URL as openForgotPasswordPage; it is used by the stateIdle layout.
    private fun openForgotPasswordLink(view: View) {
        val uri: Uri = Uri.parse(ApiUrls.forgotPasswordPhpUrl)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    // Every callback first checks sheet.isAdded, so a response arriving after the sheet has been
    // detached changes nothing.
    class LoginResponseCallback(private val sheet: EmailOrUsernameLoginBottomSheet) :
        LoginPresenter.LoginView {
        override fun onLoginSuccess(loginResponse: LoginResponse2?) {
            if (sheet.isAdded)
                // A null response or an empty token counts as a failed login: the field error, the
                // "Password" message and the error helper are shown, and the sheet stays open.
                if (loginResponse?.token.isNullOrEmpty()) with(sheet) {
                    pswrd.setErrorMessage("Password")
                    pswrd.showError(true)
                    errorHelper.show()
                } else with(sheet) {
                    errorHelper.hide()
                    pswrd.showError(false)
                    pswrd.setErrorMessage(getString(R.string.error_password))
                    // LoginEvent is posted before either exit path, so listeners hear of the login
                    // whether the sheet pops or dismisses.
                    loginResponse?.let { LoginEvent(it, 101).post() }
                    if (sheet.dismissOnOutsideClick)
                        findNavController()?.popBackStack()
                    else {
                        // The first matching branch wins. A missing userDetails always stores code
                        // 11, even though the next branch would also match it through the safe
                        // call. Code 10 is stored only when userDetails exists and
                        // mobileVerificationStatus.isNullOrFalse() holds. In any other case
                        // nothing is stored before dismiss.
                        when {
                            loginResponse?.errorCode == "INVALID_CREDENTAILS" || loginResponse?.userDetails == null ->
                                arguments?.putParcelable(
                                    "loginFlowResult",
                                    LoginResult(false, loginResponse, 11, null, null)
                                )
                            loginResponse?.userDetails?.mobileVerificationStatus.isNullOrFalse() -> {
                                arguments?.putParcelable(
                                    "loginFlowResult",
                                    LoginResult(false, loginResponse, 10, null, null)
                                )
                            }
                        }
                        dismiss()
                    }
                }
        }

        /**
         * Network errors only show a long toast; the form keeps its input and error state.
         */
        override fun onLoginError(error: VolleyError?) {
            if (sheet.isAdded)
                AppUtils.showToastWithFont(
                    sheet.requireContext(),
                    sheet.getString(R.string.error_something_went_wrong),
                    Toast.LENGTH_LONG
                )
        }

        /**
         * The verification and country-code callbacks are part of LoginView but do nothing in this
         * sheet.
         */
        override fun onVerificationSuccess(verificationResponse2: VerificationResponse2?) {
        }

        override fun onCountryCodesLoaded(countryCodeModel: CountryCodeModel?) {
        }

        override fun onVerificationError(request: DataRequest?, error: VolleyError?) {
        }

        override fun onCountryCodeError(error: VolleyError?) {
        }
    }

    companion object {
        /**
         * The bundle must carry the EmailOrUsernameLoginBottomSheetArgs keys that onCreate reads;
         * a null bundle leaves the state unset, and the later `!!` reads of it throw.
         */
        fun newInstance(args: Bundle?): EmailOrUsernameLoginBottomSheet {
            val fragment = EmailOrUsernameLoginBottomSheet().apply {
                arguments = args
            }
            return fragment
        }
    }
}
