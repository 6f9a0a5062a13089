/*
 * Shows a bottom sheet that verifies a mobile number by a four-digit OTP, either typed or filled
 * from an SMS, or by a missed call that the user dials. onCreate reads the arguments that fix the
 * Source, the numbers and the flags. onViewCreated wires the boxes and the WhatsApp opt-in, then
 * setupAndStart begins SMS autofill. The confirm button's current text decides whether a tap
 * verifies, cancels a missed-call wait or returns to OTP entry. Typed codes go through
 * LoginPresenter or a raw-JSON DataRequest, while a missed-call wait polls from the single shared
 * resendTimer, and currentMode decides how errors and timer ends are handled.
 */
package com.valrilix.app.fragment

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController

import com.android.volley.VolleyError
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.customviews.materialComponents.MaterialInputView
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.eoi.EoiActions
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.extensions.getNavControllerOrNull
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isShownView
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.extensions.show
import com.valrilix.app.fragment.login_revamped.LoginPresenter
import com.valrilix.app.fragment.login_revamped.LoginPresenter.LoginView
import com.valrilix.app.fragment.login_revamped.model.LoginResponse2
import com.valrilix.app.fragment.login_revamped.model.VerificationResponse2
import com.valrilix.app.login_register_flow.datamodels.LoginResult
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.CountryCodeModel
import com.valrilix.app.model.EOIVerificationResponseModel
import com.valrilix.app.model.MobileVerifyResponse
import com.valrilix.app.model.ModifyMobileNumberEvent
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.VerifiedMobileNumberEvent
import com.valrilix.app.ppf_revamp.event.LoginEvent
import com.valrilix.app.ppf_revamp.model.WhatsappStatusResponse
import com.valrilix.app.ppf_revamp.repo.ListingRepository
import com.valrilix.app.receiver.SmsOtpReceiver
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.utils.AnalyticsTracker
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.volley.ApiJsonRequest
import com.valrilix.app.volley.RequestQueueHelper
import com.valrilix.app.volley.ResponseListener
import com.valrilix.app.volley.VolleyRequest

import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * Implements SmsOtpReceiver.OtpReceiverCallback and passes itself to the SmsAutofillHelper created
 * in onCreate, so read codes arrive in onOTPReceived and failures arrive in onOTPFailed.
 */
class OtpBottomSheetFragment : TrackedFragment(), SmsOtpReceiver.OtpReceiverCallback {
    /**
     * Read from the SOURCE argument. Any non-null value sends a typed code through LoginPresenter.
     * Only the three PPF values also send resends there. PPF_LOGIN and LOGIN_TRANS make the shown
     * number tappable for editing, and LOGIN_TRANS and REGIS_TRANS make isMissedCallFlow true.
     */
    enum class Source {
        PPF_LOGIN, PPF_REGISTER, PPF_VERIFY, LOGIN_TRANS, REGIS_TRANS
    }

    private var source: Source? = null
    private var countryCode: String? = null
    private var rejectedVerification = false
    private var eoiType = 0
    /**
     * The number handed to the dialer by onMissedCallClicked.
     */
    private var missedCallNumber: String? = null
    /**
     * The first argument of every AnalyticsTracker event here. It is "MAND" unless the arguments
     * supply a value, and "MAND_TEAL" also clears the number's drawables after each confirm tap.
     */
    private var otpLayerSource: String? = null
    /**
     * Holds the last key built by buildTrackingKey, and is overwritten just before each
     * AnalyticsTracker.sendEvent.
     */
    private var trackingLabel: String? = null
    private var profileId: String? = null
    /**
     * The number from the arguments. It is the first choice for mobileSupplier, the last fallback
     * for displayMobile, and the fallback for a logged-out missed-call check.
     */
    private var mobileNumber: String? = null
    /**
     * Starts autofill in setupAndStart and is asked to show and dismiss a dialog around requests.
     * Its SMS receiver is unregistered once a code arrives, autofill fails or the fragment is
     * destroyed.
     */
    private var flowController: SmsAutofillHelper? = null
    /**
     * At most one countdown runs at a time, because startResendTimer cancels the previous one
     * before starting either the 10-second resend wait or the 60-second missed-call wait.
     */
    private var resendTimer: CountDownTimer? = null
    /**
     * Kept so that onDestroyView can remove it from the activity's decor view, which outlives this
     * fragment's view.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var whatsAppSubscribed = false
    private var listingRepository = ListingRepository()
    /**
     * The two values of currentMode. MODE_MISSED_CALL is set only in onActivityResult after the
     * dialer returns, and showVerifyState sets MODE_OTP back.
     */
    private val MODE_OTP = 10001
    private val MODE_MISSED_CALL = 10002

