/*
 * Runs a multi-step login screen whose state lives in a LoginViewModel: the fragment passes typed
 * text, touches and clicks to the view model and redraws itself from the LiveData streams that the
 * view model emits. Lifecycle order matters. onAttach captures the host activity, onCreate builds
 * the SMS autofill helper from it, and onViewCreated runs initViewModel (observers plus bundle
 * arguments) before setupUi wires listeners that read those arguments. Step values switch a
 * ViewFlipper between pages, and one-shot wrappers read with take() carry errors, timer ticks,
 * login results and tracking events. Login results go to a BaseLoginManager, and exits are routed
 * by the redirect string.
 */
package com.valrilix.app.fragment.login_revamped

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.android.volley.VolleyError
import com.valrilix.app.R
import com.valrilix.app.activity.BaseActionBarActivity
import com.valrilix.app.activity.LoginActivity
import com.valrilix.app.activity.ManageListings
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.ResidentialSearchFormsMainActivity
import com.valrilix.app.activity.ViewResponsesActivity
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.show
import com.valrilix.app.factory.mangers.AnalyticsProvider
import com.valrilix.app.factory.mangers.TrackingConfig
import com.valrilix.app.fragment.SmsAutofillHelper
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.interfaces.BackPressListener
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.model.CountryCode
import com.valrilix.app.ppf.ppfutils.PpfUtils
import com.valrilix.app.receiver.SmsOtpReceiver
import com.valrilix.app.ui.CountryCodePickerDialog
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.AnalyticsTracker2
import com.valrilix.app.utils.BaseLoginManager
import com.valrilix.app.utils.StatusCodeResponse
import kotlinx.android.synthetic.main.login_screen_revamped.*