    /**
     * Configures each child of ll_material_input, and every child must be a MaterialInputView, as
     * a one-digit numeric box. Each box is tagged with its index so its listeners can find the
     * neighbouring boxes. Typing a digit moves focus forward, and deleting from an empty box moves
     * focus back.
     */
    private fun setupOtpBoxes() {
        for (i in 0 until requireView().findViewById<LinearLayout>(ViewIds.ll_material_input).childCount) {
            val otpBox =
                requireView().findViewById<LinearLayout>(ViewIds.ll_material_input)
                    .getChildAt(i) as MaterialInputView
            val otpEdit: android.widget.TextView =
                otpBox.getChildAt(0).findViewById<TextInputEditText>(R.id.editText)
            val otpRoot: TextInputLayout = otpBox.getChildAt(0).findViewById(R.id.root)
            otpEdit.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                18f
            )
            otpEdit.setGravity(Gravity.CENTER)
            otpRoot.setGravity(Gravity.CENTER)
            otpBox.setMaxLength(1)
            otpBox.setInputType(InputType.TYPE_CLASS_NUMBER)
            // Both listeners below read this index tag to locate the neighbouring box.
            otpBox.setTag(i)
            otpBox.setEndIconMode(TextInputLayout.END_ICON_NONE)
            otpBox.setTextChangeListener { s: Editable? ->
                if (s.toString().isNotEmpty()) {
                    // The last box has no next box, so focus stays there after its digit. With
                    // four boxes, tag 3 fails the test 3 < 3.
                    if ((otpBox.getTag() as Int) < requireView().findViewById<LinearLayout>(ViewIds.ll_material_input).childCount - 1) {
                        requireView().findViewById<LinearLayout>(ViewIds.ll_material_input).getChildAt(
                            otpBox.getTag() as Int + 1
                        )
                            .findViewById<TextInputEditText>(R.id.editText).requestFocus()
                    }
                }
            }
            otpBox.setOnDeleteListener { s: Editable? ->
                if (s.toString().isEmpty()) {
                    // Focus moves back only to an index in 0..childCount-2. With four boxes,
                    // deleting from tag 2 targets 1 and passes, while deleting from tag 0 targets
                    // -1 and fails.
                    if (otpBox.getTag() as Int - 1 >= 0 && otpBox.getTag() as Int - 1 < requireView().findViewById<LinearLayout>(
                            ViewIds.ll_material_input
                        ).childCount - 1
                    ) {
                        requireView().findViewById<LinearLayout>(ViewIds.ll_material_input).getChildAt(
                            otpBox.getTag() as Int - 1
                        )
                            .findViewById<TextInputEditText>(R.id.editText).requestFocus()
                    }
                }
            }
        }
    }

    /**
     * Shows the message under the boxes and re-enables the boxes, undoing the lock that
     * showMissedCallWaiting applies.
     */
    private fun showError(message: String?) {
        requireView().findViewById<TextView>(ViewIds.tv_error).text = message
        requireView().findViewById<View>(ViewIds.tv_error).visibility = View.VISIBLE
        setOtpBoxesEnabled(true)
    }

    /**
     * Takes the keyboard height to be the screen height minus the bottom of the visible window
     * frame, and pads the sheet's root by that much. Example: a 2400 px screen with a visible
     * bottom of 1500 px gives 900 px of bottom padding. With the keyboard closed the difference is
     * 0 and the padding is cleared.
     */
    private fun adjustPaddingForKeyboard(decorView: View, activityContent: View) {
        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = decorView.context.resources.displayMetrics.heightPixels
        val keypadHeight = screenHeight - rect.bottom
        if (keypadHeight != 0) {
            // Padding is set only when it changes, because setPadding requests a layout, and that
            // layout fires this global-layout callback again.
            if (activityContent.paddingBottom != keypadHeight) {
                activityContent.setPadding(0, 0, 0, keypadHeight)
            }
        } else {
            if (activityContent.paddingBottom != 0) {
                activityContent.setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * Puts the sheet into the waiting-for-missed-call state. The boxes and resend link are hidden
     * and locked, and the confirm button takes the cancel text that onConfirmClicked matches on.
     * The progress bar is made visible, and startResendTimer treats a visible bar as the signal to
     * poll.
     */
    private fun showMissedCallWaiting() {
        requireView().findViewById<TextView>(ViewIds.verifyMobileHeading).text =
            getString(R.string.verify_mobile_number)
        requireView().findViewById<TextView>(ViewIds.tv_enter_otp_label).text =
            getString(R.string.miss_call_msg)
        requireView().findViewById<TextView>(ViewIds.tv_enter_otp_label)
            .setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        requireView().findViewById<TextView>(ViewIds.tv_enter_otp_label).setPadding(0, 5, 0, 20)
        requireView().findViewById<View>(ViewIds.tv_enter_otp_label).visibility =
            View.VISIBLE
        requireView().findViewById<View>(ViewIds.ll_material_input).visibility = View.GONE
        requireView().findViewById<View>(ViewIds.tv_resend_otp).visibility = View.GONE
        requireView().findViewById<AppCompatButton>(ViewIds.confirmButton).text = getString(R.string.cancel)
        requireView().findViewById<View>(ViewIds.tv_miss_call_btn).visibility = View.GONE
        requireView().findViewById<ProgressBar>(ViewIds.progress_bar).visibility =
            View.VISIBLE
        // Each tick sets the progress to 61 minus the seconds left, so 30 seconds left gives 31
        // against this maximum.
        requireView().findViewById<ProgressBar>(ViewIds.progress_bar).max = 100
        requireView().findViewById<View>(ViewIds.tv_error).visibility = View.GONE
        setOtpBoxesEnabled(false)
        // Waits 60 seconds. onFinish then shows the missed-call failure state if the progress bar
        // is still shown.
        startResendTimer(
            TimeUnit.SECONDS.toMillis(60),
            requireView().findViewById(ViewIds.tv_resend_otp),
            requireView().findViewById(ViewIds.tv_resend_otp_label),
            getString(R.string.verifying_otp_in_msg)
        )
    }

    /**
     * Writes the first four characters of an SMS-read code into the four boxes. The code must have
     * at least four characters, and characters after the fourth are ignored.
     */
    private fun fillOtpBoxes(otp: String) {
        // With no stored user type this key is MAND_VERIFICATIONLAYER_MAND_AF.
        trackingLabel = buildTrackingKey("AF")
        AnalyticsTracker.sendEvent(otpLayerSource, trackingLabel)
        val otp1: android.widget.TextView = requireView()
            .findViewById<MaterialInputView>(ViewIds.otp_1)
            .findViewById<TextInputEditText>(R.id.editText)
        val otp2: android.widget.TextView = requireView()
            .findViewById<MaterialInputView>(ViewIds.otp_2)
            .findViewById<TextInputEditText>(R.id.editText)
        val otp3: android.widget.TextView = requireView()
            .findViewById<MaterialInputView>(ViewIds.otp_3)
            .findViewById<TextInputEditText>(R.id.editText)
        val otp4: android.widget.TextView = requireView()
            .findViewById<MaterialInputView>(ViewIds.otp_4)
            .findViewById<TextInputEditText>(R.id.editText)
        otp1.text = otp[0].toString()
        otp2.text = otp[1].toString()
        otp3.text = otp[2].toString()
        otp4.text = otp[3].toString()
    }

    /**
     * Hides the resend link and runs a 10-second countdown in its label. When the countdown ends,
     * onMissedCallFailed finds the progress bar not shown and brings the link back with the
     * did_receive_otp text.
     */
    private fun showResendOtp() {
        val tvResendOtp =
            requireView().findViewById<View>(ViewIds.tv_resend_otp)
        if (tvResendOtp != null) {
            tvResendOtp.visibility = View.GONE
        }
        startResendTimer(
            TimeUnit.SECONDS.toMillis(10),
            requireView().findViewById(ViewIds.tv_resend_otp),
            requireView().findViewById(ViewIds.tv_resend_otp_label),
            getString(R.string.resend_otp_again)
        )
    }

    /**
     * Shared by the resend wait and the missed-call wait. It cancels any running timer first and
     * then ticks once per second. The progress bar's visibility decides the mode. While the bar is
     * shown, every tick whose remaining whole seconds divide by 10 sends another verification
     * check, for example at 50 and 40 seconds left.
     */
    private fun startResendTimer(
        millisUntilFinished: Long,
        textView: android.widget.TextView,
        waitView: android.widget.TextView,
        label: String
    ) {
        try {
            resendTimer?.cancel()
            resendTimer = object : CountDownTimer(millisUntilFinished, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Ticks can still arrive after the sheet is hidden or detached. This check
                    // keeps them from calling requireView on a view that is gone.
                    if (context != null && isVisible) {
                        // Whole seconds come from integer division, so 45900 ms gives 45.
                        val second = millisUntilFinished / 1000
                        waitView.text = label + " " + second + " secs"
                        if (requireView().findViewById<ProgressBar>(ViewIds.progress_bar)
                                .isShown
                        ) {
                            val progress = second.toInt()
                            // While waiting for the missed call, re-check the verification every 10 seconds
                            if (progress % 10 == 0) {
                                sendMobileVerificationRequest()
                            }
                            requireView().findViewById<ProgressBar>(ViewIds.progress_bar)
                                .progress = (60 - progress) + 1
                        }
                    }
                }

                override fun onFinish() {
                    // Runs when either countdown ends. onMissedCallFailed tells the two apart by
                    // whether the progress bar is shown.
                    onMissedCallFailed()
                }
            }.start()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns to OTP entry from a missed-call wait or a failed call. It sets currentMode to
     * MODE_OTP, shows the boxes, resend controls and missed-call button, and restores the verify
     * text. Hiding the progress bar also stops any still-running tick from polling.
     */
    private fun showVerifyState() {
        currentMode = MODE_OTP
        requireView().findViewById<TextView>(ViewIds.verifyMobileHeading).text =
            getString(R.string.bwf_verify_by_call_msg_heading)
        requireView().findViewById<TextView>(ViewIds.tv_enter_otp_label).text =
            getString(R.string.verify_otp_label)
        requireView().findViewById<TextView>(ViewIds.tv_resend_otp_label)
            .setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        requireView().findViewById<TextView>(ViewIds.tv_resend_otp_label).setPadding(0, 0, 0, 0)
        requireView().findViewById<View>(ViewIds.ll_material_input).visibility = View.VISIBLE
        requireView().findViewById<View>(ViewIds.tv_resend_otp).visibility = View.VISIBLE
        requireView().findViewById<View>(ViewIds.tv_resend_otp_label).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tv_resend_otp_label).text =
            getString(R.string.did_not_label)
        requireView().findViewById<AppCompatButton>(ViewIds.confirmButton).text =
            getString(R.string.verify)
        requireView().findViewById<NNButton>(ViewIds.tv_miss_call_btn).visibility =
            View.VISIBLE
        requireView().findViewById<ProgressBar>(ViewIds.progress_bar).visibility = View.GONE
    }

    /**
     * Sends a login-style request in mode LOGIN_OTP, RESEND_OTP or LOGIN_MISSED_CALL through a new
     * LoginPresenter, and includes the OTP only when one is given. The callbacks close the sheet
     * and post a LoginEvent when a token comes back. An empty token counts as a wrong code only
     * for LOGIN_OTP.
     */
    private fun requestMobileVerification(mode: String, otp: String) {
        val params: HashMap<String, String?> = HashMap()
        params["additionalFields.fields"] = "user,contact,mobile-verification-status"
        params["mobile"] = mobileSupplier
        // Resends and missed-call checks pass an empty otp, so the key is left out.
        if (otp != "") {
            params["otp"] = otp
        }
        // The WhatsApp choice is sent only while the checkbox is shown, and
        // onWhatsAppSubscriptionFetched shows it only for a number that is not yet subscribed. A
        // hidden box sends neither SUB nor UNSUB.
        if (requireView().findViewById<CheckBox>(ViewIds.whatsAppIcon).isShownView() && requireView().findViewById<CheckBox>(
                ViewIds.whatsAppIcon
            ).isChecked
        ) {
            params["whatsappSubscription"] = "SUB"
        } else if (requireView().findViewById<CheckBox>(ViewIds.whatsAppIcon).isShownView() && !requireView().findViewById<CheckBox>(
                ViewIds.whatsAppIcon
            ).isChecked
        ) {
            params["whatsappSubscription"] = "UNSUB"
        }
        params["mode"] = mode
        params["source"] = referrerSource
        params["visitorId"] = ValriLix.getClientId()


        AppLog.logDebug("All_values", profileId)
        params["profileId"] = profileId
        // The country code passes through AppUtils2.parseAmount and is then truncated to an
        // integer before it becomes a string again.
        params["countryCode"] = AppUtils2.parseAmount(countryCode, false).toInt()
            .toString()
        params["isAppLogin"] = "true"

        LoginPresenter(object : LoginView {
            override fun onVerificationSuccess(response: VerificationResponse2?) {}
            override fun onVerificationError(request: DataRequest?, e: VolleyError?) {}
            override fun onLoginSuccess(response: LoginResponse2?) {
                // A missed-call check acts only once a token arrives. Until then each check leaves
                // the sheet and the countdown untouched.
                if (mode == "LOGIN_MISSED_CALL") {
                    if (!response?.token.isNullOrEmpty()) {
                        resendTimer?.cancel()
                        // Inside a navigation graph the sheet pops itself; otherwise it is
                        // dismissed as a dialog.
                        if (isTrue(containsNavController)) {
                            val navController: NavController? = getNavControllerOrNull()
                            navController?.navigateUp()
                        } else {
                            dismiss()
                        }
                        response?.let { LoginEvent(response, 100) }?.post()
                        hideProgress()
                    }
                } else {
                    if (response?.token.isNullOrEmpty()) {
                        // A resend has no code to judge, so here an empty token shows the
                        // wrong-code error only for LOGIN_OTP.
                        if (mode != resendOtpMode) showIncorrectOtp()
                    } else {
                        if (isTrue(containsNavController)) {
                            val navController: NavController? = getNavControllerOrNull()
                            navController?.navigateUp()
                        } else {
                            dismissAllowingStateLoss()
                        }
                        response?.let { LoginEvent(response, 100) }?.post()
                    }
                    hideProgress()
                }
            }

            override fun onLoginError(e: VolleyError?) {
                // An error is judged by currentMode at the moment it arrives. In OTP mode it shows
                // the wrong-code error. In missed-call mode it ends the wait as failed.
                if (currentMode == MODE_OTP) {
                    hideProgress()
                    showIncorrectOtp()
                } else if (currentMode == MODE_MISSED_CALL) {
                    onMissedCallFailed()
                    AppUtils.savePrefIfNotNull(mActivity, "Call Verification Failed", Toast.LENGTH_LONG)
                }
            }

            override fun onCountryCodesLoaded(countryCodeModel: CountryCodeModel?) {

            }

            override fun onCountryCodeError(error: VolleyError?) {

            }
        }).requestLogin(params)
        // Runs only in OTP mode: it shows the helper's dialog and restarts the 10-second resend
        // wait. Missed-call checks skip this, because a new countdown would cancel the 60-second
        // countdown that issues them.
        if (currentMode == MODE_OTP) {
            pauseTracking()
            showResendOtp()
        }
    }

    /**
     * Handles the end of a countdown and missed-call login errors. With the progress bar shown, it
     * hides the bar and the resend controls, shows the failure message and sets the button to
     * verify_via_otp, which onConfirmClicked maps back to showVerifyState. Otherwise the 10-second
     * wait has ended, and the resend link is revealed.
     */
    private fun onMissedCallFailed() {
        setSectionAndTrack("FAILED", "SECTION_VIEW")

        // Timer and network callbacks can arrive after the sheet is hidden or detached, so the
        // view changes are skipped then while tracking still fires.
        if (context != null && isVisible) {
            if (requireView().findViewById<ProgressBar>(ViewIds.progress_bar)
                    .isShown
            ) {
                requireView().findViewById<ProgressBar>(ViewIds.progress_bar).visibility =
                    View.GONE
                requireView().findViewById<View>(ViewIds.tv_resend_otp).visibility =
                    View.GONE
                requireView().findViewById<View>(ViewIds.tv_resend_otp_label).visibility =
                    View.GONE
                requireView().findViewById<TextView>(ViewIds.tv_enter_otp_label).text =
                    getString(R.string.miss_call_failed_msg)
                requireView().findViewById<TextView>(ViewIds.tv_enter_otp_label)
                    .setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,
                        15f
                    )
                requireView().findViewById<AppCompatButton>(ViewIds.confirmButton).text =
                    getText(R.string.verify_via_otp)
                requireView().findViewById<View>(ViewIds.tv_miss_call_btn).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<View>(ViewIds.tv_resend_otp).visibility =
                    View.VISIBLE
                (requireView().findViewById<View>(ViewIds.tv_resend_otp_label) as TextView).text =
                    getString(R.string.did_receive_otp)
            }
        }
    }

    /**
     * Skipped while the activity is gone or finishing, for example when a late response arrives
     * after the user left.
     */
    private fun showIncorrectOtp() {
        if (mActivity != null && !mActivity!!.isFinishing) {
            showError(getString(R.string.otp_entered_incorrect))
        }
    }

    /**
     * The last step of the VERIFY path. It tracks SUCCESS, asks ValriLix to sync the verified
     * status, posts VerifiedMobileNumberEvent(true) and closes the sheet.
     */
    private fun onVerificationSuccess() {
        trackingLabel = buildTrackingKey("SUCCESS")
        AnalyticsTracker.sendEvent(otpLayerSource, trackingLabel)
        ValriLix.syncMobileVerifiedStatus()
        EventBus.getInstance().post(VerifiedMobileNumberEvent(true))
        dismiss()
    }

    /**
     * Comes from the containsNavController argument. When true, a successful login navigates up
     * instead of dismissing.
     */
    private var containsNavController: Boolean? = false

    /**
     * Handles replies to verifyOtpRemote, and hides the helper's dialog first whatever the
     * outcome. For RESEND_OTP, a true otpStatus restarts the resend wait and toasts the number;
     * otherwise verificationStatus chooses the error toast. For VERIFY, only a VERIFIED status,
     * compared ignoring case, counts as success. Other response types and other modes change
     * nothing more.
     */
    private fun handleVerifyResponse(response: ApiBaseResponse?, mode: String?) {
        hideProgress()
        if (response is MobileVerifyResponse) {
            if (mode == resendOtpMode) {
                if (isTrue(response.otpStatus)) {
                    showResendOtp()
                    AppUtils.showToastWithFont(
                        mActivity, "OTP code sent to your mobile number($mobileSupplier)."
                            , Toast.LENGTH_LONG
                    )
                } else {
                    val errorMessage = getSendOtpErrorMessage(response.verificationStatus)
                    AppUtils.showToastWithFont(
                        mActivity, errorMessage,
                        Toast.LENGTH_LONG
                    )
                }
            } else if (mode == verifyMode) {
                if (response.verificationStatus.equals("VERIFIED", ignoreCase = true)) {
                    onVerificationSuccess()
                } else {
                    showIncorrectOtp()
                }
            }
        }
    }

    /**
     * Runs after the polling endpoint reports VERIFIED, and ValriLix.isMobileVerified decides
     * whether to close. If it returns true, the method posts the event, tracks MISSEDCALL_SUCCESS,
     * cancels the countdown so no more checks fire, and dismisses. Otherwise a
     * REJECTED_VERIFICATION status triggers the call below, and the countdown keeps running.
     */
    private fun handleMissedCallVerified() {
        if (ValriLix.isMobileVerified()) {
            try {
                rejectedVerification = false
                EOIVerificationResponseModel().verificationStatus = "VERIFIED"
                EventBus.getInstance().post(VerifiedMobileNumberEvent(true))
                trackingLabel = buildTrackingKey("MISSEDCALL_SUCCESS")
                AnalyticsTracker.sendEvent(otpLayerSource, trackingLabel)
                resendTimer?.cancel()
                dismiss()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            val verifiedMobileStatus =
                ValriLix.getMobileVerifiedStatus(mActivity)
            if ("REJECTED_VERIFICATION".equals(verifiedMobileStatus, ignoreCase = true)) {
                AppUtils.savePrefIfNotNull(mActivity, "Call Verification Failed", Toast.LENGTH_LONG)
            }
        }
    }

    /**
     * Enter from a key event or the Done action submits through onConfirmClicked. Returning false
     * leaves the event unconsumed, so the default handling still runs.
     */
    private fun onOtp1EditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // This parses as (event present and ENTER) or (action is DONE), so a Done action with a
        // null event also submits.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            onConfirmClicked()
        }
        return false
    }

    /**
     * Returns "MAND" when there is no referrer. Otherwise it returns "MAND_" plus the referrer,
     * cut to 20 characters. For example, SRP gives MAND_SRP, and PROPERTY_DETAIL_PAGE gives
     * MAND_PROPERTY_DETAIL.
     */
    private val referrerSource: String
        private get() {
            val currentIdentifier = pageIdentifierModel
            val source = currentIdentifier?.referrer
            return if (source == null || source.isEmpty()) {
                "MAND"
            } else ("MAND_" + source).substring(0, min(20, ("MAND_" + source).length))
        }

    /**
     * The number shown on the sheet. It prefers the formatted account mobile while the same user
     * stays logged in, and the formatted cookie mobile otherwise. The argument number is used when
     * both are empty. A leading plus is added if missing, so 91-9876543210 becomes +91-9876543210,
     * and no number at all gives just "+".
     */
    private val displayMobile: String?
        private get() {
            var mobile: String? = if ((ValriLix.isUserLoggedIn()
                        && !ValriLix.isLoggedInUserChanged())
            ) {
                ValriLix.getFormattedMobileNo()
            } else {
                ValriLix.getFormattedCookieMobile()
            }
            if (mobile.isNullOrEmpty()) {
                mobile = mobileNumber
            }
            return if (mobile.orEmpty().startsWith("+")) {
                mobile
            } else {
                "+${mobile.orEmpty()}"
            }
        }

    /**
     * Same rule as onOtp1EditorAction, for the second box.
     */
    private fun onOtp2EditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            onConfirmClicked()
        }
        return false
    }

    private fun onOtp3EditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            onConfirmClicked()
        }
        return false
    }

    /**
     * Resolved once on first use and then kept. The argument number wins, then the account mobile
     * while the same user is still logged in, else the cookie mobile. Later login changes do not
     * alter it.
     */
    private val mobileSupplier: String by lazy {
        // Priority 1: Values provided as args
        mobileNumber ?: // Priority 2: Existing login state
        if (ValriLix.isUserLoggedIn() && !ValriLix.isLoggedInUserChanged()) ValriLix.getMobileNo() else ValriLix.getCookieUserMobile()
    }

    /**
     * Builds an analytics key from the stored Autofill_userType, which defaults to MAND. With
     * nothing stored, the suffix SUBMIT gives MAND_VERIFICATIONLAYER_MAND_SUBMIT.
     */
    private fun buildTrackingKey(suffix: String): String {
        return "MAND_VERIFICATIONLAYER_" +
                AppUtils
                    .getPreference(
                        ValriLix.getInstance(),
                        "Autofill_userType",
                        "MAND"
                    ) + "_" + suffix
    }

    private fun onOtp4EditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            onConfirmClicked()
        }
        return false
    }

    /**
     * The button's visible text is the state. The cancel text means a missed-call wait is running,
     * so a tap stops the countdown and returns to OTP entry. The verify_via_otp text appears after
     * a failed call and also returns to OTP entry. Any other text submits the typed code. Changing
     * those strings or labels changes this routing.
     */
    private fun onConfirmClicked() {
        if (requireView().findViewById<AppCompatButton>(ViewIds.confirmButton).text
                .toString() == getString(R.string.cancel)
        ) {
            if (resendTimer != null) {
                resendTimer?.cancel()
            }
            setSectionAndTrack("CANCEL")
            showVerifyState()
        } else if (requireView().findViewById<AppCompatButton>(ViewIds.confirmButton).text
                .toString() == getString(R.string.verify_via_otp)
        ) {
            showVerifyState()
        } else {
            verifyEnteredOtp()
        }
        // For the MAND_TEAL layer source, every tap strips the drawables from the number view,
        // whichever branch ran.
        if (otpLayerSource == "MAND_TEAL") {
            requireView().findViewById<TextView>(ViewIds.tv_mobile_number)
                .setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * Locks or unlocks the four boxes by their fixed ids. showMissedCallWaiting locks them, and
     * showError unlocks them.
     */
    private fun setOtpBoxesEnabled(isEnabled: Boolean) {
        requireView().findViewById<MaterialInputView>(ViewIds.otp_1)
            .setInputEnabled(isEnabled)
        requireView().findViewById<MaterialInputView>(ViewIds.otp_2)
            .setInputEnabled(isEnabled)
        requireView().findViewById<MaterialInputView>(ViewIds.otp_3)
            .setInputEnabled(isEnabled)
        requireView().findViewById<MaterialInputView>(ViewIds.otp_4)
            .setInputEnabled(isEnabled)
    }

    /**
     * The mode used by both resend paths. The response handlers compare against it to keep
     * wrong-code errors away from resends.
     */
    private val resendOtpMode = "RESEND_OTP"
    /**
     * Sets the initial layout. With the missed-call layer argument true, only the missed-call
     * button is shown, and the boxes, resend controls, prompt and confirm button are hidden.
     * Otherwise the reverse applies, and a missing argument counts as false. It also fills in the
     * number and attaches the click handlers.
     */
    private fun setupViews() {
        setupOtpBoxes()
        val showMissedCall =
            arguments?.getBoolean("KEY_EOI_V2_SHOW_MISSED_CALL_LAYER", false)

        requireView().findViewById<NNButton>(ViewIds.tv_miss_call_btn).setVisible(isTrue(showMissedCall))

        requireView().findViewById<LinearLayout>(ViewIds.ll_material_input)
            .setVisible(showMissedCall.isNullOrFalse())

        requireView().findViewById<TextView>(ViewIds.tv_resend_otp)
            .setVisible(showMissedCall.isNullOrFalse())

        requireView().findViewById<TextView>(ViewIds.tv_resend_otp_label)
            .setVisible(showMissedCall.isNullOrFalse())

        requireView().findViewById<TextView>(ViewIds.tv_enter_otp_label)
            .setVisible(showMissedCall.isNullOrFalse())

        requireView().findViewById<AppCompatButton>(ViewIds.confirmButton)
            .setVisible(showMissedCall.isNullOrFalse())

        requireView().findViewById<TextView>(ViewIds.tv_mobile_number).text = displayMobile

        // Only the login sources let the user tap the number to change it; for other sources the
        // number view loses its drawables.
        if (source == Source.PPF_LOGIN || source == Source.LOGIN_TRANS) {
            requireView().findViewById<TextView>(ViewIds.tv_mobile_number)
                .setOnClickListener { view -> onModifyNumberClicked(view) }
        } else {
            requireView().findViewById<TextView>(ViewIds.tv_mobile_number)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        requireView().findViewById<AppCompatButton>(ViewIds.confirmButton)
            .setOnClickListener { view -> onConfirmButtonClicked(view) }

        requireView().findViewById<TextView>(ViewIds.tv_resend_otp)
            .setOnClickListener { view -> onResendClicked(view) }

        requireView().findViewById<NNButton>(ViewIds.tv_miss_call_btn)
            .setOnClickListener { view -> onMissedCallClicked(view) }
    }


    /**
     * Posts ModifyMobileNumberEvent with the current Source. For LOGIN_TRANS it also stores a
     * LoginResult under loginFlowResult in this fragment's arguments. It then tracks EDIT and
     * dismisses.
     */
    private fun onModifyNumberClicked(v: View) {
        val mdNumber = ModifyMobileNumberEvent("Modify", source)
        EventBus.getInstance().post(mdNumber)

        if (source == Source.LOGIN_TRANS) {
            arguments?.putParcelable(
                "loginFlowResult", LoginResult(false, null, 9, null, null)
            )
        }
        setSectionAndTrack("EDIT")
        dismiss()
    }

    private fun onConfirmButtonClicked(v: View) {
        onConfirmClicked()
    }

    /**
     * Called last from onViewCreated, because setupViews needs the view. The SMS autofill check
     * starts only after the boxes are configured.
     */
    private fun setupAndStart() {
        setupViews()
        flowController?.checkAutofill()
    }

    /**
     * Opens the dialer with the missed-call number filled in, and the user places the call.
     * onActivityResult matches request code 10901 to start the wait when the user comes back. A
     * device with no dialer gets a short toast, and the sheet stays as it was.
     */
    private fun dialMissedCall(mobileNumber: String?) {
        try {
            trackingLabel = buildTrackingKey("MISSEDCALL")
            AnalyticsTracker.sendEvent(
                otpLayerSource, trackingLabel
            )
            val callIntent = Intent(Intent.ACTION_DIAL)
            callIntent.data = Uri.parse("tel:$mobileNumber")
            startActivityForResult(callIntent, 10901)
        } catch (activityException: ActivityNotFoundException) {
            Toast.makeText(mActivity, "There are no call App installed.", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * The three PPF sources resend through LoginPresenter. Every other source, including
     * LOGIN_TRANS, REGIS_TRANS and null, resends through verifyOtpRemote. Both paths send an empty
     * OTP.
     */
    private fun onResendClicked(v: View) {
        if (source == Source.PPF_REGISTER || source == Source.PPF_LOGIN || source == Source.PPF_VERIFY) {
            requestMobileVerification("RESEND_OTP", "")
        } else {
            verifyOtpRemote(resendOtpMode, "")
        }
        setSectionAndTrack("RESEND")
    }

    /**
     * Checks whether the missed call has verified the number. For LOGIN_TRANS or REGIS_TRANS
     * during a missed-call wait, it sends another LOGIN_MISSED_CALL login. Otherwise it posts
     * identity and mobile values, chosen by login state, to the verified-user URL, and
     * VerifyResponseListener handles the reply.
     */
    private fun sendMobileVerificationRequest() {
        if (currentMode == MODE_MISSED_CALL && isMissedCallFlow) {
            requestMobileVerification("LOGIN_MISSED_CALL", "")
        } else {
            val data2send: HashMap<String, String?> = HashMap()
            val isLoggedInTemp = ValriLix.isUserLoggedIn()
            // When logged in and the loggedInUserChangedDetails preference is Y, the buyer profile
            // and cookie mobile are sent as originalprofileid and mobile. Otherwise
            // ValriLix.getEmptyUserProfile is sent as profileid, along with the account mobile.
            if (isLoggedInTemp) {
                if ("Y".equals(
                        AppUtils
                            .getPreference(mActivity, "loggedInUserChangedDetails", "N"), true
                    )
                ) {
                    data2send["originalprofileid"] = ValriLix.getBuyerProfileId()
                    data2send["mobile"] = ValriLix.getCookieUserMobile()
                } else {
                    data2send["profileid"] = ValriLix.getEmptyUserProfile()
                    data2send["mobile"] = ValriLix.getMobileNo()
                }
            } else {
                // When not logged in, ValriLix values are preferred, and the argument profile id
                // and number fill in when those are null or blank.
                if (ValriLix.getBuyerProfileId() == null || ValriLix.getBuyerProfileId().isBlank()) {
                    data2send["originalprofileid"] = profileId
                } else {
                    data2send["originalprofileid"] = ValriLix.getBuyerProfileId()
                }
                if (ValriLix.getCookieUserMobile() == null || ValriLix.getCookieUserMobile().isBlank()) {
                    data2send["mobile"] = mobileNumber
                } else {
                    data2send["mobile"] = ValriLix.getCookieUserMobile()
                }
            }
            val mobileNo = data2send["mobile"]

            // Adds the country code unless the number already has a dash. Country code 91 and
            // 9876543210 become 91-9876543210, a number already containing a dash stays as it is,
            // and with no country code the number is sent without a prefix.
            if (!countryCode.isNullOrEmpty() && !mobileNo.isNullOrEmpty() && !mobileNo.contains("-"))
                data2send["mobile"] = "$countryCode-$mobileNo"


            data2send["visitorId"] = ValriLix.getClientId()
            val apiJsonRequest = ApiJsonRequest(
                mActivity,
                ApiUrls.getVerifiedUserUrl(),
                data2send, VerifyResponseListener(), EOIVerificationResponseModel::class.java
            )
            RequestQueueHelper.addRequest(apiJsonRequest)
        }
    }

    private fun onMissedCallClicked(v: View) {
        setSectionAndTrack("MISSCALL")
        dialMissedCall(missedCallNumber)
    }

    /**
     * Builds the body for verifyOtpRemote. The fields are serialised with Gson into one JSON
     * string under RAW_POST_JSON, which matches setRawPost(true) on the request. The profile id is
     * empty if the argument is missing or not a String. A missing country code is reported through
     * logCrashMessage, and Gson leaves the null countryCode out of the JSON by default. The mobile
     * uses the same dash rule as sendMobileVerificationRequest.
     */
    private fun buildVerifyParams(mode: String, otp: String): Map<String, String> {
        val data2send: HashMap<String, String?> = HashMap()
        data2send["profileId"] = (arguments?.get("KEY_EOI_V2_BUYER_PROFILE_ID") as? String ?: "")
        data2send["mode"] = mode
        data2send["countryCode"] = countryCode
        if (countryCode.isNullOrEmpty()) {
            AppUtils.logCrashMessage(
                "Country code is null " + pageIdentifierModel?.pageName +
                        " Referrer " + pageIdentifierModel?.referrer +
                        " Referrer Section " + pageIdentifierModel?.referrerSection
            )
        }
        var mobileNumberInner: String = mobileSupplier
        if (!countryCode.isNullOrEmpty() && !mobileNumberInner.contains("-")) {
            mobileNumberInner = "$countryCode-$mobileNumberInner"
        }
        data2send["mobile"] = mobileNumberInner
        data2send["visitorId"] = ValriLix.getClientId()
        data2send["otp"] = otp
        data2send["source"] = referrerSource
        val params: MutableMap<String, String> = HashMap()
        val json = Gson().toJson(data2send)
        params["RAW_POST_JSON"] = json
        return params
    }

    /**
     * Shows the helper's dialog, then fetches the verify-mobile URL with the raw JSON body and
     * parses the reply as MobileVerifyResponse. Success goes to handleVerifyResponse with the mode
     * captured here. An error hides the dialog and shows an error toast.
     */
    private fun verifyOtpRemote(mode: String, otp: String) {
        pauseTracking()
        val url: String = ApiUrls.getVerifyMobileUrl()
        val params: Map<String, String> = buildVerifyParams(mode, otp)
        val request: DataRequest = DataRequest.Builder2(
            url, object : DataFetchListener {
                override fun onDataFetched(request: DataRequest?, response: ApiBaseResponse?) {
                    handleVerifyResponse(response, mode)
                }

                override fun onDataFetchedError(request: DataRequest?, error: VolleyError?) {
                    hideProgress()
                    AppUtils.showErrorToast(mActivity, error)
                }
            }, MobileVerifyResponse::class.java, 165
        ).setRawPost(true).setParams(HashMap(params)).setDataSourcePriority(3).build()
        DataFetcher.fetch(request)
    }

    /**
     * Reads the four boxes in order and joins them, so 4, 7, 0 and 2 become 4702. Any empty box
     * shows the please_enter_otp error, and nothing is sent. Every Source value sends LOGIN_OTP
     * through LoginPresenter, and only a null Source uses the VERIFY request.
     */
    private fun verifyEnteredOtp() {
        setSectionAndTrack("VERIFY")
        // VERIFY is tracked even when the view is gone; this return guards the requireView calls
        // below.
        if (view == null) return
        val otp1: android.widget.TextView = requireView()
            .findViewById<MaterialInputView>(ViewIds.otp_1)
            .findViewById<TextInputEditText>(R.id.editText)
        val otp2: android.widget.TextView = requireView()
            .findViewById<MaterialInputView>(ViewIds.otp_2)
            .findViewById<TextInputEditText>(R.id.editText)
        val otp3: android.widget.TextView = requireView()
            .findViewById<MaterialInputView>(ViewIds.otp_3)
            .findViewById<TextInputEditText>(R.id.editText)
        val otp4: android.widget.TextView = requireView()
            .findViewById<MaterialInputView>(ViewIds.otp_4)
            .findViewById<TextInputEditText>(R.id.editText)
        val digit1 = otp1.text.toString()
        val digit2 = otp2.text.toString()
        val digit3 = otp3.text.toString()
        val digit4 = otp4.text.toString()

        if (TextUtils.isEmpty(digit1) || TextUtils.isEmpty(digit2) || TextUtils.isEmpty(digit3) || TextUtils.isEmpty(
                digit4
            )
        ) {
            showError(getString(R.string.please_enter_otp))
            return
        } else {
            val otp: String = digit1 + digit2 + digit3 + digit4
            trackingLabel = buildTrackingKey("SUBMIT")
            AnalyticsTracker.sendEvent(
                otpLayerSource, trackingLabel
            )
            if (source == Source.PPF_REGISTER || source == Source.PPF_LOGIN ||
                source == Source.PPF_VERIFY
                || source == Source.LOGIN_TRANS || source == Source.REGIS_TRANS
            ) {
                requestMobileVerification("LOGIN_OTP", otp)
            } else {
                verifyOtpRemote(verifyMode, otp)
            }
        }
    }

    private val verifyMode = "VERIFY"
    /**
     * REJECTED_GENERATION gives the limit message. Any other status, null included, gives the
     * generic message naming mobileSupplier.
     */
    private fun getSendOtpErrorMessage(status: String?): String {
        return if (status == "REJECTED_GENERATION") {
            "OTP generation limit exceeded"
        } else "Something went wrong while sending OTP to your mobile number($mobileSupplier). Please try after some time"
    }

    /**
     * Starts in MODE_OTP. onLoginError, requestMobileVerification and
     * sendMobileVerificationRequest read it to tell OTP entry from a missed-call wait.
     */
    private var currentMode = MODE_OTP
    /**
     * Reads every argument before super.onCreate, and requireArguments throws when there is no
     * Bundle. SOURCE and KEY_PAGE_IDENTIFIER_MODEL are kept only when they have the expected
     * types. Any other SOURCE leaves source null, which sends typed codes to the VERIFY request.
     * It also sends an EOI page-view event and creates the autofill helper with this fragment as
     * its callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        eoiType = requireArguments().getInt("KEY_EOI_TYPE")
        rejectedVerification =
            requireArguments().getBoolean("KEY_REJECTED_VERIFICATION_STATUS", false)
        otpLayerSource = requireArguments().getString("otpLayerSource", "MAND")
        missedCallNumber =
            requireArguments().getString("KEY_EOI_V2_KNOwLARITY_NUMBER", "")
        countryCode = requireArguments().getString("KEY_EOI_V2_COUNTRY_CODE")
        profileId = requireArguments().getString("KEY_PROFILE_ID")
        AppLog.logDebug("All_values", profileId)
        mobileNumber = requireArguments().getString("KEY_MOBILE_NUMBER")
        val sourceObj = requireArguments().getSerializable("SOURCE")
        source = if (sourceObj is Source) {
            sourceObj
        } else {
            null
        }
        containsNavController =
            requireArguments().getBoolean("containsNavController")
        val pageIdentifierModel =
            requireArguments().getSerializable("KEY_PAGE_IDENTIFIER_MODEL")
        if (pageIdentifierModel is PageIdentifierModel) {
            setPageIdentifierModel(pageIdentifierModel)
        }
        val pageViewEvent = AppUtils
            .buildPageViewEvent("EOI", requireArguments().getString("referrer"))
        if (activity != null) {
            CsTrackingUtils.sendEvent(pageViewEvent, requireActivity().javaClass.simpleName)
        }
        flowController = SmsAutofillHelper(mActivity, this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflates the sheet and hooks a global-layout listener on the activity's decor view, so
     * keyboard changes re-pad the sheet's root. When there is a dialog, the sheet is fully
     * expanded as soon as it shows.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.verification_layout_pd, container, false)
        val decorView = requireActivity().window.decorView
        keyboardLayoutListener =
            ViewTreeObserver.OnGlobalLayoutListener { adjustPaddingForKeyboard(decorView, view) }
        decorView.viewTreeObserver
            .addOnGlobalLayoutListener(keyboardLayoutListener)
        if (dialog != null) {
            dialog?.setOnShowListener {
                expandBottomSheet(it)
            }
        }
        return view
    }

    /**
     * Removes the listener from the decor view, which outlives this view and would otherwise keep
     * calling adjustPaddingForKeyboard with this stale root.
     */
    override fun onDestroyView() {
        keyboardLayoutListener?.let {
            activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        keyboardLayoutListener = null
        super.onDestroyView()
    }

    /**
     * Stops listening for SMS. If the host activity has no fragments left, it is finished without
     * a transition animation.
     */
    override fun onDestroy() {
        super.onDestroy()
        flowController?.unregisterSmsReceiver()
        val fragmentList: List<Fragment>? = getActivity()?.supportFragmentManager?.fragments
        if (getActivity() != null && fragmentList != null && fragmentList.isEmpty()) {
            activity?.finish()
            activity?.overridePendingTransition(0, 0)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {}
    /**
     * Only unregisters the receiver, so the user can still type the code by hand.
     */
    override fun onOTPFailed() {
        stopTracking()
    }

    /**
     * A numeric code from SMS is shown in the boxes and submitted at once. A null Source uses the
     * VERIFY request, and any other Source uses LOGIN_OTP through LoginPresenter. The receiver is
     * unregistered whether or not the code was numeric, so a non-numeric message also ends
     * autofill.
     */
    override fun onOTPReceived(otp: String?) {
        if (AppUtils2.isNumericOnly(otp)) {
            fillOtpBoxes(otp!!)
            if (source == null) {
                verifyOtpRemote(verifyMode, otp)
            } else {
                requestMobileVerification("LOGIN_OTP", otp)
            }
        }
        stopTracking()
    }

    /**
     * Sets up the WhatsApp opt-in text, asks for the subscription status and tracks LOAD. It then
     * sizes and wires the four boxes and finally calls setupAndStart.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val wholeText =
            SpannableString(requireContext().resources.getString(R.string.get_updates_on_whatsapp))
        val icon = ContextCompat.getDrawable(requireContext(), R.drawable.whatsapp_icon)
        icon?.setBounds(
            0, 0,
            requireContext().resources.getDimensionPixelSize(R.dimen.whatsapp_icon_height_ppf),
            requireContext().resources.getDimensionPixelSize(R.dimen.whatsapp_icon_height_ppf)
        )
        val imageSpan = ImageSpan(icon!!, ImageSpan.ALIGN_BOTTOM)
        val iconPlaceholderIdx =
            wholeText.toString().indexOf(requireContext().resources.getString(R.string.icon_placeholder))

        wholeText.setSpan(imageSpan, iconPlaceholderIdx, iconPlaceholderIdx + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val tvToS = requireView().findViewById<CheckBox>(ViewIds.whatsAppIcon)
        tvToS?.setText(wholeText)
        // Uses only the argument number, not mobileSupplier. The reply decides whether the opt-in
        // checkbox is shown.
        fetchWhatsAppSubscription(mobileNumber, layerSource = "otpLayer")
        trackingLabel = buildTrackingKey("LOAD")
        AnalyticsTracker.sendEvent(
            otpLayerSource, trackingLabel
        )
        val params1 =
            (requireView().findViewById<MaterialInputView>(ViewIds.otp_1)
                .findViewById<View>(ViewIds.frame_layout)
                .getLayoutParams() as FrameLayout.LayoutParams)
        val params2 =
            (requireView().findViewById<MaterialInputView>(ViewIds.otp_2)
                .findViewById<View>(ViewIds.frame_layout)
                .getLayoutParams() as FrameLayout.LayoutParams)
        val params3 =
            (requireView().findViewById<MaterialInputView>(ViewIds.otp_3)
                .findViewById<View>(ViewIds.frame_layout)
                .getLayoutParams() as FrameLayout.LayoutParams)
        val params4 =
            (requireView().findViewById<MaterialInputView>(ViewIds.otp_4)
                .findViewById<View>(ViewIds.frame_layout)
                .getLayoutParams() as FrameLayout.LayoutParams)
        // Each box's frame is made 55 dp tall, converted to pixels by AppUtils2.dpToPixelsCtx.
        params1.height =
            AppUtils2.dpToPixelsCtx(mActivity, 55)
        params2.height =
            AppUtils2.dpToPixelsCtx(mActivity, 55)
        params3.height =
            AppUtils2.dpToPixelsCtx(mActivity, 55)
        params4.height =
            AppUtils2.dpToPixelsCtx(mActivity, 55)
        // Focus starts on the first box. Every box gets the Done action, so the keyboard can
        // submit from any of them.
        requireView().findViewById<MaterialInputView>(ViewIds.otp_1).requestFocus()
        requireView().findViewById<MaterialInputView>(ViewIds.otp_1).setImeOption(
            EditorInfo.IME_ACTION_DONE
        )
        requireView().findViewById<MaterialInputView>(ViewIds.otp_2).setImeOption(
            EditorInfo.IME_ACTION_DONE
        )
        requireView().findViewById<MaterialInputView>(ViewIds.otp_3).setImeOption(
            EditorInfo.IME_ACTION_DONE
        )
        requireView().findViewById<MaterialInputView>(ViewIds.otp_4).setImeOption(
            EditorInfo.IME_ACTION_DONE
        )
        requireView().findViewById<MaterialInputView>(ViewIds.otp_1)
            .editText?.setOnEditorActionListener { v, actionId, event ->
                onOtp1EditorAction(
                    v,
                    actionId,
                    event
                )
            }
        requireView().findViewById<MaterialInputView>(ViewIds.otp_2)
            .editText?.setOnEditorActionListener { v, actionId, event ->
                onOtp2EditorAction(
                    v,
                    actionId,
                    event
                )
            }
        requireView().findViewById<MaterialInputView>(ViewIds.otp_3)
            .editText?.setOnEditorActionListener { v, actionId, event ->
                onOtp3EditorAction(
                    v,
                    actionId,
                    event
                )
            }
        requireView().findViewById<MaterialInputView>(ViewIds.otp_4)
            .editText?.setOnEditorActionListener { v, actionId, event ->
                onOtp4EditorAction(
                    v,
                    actionId,
                    event
                )
            }
        setupAndStart()
    }

    /**
     * Requests the subscription URL built from the number, the optional extra parameter and the
     * layer source. The reply goes to onWhatsAppSubscriptionFetched. A failure is only logged, and
     * the checkbox stays as laid out.
     */
    fun fetchWhatsAppSubscription(
        mobile: String?,
        extraParam: String? = null,
        layerSource: String,
    ) {
        val url: String = ApiUrls.getWhatsappSubscriptionUrl(mobile, extraParam, layerSource)
        val request: DataRequest = DataRequest.Builder2(
            url, object : DataFetchListener {
                override fun onDataFetched(request: DataRequest?, response: ApiBaseResponse?) {
                    onWhatsAppSubscriptionFetched(response)
                }

                override fun onDataFetchedError(request: DataRequest?, error: VolleyError?) {
                    AppLog.logDebug("ada", "adasd")
                }
            }, WhatsappStatusResponse::class.java, 213
        ).setDataSourcePriority(3).build()
        DataFetcher.fetch(request)
    }

    /**
     * Does nothing once the view is gone. A subscribed number hides the checkbox, so
     * requestMobileVerification sends no subscription value. Otherwise the checkbox is shown and
     * its state is sent as SUB or UNSUB.
     */
    fun onWhatsAppSubscriptionFetched(response: ApiBaseResponse?) {
        if (view == null) return
        if (response is WhatsappStatusResponse) {
            val isSubscribed = response.isWhatsappSubscriptionStatus
            whatsAppSubscribed = isSubscribed
            if (whatsAppSubscribed) {
                requireView().findViewById<CheckBox>(ViewIds.whatsAppIcon).hide()
            } else {
                requireView().findViewById<CheckBox>(ViewIds.whatsAppIcon).show()
            }
        }
    }


    /**
     * Calls showDialog on the autofill helper. hideProgress calls its dismissDialog, and the pair
     * brackets each verification request.
     */
    private fun pauseTracking() {
        flowController?.showDialog()
    }

    /**
     * Assumes the dialog is a BottomSheetDialog and opens it fully expanded.
     */
    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        (dialogInterface as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Unregisters the SMS receiver, so autofill ends for the rest of this sheet's life.
     */
    private fun stopTracking() {
        flowController?.unregisterSmsReceiver()
    }

    /**
     * True for the two transaction sources. Only those check a missed call through LoginPresenter
     * instead of the verified-user URL.
     */
    val isMissedCallFlow: Boolean
        get() = (source == Source.LOGIN_TRANS ||
                source == Source.REGIS_TRANS)

    /**
     * Tracks MISSCALL for every result. Only 10901, the dialer launch, switches to
     * MODE_MISSED_CALL, shows the waiting state and sends a check at once instead of waiting for a
     * tick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        setSectionAndTrack("MISSCALL", "SECTION_VIEW")
        if (requestCode == 10901) {
            currentMode = MODE_MISSED_CALL
            showMissedCallWaiting()
            sendMobileVerificationRequest()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Names the tracked section OTP_FORM for the setSectionAndTrack calls in this fragment.
     */
    override fun initViews() {
        sectionName = "OTP_FORM"
    }

    /**
     * Receives the verified-user reply from sendMobileVerificationRequest. Every status goes first
     * to EoiActions.handleVerificationStatus, and only VERIFIED, compared ignoring case, goes on
     * to handleMissedCallVerified. Errors are dropped, and the running countdown keeps checking.
     */
    inner class VerifyResponseListener : ResponseListener<EOIVerificationResponseModel> {
        override fun onResponse(
            request: VolleyRequest<EOIVerificationResponseModel>?,
            response: EOIVerificationResponseModel
        ) {
            EoiActions
                .handleVerificationStatus(mActivity, response.verificationStatus)
            if ("VERIFIED"
                    .equals(response.verificationStatus, true)
            ) {
                handleMissedCallVerified()
            }
        }

        override fun onErrorResponse(
            request: VolleyRequest<EOIVerificationResponseModel>?,
            error: VolleyError?
        ) {

        }
    }

    companion object Factory {
        private val OTP_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(60)

        /**
         * Only attaches the given Bundle. onCreate requires arguments, so a null Bundle makes
         * onCreate throw.
         */
        @JvmStatic
        fun newInstance(args: Bundle?): OtpBottomSheetFragment {
            val fragment = OtpBottomSheetFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Dismisses the dialog that pauseTracking showed, and is called when a response or error
     * arrives.
     */
    private fun hideProgress() {
        flowController?.dismissDialog()
    }
}