class LoginFragment : BaseMvpFragment(), View.OnClickListener, BaseLoginManager.LoginCallback, BackPressListener,
    SmsOtpReceiver.OtpReceiverCallback {

    // Assigned in initViewModel, which onViewCreated runs before setupUi, so every listener and
    // observer can rely on it; any access before onViewCreated throws
    // UninitializedPropertyAccessException.
    private lateinit var loginViewModel: LoginViewModel
    // Set in onCreateView and read with !! in updateMissCallVisibility, so that observer must only
    // fire once the layout has been inflated.
    private var rootView: View? = null
    // Built in onCreate, then started or stopped by progressLiveData, the OTP callbacks and
    // onDestroy; every call goes through ?. so a null helper is simply skipped.
    private var smsAutofillHelper: SmsAutofillHelper? = null

    // Filled in onAttach, which runs before onCreate, so the helper built in onCreate receives the
    // host activity rather than null.
    private var fragmentActivity: FragmentActivity? = null


    // Wires the mobile-entry page and decides screenName from the redirect string, which
    // initViewModel must already have copied from the arguments.
    private fun setupViews() {
        emailUsernameMobile.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // Only the final text of each edit is forwarded to the view model; the other two
                // TextWatcher callbacks are intentionally empty.
                loginViewModel.onMobileChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        continueButton.setOnClickListener(this)
        registerButton.setOnClickListener(this)
        skipLogin.setOnClickListener(this)
        tvCountryCode.setOnClickListener(this)

        // Load the parameters from bundle
        val emailArg = arguments?.getString("username")
        // Prefills the field only when a non-empty "username" argument was passed; otherwise the
        // field keeps its layout state.
        if (!emailArg.isNullOrEmpty()) {
            emailUsernameMobile.setText(emailArg)
        }
        // Any redirect containing "PPF" (for example "PPF_FROM_ML") selects MAND_FEAT_LOGIN_SCREEN
        // and relabels the skip button; null, empty or other values give MAND_LOGIN_SCREEN.
        // trackLoginTap and the register click later send events under this name.
        val from = loginViewModel.redirectUrl
        if (!from.isNullOrEmpty() && from.contains("PPF")) {
            loginViewModel.screenName = "MAND_FEAT_LOGIN_SCREEN"
            skipLogin.text = getString(R.string.text_post_property_later)
        } else {
            loginViewModel.screenName = "MAND_LOGIN_SCREEN"
        }
    }


    // Wires the password/OTP page; the touch and editor-action handlers both route through the
    // view model.
    private fun setupPasswordListeners() {
        // The Boolean returned by onTouchToggle decides whether the touch counts as consumed or
        // the EditText still handles it itself.
        passwordOrOtp.setOnTouchListener { v, event -> onPasswordOtpTouch(v, event) }

        passwordOrOtp.setOnEditorActionListener { v, actionId, event ->
            onPasswordOtpEditorAction(v, actionId, event)
        }
        tvOTPPasswordForgotPassword.setOnClickListener(this)
        buttonOTPPasswordLogin.setOnClickListener(this)
        registerButton.setOnClickListener(this)
        ivPreviousPasswordOtpPage.setOnClickListener(this)
        buttonMissCall.setOnClickListener(this)
        tvMissCall.setOnClickListener(this)
    }

    // Only IME_ACTION_GO submits, using the mobile field, the typed password or OTP and the
    // visible country code. Returning false reports the action as not consumed, so the default
    // editor handling still runs.
    private fun onPasswordOtpEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            val email = emailUsernameMobile?.text?.toString()
            val password = passwordOrOtp?.text?.toString()
            loginViewModel.loginWithOtp(email, password, tvCountryCode.text.toString())
        }
        return false
    }

    // Wires the conflict page, whose password field toggles visibility through the same view-model
    // touch logic as the OTP page.
    private fun setupConflictScreen() {
        conflictScreenForgotPassword.setOnClickListener(this)
        conflictScreenLoginButton.setOnClickListener(this)
        conflictScreenRegister.setOnClickListener(this)
        previousEmailConflict.setOnClickListener(this)
        etPassword.setOnTouchListener { v, event -> onPasswordTouch(v, event) }
    }

    // The touch x, the field's right edge and the eye icon's width let the view model decide
    // whether the icon was hit. This lookup assumes the conflict password field always carries a
    // right compound drawable.
    private fun onPasswordTouch(v: View?, event: MotionEvent): Boolean {
        val currentText = etPassword.text.toString()
        // index 2 is the right compound drawable
        val iconWidth = etPassword.compoundDrawables[2].bounds.width()
        return loginViewModel.onTouchToggle(event.action, event.x, etPassword.right, iconWidth, currentText)
    }

    private fun onPasswordOtpTouch(v: View?, event: MotionEvent): Boolean {
        val currentText = passwordOrOtp.text.toString()
        // index 2 is the right compound drawable
        val iconWidth = passwordOrOtp.compoundDrawables[2]?.bounds?.width()
        return loginViewModel.onTouchToggle(event.action, event.x, passwordOrOtp.right, iconWidth, currentText)
    }

    // When auto login is on, the mobile entry and register button are swapped for visitor-id,
    // username and password fields, and the continue click then calls submitOpsLogin instead of
    // submitMobile.
    private fun setupAutoLogin() {
        if (AppUtils2.isAutoLoginEnabled()) {
            emailUsernameMobileRoot.visibility = View.GONE
            registerButton.visibility = View.GONE
            autoLoginVisitorIdRoot.visibility = View.VISIBLE
            autoLoginUsernameRoot.visibility = View.VISIBLE
            autoLoginPasswordRoot.visibility = View.VISIBLE
            continueButton.text = getString(R.string.login)
        }
    }

    // Called only from the successful-login branch, so the ops username is stored only after a
    // login that succeeded.
    private fun saveAutoLoginUsername() {
        if (AppUtils2.isAutoLoginEnabled())
            AppUtils.putStringPref("KEY_PSEUDO_LOGIN_OPS_USERNAME", autoLoginUsername.text.toString())
    }

    // setupAutoLogin runs last, so its visibility changes override whatever the earlier setup
    // steps left in place.
    private fun setupUi() {
        setupViews()
        setupPasswordListeners()
        setupConflictScreen()
        setMissCallClickListeners()
        setupWhatsAppFab()
        setupAutoLogin()
    }

    // The help button and its three click targets are enabled only when a WhatsApp number
    // preference is non-null; otherwise they never receive listeners.
    private fun setupWhatsAppFab() {
        if (AppUtils.getPreferenceString(context, "WHATS_APP_NUMBER") != null) {
            fab_with_text.show()
            fab_whats_app.setOnClickListener(this)
            ll_help.setOnClickListener(this)
            iv_whatsapp_cross.setOnClickListener(this)
        }
    }

    // Callback from BaseLoginManager: the progress view is hidden before the message is toasted so
    // the two never overlap.
    override fun onStatusMessage(response: StatusCodeResponse, message: String) {
        hideProgressView()
        showToast(message, Toast.LENGTH_SHORT)
    }

    // On a failed status the tap is tracked, the host activity is finished, and a PPF final event
    // with "N" is sent. The activity reference is read once, so the finish and the tracking use
    // the same instance.
    override fun onStatusFailed(response: StatusCodeResponse) {
        hideProgressView()
        trackLoginTap()
        val attachedActivity = activityToAttached
        attachedActivity?.finish()
        PpfUtils.trackFinalEvent(
            "LOGIN", "CLICK", "LOGIN", "PPF", "N", attachedActivity
        )
    }

    // Redirects containing "SL" are reported under the shortlist category and all others under
    // screenName. Any exception is only printed, so tracking can't interrupt the login flow.
    private fun trackLoginTap() {
        try {
            val from = loginViewModel.redirectUrl
            if (!from.isNullOrEmpty() && from.contains("SL")) {
                AnalyticsTracker2.sendEvent("MAND_SHORTLIST_NAV", "MAND_LOGIN_TAP")
            } else {
                AnalyticsTracker2.sendEvent(loginViewModel.screenName, "MAND_LOGIN_TAP")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    // Network failures end the spinner and surface as an error toast built from the Volley error.
    override fun onVolleyError(error: VolleyError) {
        hideProgressView()
        AppUtils.showErrorToast(activityToAttached, error)
    }

    // Only the missed-call dialer result (request 10901) restarts the OTP timer with the current
    // mobile text. Every other request code, whatever its result code, leaves the screen through
    // navigateOnExit.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // request code of the missed call intent
        if (requestCode == 10901) {
            val mobile = emailUsernameMobile?.text?.toString()
            loginViewModel.onStartOtpTimer(mobile)
        } else {
            navigateOnExit()
        }
    }

    // Routes by redirect string, first match wins. A string containing "PPF" (so also
    // "PPF_FROM_ML") opens the source via LoginActivity. Exactly "ML", ignoring case, opens
    // ManageListings; "SL" opens the home shortlist tab; "VR" opens responses; "SFA" opens the
    // search forms; anything else, null included, only finishes. For example, "SL_VR" lands on the
    // shortlist. Nothing happens when the activity is null or already finishing.
    private fun navigateOnExit() {
        val activity = activityToAttached
        if (activity != null && !activity.isFinishing) {
            val from = loginViewModel.redirectUrl
            if (!from.isNullOrEmpty() && (from.contains("PPF") || from.contains("PPF_FROM_ML"))) {
                // The PPF branch neither finishes nor animates, and it does nothing at all when
                // there are no arguments; the cast requires a LoginActivity host.
                if (arguments != null) {
                    (activityToAttached as LoginActivity).openWithSource(arguments?.getString("resOrCom"))
                }
                return
            } else if (!from.isNullOrEmpty() && from.equals("ML", true)) {
                // Each redirect branch starts its target with CLEAR_TOP, finishes this activity,
                // and then applies the exit animation, which must come after finish to take
                // effect.
                startActivity(Intent(activity, ManageListings::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                activity.finish()
                activity.overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out)
                return
            } else if (!from.isNullOrEmpty() && from.contains("SL")) {
                startActivity(
                    Intent(activity, HomePageActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("KEY_TAB_ID", "SHORTLIST")
                )
                activity.finish()
                activity.overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out)
                return
            } else if (!from.isNullOrEmpty() && from.contains("VR")) {
                startActivity(Intent(activity, ViewResponsesActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                activity.finish()
                activity.overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out)
                return
            } else if (!from.isNullOrEmpty() && from.contains("SFA")) {
                startActivity(
                    Intent(
                        activity,
                        ResidentialSearchFormsMainActivity::class.java
                    ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
                activity.finish()
                activity.overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out)
                return
            } else {
                activity.finish()
                activity.overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out)
            }
        }
    }

    // The selected country flows back through onCountryCodeSelected. The cast requires the view
    // model's list to be an ArrayList at runtime.
    private fun showCountryCodePicker(codes: List<CountryCode>) {
        CountryCodePickerDialog(
            activityToAttached, null, this::onCountryCodeSelected, codes as ArrayList<CountryCode>
        ).show()
    }

    private fun onCountryCodeSelected(dialog: View, country: CountryCode) {
        // The view model records the choice and returns the label text shown on the code picker.
        tvCountryCode.text = loginViewModel.selectCountryCode(country)
    }

    // The Boolean from the view model is passed straight back, so the view model alone decides
    // whether a back press is handled by stepping back inside the flow.
    override fun onBackPressed(): Boolean {
        return loginViewModel.onBackPressed()
    }

    // Mode observer: the country code and the missed-call section are shown only in mobile mode
    // and hidden for every other mode.
    private fun updateMissCallVisibility(mode: Int) {
        if (mode == loginViewModel.mobileMode) {
            rootView!!.findViewById<View>(R.id.tvCountryCode).show()
            otpPageMissCallSection.show()
        } else {
            rootView!!.findViewById<View>(R.id.tvCountryCode).hide()
            otpPageMissCallSection.hide()
        }
    }

    // Mobile mode removes the eye icon because an OTP needs no visibility toggle; other modes show
    // the closed eye. Without a missed-call number the section is hidden here, which can override
    // a show from updateMissCallVisibility depending on emission order.
    private fun updateSecondForm(data: LoginViewModel.SecondFormData) {
        when (data.mode) {
            loginViewModel.mobileMode -> {
                passwordOrOtp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            else -> {
                passwordOrOtp.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_close, 0)
            }
        }
        tvLabelEnterPassword.text = data.heading
        passwordOrOtp?.hint = data.hintText
        tvOTPPasswordForgotPassword.text = data.forgotPasswordLabel
        // Resets the field to the view model's text on every form update, so anything already
        // typed is replaced.
        passwordOrOtp.setText(data.etText)
        if (loginViewModel.missedCallNumber != null) {
            tvMissCall.text = data.missCallLabel
        } else {
            otpPageMissCallSection.hide()
        }

    }

    // Observers use the fragment itself as lifecycle owner, so they deliver only while it is
    // started. The bundle values are copied into the view model at the end of this method, before
    // setupUi reads redirectUrl.
    private fun initViewModel() {
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        loginViewModel.modeState.observe(this, Observer(this::updateMissCallVisibility))

        // Each step change first restores the missed-call card, then shows the ViewFlipper child
        // whose index equals the step; steps 1 and 2 also relabel the login button of the page
        // they reveal.
        loginViewModel.stepState.observe(this, Observer {
            setupMissCallUi()
            viewFlipper.displayedChild = it
            if (it == 1) {
                setupOtpLogin(rootView?.findViewById(R.id.root_password))
            } else if (it == 2) {
                setupConflictLogin(rootView?.findViewById(R.id.login_email_root))
            }
        })
        // Null form data is skipped, so updateSecondForm never receives a null.
        loginViewModel.formDataLiveData.observe(this, Observer { data -> data?.let(this::updateSecondForm) })

        // The number shown in the missed-call description comes from a one-shot value; only a
        // non-null take() updates the text.
        loginViewModel.mobileNumberLiveData.observe(this, Observer {
            val number = it.take()
            number?.let {
                descriptionMissCall.text = getString(R.string.miss_call_full_text, number)
            }
        })

        // The pair's first value 1 targets the OTP/password field, and any other value targets the
        // conflict field. A second value of null or false masks the text with the closed eye; true
        // shows plain text with the open eye.
        loginViewModel.passwordVisibilityState.observe(this, Observer {
            val editText = if (it.first == 1) {
                passwordOrOtp
            } else {
                etPassword
            }
            if (it.second.isNullOrFalse()) {
                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_close, 0)
                editText.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_open, 0)
                editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
        })
        loginViewModel.errorMessageLiveData.observe(this, Observer {
            it.take()?.let { message -> showToast(message, Toast.LENGTH_SHORT) }
        })
        // This stream drives the SMS receiver: null or false stops listening, true starts the
        // autofill check.
        loginViewModel.progressLiveData.observe(this, Observer {
            if (it.take().isNullOrFalse())
                smsAutofillHelper?.unregisterSmsReceiver()
            else
                smsAutofillHelper?.checkAutofill()
        })
        // Null or false hides the progress view; true shows it.
        loginViewModel.loadingLiveData.observe(this, Observer {
            if (it.take().isNullOrFalse())
                hideProgressView()
            else
                showProgressView(true)
        })

        // Tracking events are tagged with the host activity's class name, or null when the
        // fragment is detached.
        loginViewModel.mCsTrackingLiveData.observe(this, Observer {
            val csTracking = it.take()
            csTracking?.let {
                AppLog.logDebug("LOGIN_CS", it.toString())
                val activity = activityToAttached
                CsTrackingUtils.sendEvent(it, activity?.javaClass?.simpleName)
            }
        })

        // A pair whose second value is null means success. A login manager is created for each
        // result with the current arguments and this fragment as callback, so its onStatus and
        // onVolleyError calls land here.
        loginViewModel.loginResultLiveData.observe(this, Observer {
            val loginResult = it.take()
            loginResult?.let { result ->
                val loginManager = BaseLoginManager.createLoginManager(
                    activityToAttached, arguments, this
                )
                if (result.second == null) {
                    // logged in successfully
                    AppUtils.setLoginStatus(true)
                    trackAfLogin()
                    saveAutoLoginUsername()
                    // Success sets the login flag, fires the AppsFlyer login event and stores the
                    // ops username before the manager handles the response.
                    loginManager.onLoginV2Response(result.first, false)
                } else {
                    // login failed
                    AppUtils.setLoginStatus(false)
                    loginManager.onFetchError(result.second)
                }
            }
        })
        // Each delivered list opens the picker once; a null take() shows nothing.
        loginViewModel.countryCodesLiveData.observe(this, Observer {
            val countryCodes = it.take()
            countryCodes?.let {
                showCountryCodePicker(it)
            }
        })
        // A value of -1 restores the idle card with a red "Try Again" button and re-enables its
        // click. The value 60 switches to grey waiting styling and removes the click listener.
        // Every value other than -1 relabels the button with the count; for example, 45 formats
        // try_again_message with "45".
        loginViewModel.timerLiveData.observe(this, Observer { singleUseValue ->
            singleUseValue.take()?.let {
                val timerCount = it
                when (timerCount) {
                    -1 -> {
                        titleMissCall.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        titleMissCall.text = getString(R.string.text_misscallverification)
                        descriptionMissCall.text = getString(R.string.miss_call_full_text, emailUsernameMobile.text)
                        // context!! throws if a tick arrives while the fragment is detached.
                        missCallButton.background = ContextCompat.getDrawable(
                            context!!, R.drawable.register_login_button_red_gradient
                        )
                        missCallButton.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                        missCallButton.text = "Try Again"       // Non localizable
                        missCallButton.setOnClickListener(this)
                    }
                    else -> {
                        if (timerCount == 60) {
                            titleMissCall.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.alerts_and_states_error,
                                0,
                                0,
                                0
                            )
                            titleMissCall.text = getString(R.string.callverification_waiting_heading)
                            descriptionMissCall.text = getString(R.string.callverification_waiting_msg)
                            missCallButton.setBackgroundColor(
                                ContextCompat.getColor(
                                    context!!, R.color.material_gray_400
                                )
                            )
                            missCallButton.setTextColor(
                                ContextCompat.getColor(
                                    context!!, R.color.material_gray_800
                                )
                            )
                            missCallButton.setOnClickListener(null)
                        }
                        missCallButton.text = getString(R.string.try_again_message, timerCount.toString())
                    }
                }
            }
        })

        // These three values are read later by setupViews, navigateOnExit and tracking, so they
        // must be set before setupUi runs.
        loginViewModel.source = arguments?.getString("CS_TRACKING_REFERRER")
        loginViewModel.sourcePage = arguments?.getString("REFERRER_SECTION")
        loginViewModel.redirectUrl = arguments?.getString("ppfSource")

        // getInt defaults to -1 for a missing key, and a null bundle gives null, so the PPF page
        // view is tracked only when TargetActivity is exactly 1.
        val source = arguments?.getInt("TargetActivity", -1)
        if (source == 1) {
            PpfUtils.trackFinalEvent(
                "LOGIN", "PAGE_VIEW", null, "PPF", "N", activityToAttached
            )
        }
        // Called last so the view-tracking event sees the source fields set above.
        loginViewModel.onTrackView()
    }  //initViewModel

    // With GDPR accepted, the conflict login button shows the combined done-plus-login label and
    // the GDPR links are bound to the page; otherwise it shows the plain login label. view!!
    // requires the page root to be found.
    private fun setupConflictLogin(view: View?) {
        val conflictScreenLoginButtonLocal: TextView = view!!.findViewById(R.id.conflictScreenLoginButton)
        val appUtilObj = AppUtils
        val isGdprAccepted = appUtilObj.hasAcceptedGdpr()
        if (isGdprAccepted) {
            conflictScreenLoginButtonLocal.text = "${getString(R.string.gdpr_eoi_done_label)} ${
                getString(R.string.text_login)
            }"
            appUtilObj.setGdprLinks(
                isGdprAccepted, view, "${getString(R.string.gdpr_eoi_done_label)} ${
                    getString(R.string.text_login)
                }"
            )
        } else {
            conflictScreenLoginButtonLocal.text = getString(R.string.text_login)
        }
    }

    /*GDPR*/
    private fun setupOtpLogin(view: View?) {
        // Same GDPR labelling as the conflict page, applied to the password/OTP page's login
        // button.
        val buttonOTPPasswordLoginLocal: TextView = view!!.findViewById(R.id.buttonOTPPasswordLogin)

        val appUtilObj = AppUtils
        val isGdprAccepted = appUtilObj.hasAcceptedGdpr()
        if (isGdprAccepted) {
            buttonOTPPasswordLoginLocal.text = "${getString(R.string.gdpr_eoi_done_label)} ${
                getString(R.string.text_login)
            }"

            appUtilObj.setGdprLinks(
                isGdprAccepted, view, "${getString(R.string.gdpr_eoi_done_label)} ${
                    getString(R.string.text_login)
                }"
            )
        } else {
            buttonOTPPasswordLoginLocal.text = getString(R.string.text_login)
        }
    }

    // Runs on every step change and undoes any waiting styling or disabled click left by the timer
    // observer.
    private fun setupMissCallUi() {
        missCallButton.background = ContextCompat.getDrawable(
            context!!, R.drawable.register_login_button_red_gradient
        )
        missCallButton.setTextColor(ContextCompat.getColor(context!!, R.color.white))
        titleMissCall.text = getString(R.string.text_misscallverification)
        missCallButton.text = getString(R.string.text_give_misscall)
        titleMissCall.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        missCallButton.setOnClickListener(this)
    }

    // The dialer intent comes from the view model, and its result returns through onActivityResult
    // as request 10901. With no app able to call, only a long toast is shown.
    private fun startMissCallIntent() {
        try {
            // 10901 is the request code handled in onActivityResult
            startActivityForResult(loginViewModel.buildCallIntent(), 10901)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(activity, getString(R.string.no_call_functionality_error_msg), Toast.LENGTH_LONG).show()
        }
    }

    private fun setMissCallClickListeners() {
        missCallButton.setOnClickListener(this)
        ivPreviousMissCallPage.setOnClickListener(this)
    }

    // Each tapped view is briefly disabled to absorb double taps before dispatch by id. After any
    // branch, a view with a tag also sends a PPF focus event named "LOGIN." plus the tag.
    override fun onClick(v: View) {
        AppUtils.disableClickTemporarily(v)
        when (v.id) {
            R.id.tvCountryCode -> {
                val codes = loginViewModel.countryCodes
                codes?.let {
                    showCountryCodePicker(it)
                }
            }
            R.id.conflictScreenLoginButton -> {

                val username = etEmailUserName?.text?.toString()
                val password = etPassword?.text?.toString()
                loginViewModel.loginWithPassword(username, password)
            }
            R.id.conflictScreenForgotPassword, R.id.tvOTPPasswordForgotPassword -> {
                // The field is cleared first. A true result from onForgotOrResend opens the
                // forgot-password page in a browser; a false result does nothing more here.
                passwordOrOtp.setText("")
                if (loginViewModel.onForgotOrResend()) {
                    try {
                        val forgotPasswordIntent = Intent(Intent.ACTION_VIEW, Uri.parse(ApiUrls.getForgotPasswordPhpUrl()))
                        startActivity(forgotPasswordIntent)
                    } catch (ae: android.content.ActivityNotFoundException) {
                        AppUtils2.logMessage("You don't have any browser to open web page or URL is not correct.\n cause:" + ae.message)
                    }
                }
            }
            R.id.conflictScreenRegister, R.id.registerButton -> {
                // The view model is notified before the host opens the register screen, passing
                // this fragment's container id and the host intent's extras; the cast requires a
                // BaseActionBarActivity host.
                loginViewModel.onRegisterClick()
                (activityToAttached as BaseActionBarActivity).openRegisterScreen(id, activityToAttached.intent.extras)
                AnalyticsTracker2.sendEvent(loginViewModel.screenName, "MAND_REGISTER_TAP")

            }
            // All three back arrows step back inside the flow; the returned Boolean is ignored
            // here.
            R.id.ivPreviousMissCallPage, R.id.previousEmailConflict, R.id.ivPreviousPasswordOtpPage -> loginViewModel.onBackPressed()
            R.id.continueButton -> {
                // The same button submits ops credentials in auto-login mode and otherwise submits
                // the mobile number with the shown country code.
                if (AppUtils2.isAutoLoginEnabled()) {
                    val visitorId = autoLoginClientId?.text?.toString()
                    val opsUsername = autoLoginUsername?.text?.toString()
                    val opsPassword = autoLoginPassword?.text?.toString()
                    loginViewModel.submitOpsLogin(visitorId, opsUsername, opsPassword)
                } else {
                    val mobile = emailUsernameMobile?.text?.toString()
                    loginViewModel.submitMobile(mobile, tvCountryCode.text.toString())
                }
            }
            R.id.buttonOTPPasswordLogin -> {
                val email = emailUsernameMobile?.text?.toString()
                val password = passwordOrOtp?.text?.toString()
                loginViewModel.loginWithOtp(email, password, tvCountryCode.text.toString())
            }
            R.id.missCallButton -> startMissCallIntent()
            R.id.tvMissCall -> loginViewModel.showMultipleProfiles()
            R.id.fab_whats_app, R.id.ll_help -> {
                onHelpClicked()
            }
            R.id.iv_whatsapp_cross -> {
                onWhatsAppClicked()
            }
            // In a LoginActivity host, a login started for the listing-delete module first returns
            // home with a cleared task. The activity then animates, handles back and finishes.
            // Other hosts leave through navigateOnExit.
            R.id.skipLogin -> {
                loginViewModel.onSkip()
                if (activityToAttached is LoginActivity) {
                    if (arguments != null) {
                        if (arguments?.containsKey("LOGIN_FOR_MODULE") == true) {
                            if (arguments?.getString("LOGIN_FOR_MODULE").equals("MAND_LOGIN_MANAGE_LISTINGS_DELETE"))
                                AppUtils.navigateToHomeWithFlags(
                                    activityToAttached, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                )
                        }
                    }
                    activityToAttached.overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out)
                    activityToAttached.onBackPressed()
                    activityToAttached.finish()
                } else {
                    navigateOnExit()
                }
            }
        }

        // Tags are optional, so only tagged views produce the PPF focus event.
        if (v.tag != null) {
            PpfUtils.trackPostEvent(
                "PPF", "FOCUS", "LOGIN." + v.tag, "PPF",
                activityToAttached
            )
        }
    }

    // Only the application context is passed, which is null when the fragment has no activity.
    private fun onHelpClicked() {
        val context = activity
        loginViewModel.onWhatsAppIconClick(context?.applicationContext)
    }

    // The root view goes to the view model, which handles the close tap on the WhatsApp bubble.
    private fun onWhatsAppClicked() {
        loginViewModel.onWhatsAppClick(rootView)
    }

    // The helper is created before super.onCreate, using the activity captured in onAttach.
    override fun onCreate(savedInstanceState: Bundle?) {
        smsAutofillHelper = SmsAutofillHelper(fragmentActivity, this)
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentActivity = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching to the container, as the fragment API requires; the result is
        // kept for later lookups.
        rootView = inflater.inflate(R.layout.login_screen_revamped, container, false)
        return rootView
    }

    override fun onResume() {
        super.onResume()

        // Sent on every resume under the fixed name MAND_LOGIN_SCREEN, independent of the
        // screenName chosen in setupViews.
        AnalyticsTracker2.sendScreenView("MAND_LOGIN_SCREEN")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViewModel must precede setupUi because the listeners and setupViews read the view
        // model and its redirectUrl.
        initViewModel()
        setupUi()
        trackPageView()
    }

    // The page-view event includes the referrer and deeplink URL only when arguments exist;
    // otherwise it is sent bare.
    private fun trackPageView() {
        val action = CsAction.ActionBuilder("LOGIN", "PAGE_VIEW").build()
        val tracking = TrackingModel2(action)
        arguments?.let {
            tracking.setReferrer(it.getString("CS_TRACKING_REFERRER"))
            tracking.setCurrentUrl(it.getString("DEEPLINK_URL"))
        }
        CsTrackingUtils.sendEvent(tracking, LoginFragment::class.java.simpleName)
    }

    // The SMS receiver is stopped before the observers are detached. The try also covers the case
    // where loginViewModel was never initialised because no view was created, where access throws.
    override fun onDestroy() {
        super.onDestroy()
        smsAutofillHelper?.unregisterSmsReceiver()
        try {
            loginViewModel.stepState.removeObservers(this)
            loginViewModel.modeState.removeObservers(this)
            loginViewModel.passwordVisibilityState.removeObservers(this)
            loginViewModel.errorMessageLiveData.removeObservers(this)
            loginViewModel.loadingLiveData.removeObservers(this)
            loginViewModel.mCsTrackingLiveData.removeObservers(this)
            loginViewModel.formDataLiveData.removeObservers(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // The tracking config limits this event to AppsFlyer alone.
    private fun trackAfLogin() {
        val map = mutableMapOf<String, Any>()
        map["tracking_manager"] = TrackingConfig(listOf(AnalyticsProvider.APPS_FLYER), null, false)
        map["EVENT_NAME"] = "af_login"
        ValriLix.getDataFactory().getAnalyticsProvider().trackEvent(map)
    }

    // A valid OTP is typed in and submitted immediately with the current mobile and country code.
    // The receiver is stopped whether or not the OTP was valid.
    override fun onOTPReceived(otp: String) {
        if (AppUtils2.isValidOtp(otp)) {
            passwordOrOtp.setText(otp)
            val email = emailUsernameMobile?.text?.toString()
            loginViewModel.loginWithOtp(email, otp, tvCountryCode.text.toString())
        }
        stopSmsReceiver()
    }

    private fun stopSmsReceiver() {
        smsAutofillHelper?.unregisterSmsReceiver()
    }

    // A failed SMS read only stops listening; the user can still type the OTP by hand.
    override fun onOTPFailed() {
        stopSmsReceiver()
    }

    companion object {
        @JvmStatic
        fun newInstance(args: Bundle?): LoginFragment {
            // Every setup step reads this bundle; a null bundle leaves all argument-driven values
            // at their defaults, such as the null redirect and no prefilled username.
            return LoginFragment().apply {
                arguments = args
            }
        }
    }
}
