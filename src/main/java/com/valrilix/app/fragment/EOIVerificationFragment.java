/*
 * Runs the phone-number verification step of an EOI flow. It asks the server for an OTP when
 * created, then shows an OTP form, a missed-call option or a change-number message, depending on
 * the response and the rejection flag. A code reaches the server in one of three ways: typed by
 * the user, filled in from an SMS by the SMS Retriever receiver, or implied by a missed call,
 * which is then checked by polling. Success, skip and close go to a SimpleActionListener if one is
 * set, otherwise to a known host activity. Network callbacks and view updates share fields such as
 * the last response, the missed-call number, the resend flag and the last clicked view. onAttach
 * must store the activity before onCreate, whose requests use it, and the arguments bundle must be
 * present.
 */
package com.valrilix.app.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.valrilix.app.R;
import com.valrilix.app.activity.EOINPActivity;
import com.valrilix.app.activity.EOIPropertyActivity;
import com.valrilix.app.activity.EOIWebinarActivity;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.eoi.EoiActions;
import com.valrilix.app.interfaces.RetryListener;
import com.valrilix.app.interfaces.SimpleActionListener;
import com.valrilix.app.model.EOIOTPVerificationResponseModel;
import com.valrilix.app.model.EOIVerificationDataResponseModel;
import com.valrilix.app.model.EOIVerificationResponseModel;
import com.valrilix.app.model.GenerateOtpModel;
import com.valrilix.app.model.GenerateOtpVerificationModel;
import com.valrilix.app.model.HandlePermissionsModel;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.reactnative.ReactNativeScreen;
import com.valrilix.app.reactnative.activities.ReactNativeTransparentActivity;
import com.valrilix.app.receiver.SmsOtpReceiver;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.PermissionHandler;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * The fragment itself is the listener for generate-OTP responses, clicks, permission retries and
 * SMS receiver callbacks, so `this` is passed to its own requests and receiver.
 */
public class EOIVerificationFragment extends BasePageFragment implements ResponseListener<EOIVerificationDataResponseModel>,
        View.OnClickListener, RetryListener, SmsOtpReceiver.OtpReceiverCallback {

    /**
     * Set to true only by resendOtp and not reset afterwards. Once a resend has happened, every
     * later generate response shows the "sent" message and skips handleMobileVerificationFlow.
     */
    private boolean isResendRequested;
    /**
     * Layout inflated in onCreateView. getView and getFragmentView fall back to it while
     * super.getView() is still null, for example inside onCreateView itself.
     */
    private View rootView;
    private String visitorId;
    /**
     * Taken from the generate-OTP response. The call option is shown only when this is non-blank
     * and longer than five characters.
     */
    private String missedCallNumber;
    /**
     * Read from KEY_EOI_TYPE. Value 8 makes every request and label use the "ModifiedMobile"
     * argument instead of the stored account or cookie number; 6, 7 and 8 also change the source
     * code sent to the server.
     */
    private int eoiType;
    /**
     * Last generate-OTP response, null until the first one arrives. The missed-call paths call
     * setApiStatus on it, so a REJECTED_VERIFICATION status must not be handled before a response
     * has been stored.
     */
    private EOIVerificationDataResponseModel verificationData;
    private ModifyNumberListener modifyListener;
    /**
     * Defaults to true. When true, both skip buttons are hidden and the blocking variant of the
     * waiting message is shown.
     */
    private boolean isVerificationBlocker;
    private LoadingDialog progressDialog;
    /**
     * Last view passed to onClick, null until the first click. The network callbacks pass it to
     * AppUtils.disableView and re-enable it, and it is used to hide the keyboard; an SMS-filled
     * code can be submitted while it is still null.
     */
    private View clickedView;
    /**
     * Sixty seconds. It sets both the length of the retry countdown and the time after which
     * missed-call polling gives up.
     */
    public static final long RESEND_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(60);
    /**
     * pollHandler and pollRunnable are created together in onActivityResult and cleared together
     * by stopPolling. The runnable checks pollHandler for null before it reschedules itself.
     */
    private Handler pollHandler;
    private Runnable pollRunnable;
    /**
     * Starts from KEY_REJECTED_VERIFICATION_STATUS. When true, the change-number message replaces
     * the OTP form and no Modify link is added; a verified missed call clears it.
     */
    private boolean isRejectedVerification;
    private SimpleActionListener verificationListener;
    private FragmentActivity fragmentActivity;
    private boolean fromRegisterScreen;
    private String otpSource;
    private HandlePermissionsModel permissionsModel;
    /**
     * Kept so startSmsRetriever does not start a second retriever while the previous task is still
     * pending.
     */
    private Task<Void> smsRetrieverTask;
    private SmsOtpReceiver smsReceiver;
    /**
     * Overwritten just before each analytics send, so it only ever holds the most recent action
     * name.
     */
    private String trackingEvent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The arguments are read without a null check, so the fragment must be created with a
        // bundle that holds at least the page identifier model.
        super.onCreate(savedInstanceState);
        eoiType = getArguments().getInt("KEY_EOI_TYPE");
        isVerificationBlocker = getArguments().getBoolean("KEY_IS_VERFICATION_BLOCKER", true);
        fromRegisterScreen = getArguments().getBoolean("FROM_REGISTER_SCREEN", false);
        isRejectedVerification = getArguments().getBoolean("KEY_REJECTED_VERIFICATION_STATUS", false);
        otpSource = getArguments().getString("otpLayerSource", "MAND");
        setPageIdentifierModel((PageIdentifierModel) getArguments().getSerializable("KEY_PAGE_IDENTIFIER_MODEL"));

        // The model exists only on devices that need runtime permissions. The call-permission
        // rationale in onRequestPermissionsResult is skipped when it is null.
        if (AppUtils.isRuntimePermissionRequired()) {
            permissionsModel = new HandlePermissionsModel();
        }

        // The vendor list depends on the number's prefix. For example, "+91-9876543210" is Indian
        // and asks both Knowlarity and valueFirst, while "1-5550100" asks Knowlarity only. This
        // first request is sent before any view exists.
        if (isNonIndianNumber()) {
            requestOtp("Knowlarity");
        } else {
            requestOtp("Knowlarity,valueFirst");
        }

        // String.valueOf turns a missing referrer into the text "null" instead of failing.
        TrackingModel2 trackingModel = AppUtils.buildClickstreamEvent("EOI", String.valueOf(getArguments().get("referrer")));
        if (getActivity() != null) {
            CsTrackingUtils.sendEvent(trackingModel, getActivity().getClass().getSimpleName());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // visitorId is refreshed here rather than in onCreate, so it holds the client id current
        // when the view is attached.
        visitorId = ValriLix.getClientId();
        trackingEvent = buildTrackingAction("LOAD");
        AnalyticsTracker2.sendEvent(otpSource, trackingEvent);
    }

    @SuppressLint("SetTextI18n")
    private void addModifyLink() {
        if (getFragmentView() != null) {
            TextView descTV = (TextView) (getFragmentView()).findViewById(R.id.verifyByOTPMsg);
            // The appended text is two spaces plus the six letters of "Modify", and the span
            // covers the last six characters. For example, a 21-character message becomes 29
            // characters, and the span runs from 23 to 29. Each call appends again, so callers set
            // the base text first.
            descTV.setText(descTV.getText() + "  Modify");
            int modifylength = descTV.getText().length();
            descTV.setMovementMethod(LinkMovementMethod.getInstance());
            // Re-setting the text as SPANNABLE is what makes the cast to Spannable on the next
            // line valid.
            descTV.setText(descTV.getText(), TextView.BufferType.SPANNABLE);
            Spannable spans = (Spannable) descTV.getText();
            // Makes the trailing "Modify" word clickable
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (modifyListener != null) {
                        modifyListener.onModifyClicked(getMobileNumber());
                    }
                }
            };
            spans.setSpan(clickSpan, modifylength - 6, descTV.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private boolean isNonIndianNumber() {
        // getMobileNumber must not return null here, because trim is called on it directly.
        String mobile_number = getMobileNumber().trim();
        // Only the prefix is tested. "91-…" and "+91…" count as Indian, and anything else,
        // including a number without a country code, counts as non-Indian.
        return !mobile_number.startsWith("91") && !mobile_number.startsWith("+91");
    }

    private boolean isAutofillEnabled(){
        // With nothing stored, the defaults 100 and 0 make the check false. For example, value 30
        // with percent 50 enables autofill, value 60 with percent 50 does not, and value 0 never
        // does.
        int autofillValue = AppUtils.getIntWithDefault(getFragmentActivity(), "99ab_autofill_value", 100);
        int autofillPercent = AppUtils.getIntWithDefault(getFragmentActivity(), "99ab_autofill_percent", 0);

        return autofillValue > 0 && autofillValue <= autofillPercent;
    }

    private void showChangeNumberMessage() {
        if (getFragmentView() == null) {
            return;
        }
        View mainView = getFragmentView();

        // configureVerifyViews resets the base layout and hides changeNumberContainer, so that
        // container has to be shown after it, not before.
        configureVerifyViews();
        showView(R.id.changeNumberContainer);
        if (ValriLix.isUserLoggedIn() && !ValriLix.isLoggedInUserChanged()) {
            ((TextView) mainView.findViewById(R.id.changeNumberMsg)).setText("Sorry, we regret,It seems you don't own this number(" + ValriLix.getFormattedMobileNo() + "). Please change the mobile number and send the query again");
        } else {
            ((TextView) mainView.findViewById(R.id.changeNumberMsg)).setText("Sorry, we regret,It seems you don't own this number(" + ValriLix.getFormattedCookieMobile() + "). Please change the mobile number and send the query again");
        }
        // Resend and skip are hidden so that changing the number is the only way forward from this
        // message.
        hideView(R.id.resendOTP);
        hideView(R.id.verifySkip);
    }

    private void showProgress() {
        // A new dialog is created only when none is showing. The resend click followed by
        // requestOtp, which both call this, therefore shows a single dialog.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new LoadingDialog(getFragmentActivity());
            progressDialog.setMessage(R.string.please_wait_text);
            progressDialog.show();
        }
    }

    private void handleMobileVerificationFlow() {
        // There are three outcomes: a rejected number shows the change-number message; no response
        // yet hides everything and asks both vendors again behind the dialog; otherwise the normal
        // form is shown. A failed valueFirst status is only logged and does not change which form
        // is shown.
        if (isRejectedVerification) {
            showChangeNumberMessage();
        } else if (verificationData == null) {
            hideView(R.id.changeNumberContainer);
            hideView(R.id.verification_waiting_progress);
            hideView(R.id.scrollView_verification);
            AppUtils2.logMessage("EOIVerificationFragment mobileverificationflow =null ");
            showProgress();
            requestOtp("Knowlarity,valueFirst");
        } else {
            AppLog.logInfo("eoi", "mobileverificationflow Knowlarity+valuefirst" + verificationData.toString());
            if (verificationData.valueFirst != null && !verificationData.valueFirst.status) {
                AppUtils2.logMessage("EOIVerficationFragment valueFirst status false ");
            }
            resumeVerification();
        }
    }

    private void configureVerifyViews() {
        if (getFragmentView() == null) {
            return;
        }
        View mainView = getFragmentView();
        hideView(R.id.changeNumberContainer);
        hideView(R.id.verification_waiting_progress);
        showView(R.id.scrollView_verification);
        showView(R.id.resendOTP);
        // All three branches set a fresh base message, which matters because addModifyLink below
        // appends to whatever text is present. For eoiType 8, a missing "ModifiedMobile" argument
        // shows the message with no number.
        if (eoiType == 8) {
            String modifiedNumber = getArguments().getString("ModifiedMobile", "");
            ((TextView) mainView.findViewById(R.id.verifyByOTPMsg)).setText(getFragmentActivity().getResources().getString(R.string.eoi_enter_verification_code) + modifiedNumber);
        }else if (ValriLix.isUserLoggedIn() && !ValriLix.isLoggedInUserChanged()) {
            ((TextView) mainView.findViewById(R.id.verifyByOTPMsg)).setText(getFragmentActivity().getResources().getString(R.string.eoi_enter_verification_code) + ValriLix.getFormattedMobileNo());
        } else {
            ((TextView) mainView.findViewById(R.id.verifyByOTPMsg)).setText(getFragmentActivity().getResources().getString(R.string.eoi_enter_verification_code) + ValriLix.getFormattedCookieMobile());
        }
        // Non-Indian numbers lose the OTP entry and its "OR" logo, which leaves the missed-call
        // option as the only route.
        if (isNonIndianNumber()) {
            hideView(R.id.verifyByOTPContainer);
            hideView(R.id.imgORLogo);
        }
        // The length threshold is the same one onResponse applies. For example, "12345" hides the
        // call option and "123456" shows it.
        if (TextUtils.isEmpty(missedCallNumber) || missedCallNumber.length() <= 5) {
            hideView(R.id.verifyByCallContainer);
        } else {
            showView(R.id.verifyByCallContainer);
        }
        if (!isRejectedVerification) {
            addModifyLink();
        }
    }

    private void dismissProgress() {
        // The field is cleared only after a successful dismiss, so the next showProgress creates a
        // fresh dialog. An exception from dismiss is swallowed.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
            }
        }
    }

    private void showWaitingProgress() {
        hideView(R.id.changeNumberContainer);
        showView(R.id.verification_waiting_progress);
        // A blocking verification offers no way out while waiting for the missed call; otherwise a
        // skip button sits under the spinner.
        if (isVerificationBlocker) {
            hideView(R.id.verifyprogressSkip);
        } else {
            showView(R.id.verifyprogressSkip);
        }
        hideView(R.id.scrollView_verification);
    }

    private void fillOtp(String otp){
        // getView() is dereferenced directly, so this must run while the fragment has a view or
        // rootView.
        EditText otpField = (EditText) getView().findViewById(R.id.verify_ET_OTP);
        otpField.setText(otp);
        trackingEvent = buildTrackingAction("AF");
        AnalyticsTracker2.sendEvent(otpSource, trackingEvent);
    }

    private void startRetryCountdown() {
        if (getView() != null) {
            final TextView retryView = (TextView) getView().findViewById(R.id.verifyRetryDisabled);
            // The view's tag holds the seconds left. It starts at 60 and goes down by one each
            // second. "Try again in 60 seconds" first appears one second after the start, and the
            // retry button is enabled on the tick that finds 0, about 61 seconds in.
            retryView.setTag((int) TimeUnit.MILLISECONDS.toSeconds(RESEND_INTERVAL_MILLIS));
            final long tickMillis = TimeUnit.SECONDS.toMillis(1);
            retryView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int current = (Integer) retryView.getTag();
                    // When the count reaches zero, the disabled retry label is swapped for the
                    // enabled one and the progress bar is hidden. The polling timeout happens at
                    // about the same moment.
                    if (current == 0) {
                        retryView.removeCallbacks(this);
                        showView(R.id.verifyRetryEnabled);
                        hideView(R.id.verifyRetryDisabled);
                        getView().findViewById(R.id.verify_progressBar).setVisibility(View.INVISIBLE);
                    } else {
                        retryView.setText("Try again in " + current + " seconds");
                        retryView.setTag(current - 1);
                        retryView.postDelayed(this, tickMillis);
                    }
                }
            }, tickMillis);
        }
    }

    private void pollMissedCallStatus() {
        GenerateOtpVerificationModel verifyModel = new GenerateOtpVerificationModel();
        // Integer.parseInt throws if the stored profile id is not numeric. The country code is the
        // text before the first "-", so "91-9876543210" sends "91".
        verifyModel.setProfileId(Integer.parseInt(ValriLix.getUserProfileIdInt()));
        verifyModel.setMode("MISSED_CALL");
        verifyModel.setCountryCode(ValriLix.getMobileNo().split("-")[0]);
        verifyModel.setSource(getEoiSourceCode());
        verifyModel.setSellerPage(false);
        HashMap<String, String> headers = new HashMap<>();
            // Unlike verifyOtp, the eoiType 8 branch is reached only for logged-in users, and the
            // changed-user test reads the "loggedInUserChangedDetails" preference rather than
            // ValriLix.isLoggedInUserChanged(). A guest always sends the cookie mobile.
            if (ValriLix.isUserLoggedIn()) {
                if(eoiType == 8){
                    String modifiedMobile = getArguments().getString("ModifiedMobile", null);
                    headers.put("profileid", ValriLix.getEmptyUserProfile());
                    verifyModel.setMobile(modifiedMobile);
                }else if (!"Y".equalsIgnoreCase(AppUtils.getPreference(getFragmentActivity(),"loggedInUserChangedDetails","N"))) {
                    headers.put("profileid", ValriLix.getEmptyUserProfile());
                    verifyModel.setMobile(ValriLix.getMobileNo());
                } else {
                    headers.put("originalprofileid", ValriLix.getBuyerProfileId());
                    verifyModel.setMobile(ValriLix.getCookieUserMobile());
                }
            } else {
                headers.put("originalprofileid", ValriLix.getBuyerProfileId());
                verifyModel.setMobile(ValriLix.getCookieUserMobile());
            }
        headers.put("visitorId", ValriLix.getClientId());
        HashMap<String, String> params = new HashMap<>();
        String jsonString = new Gson().toJson(verifyModel, GenerateOtpVerificationModel.class);
        // The model travels as JSON under RAW_POST_JSON. Each response goes to
        // OtpVerifyResponseListener, which ends polling on VERIFIED.
        params.put("RAW_POST_JSON", jsonString);
        ApiJsonRequest<EOIOTPVerificationResponseModel> verifyMobileRequest =
                new ApiJsonRequest<>(getFragmentActivity(), ApiUrls.getVerifyMobileUrl(),
                        params, new OtpVerifyResponseListener(), EOIOTPVerificationResponseModel.class, true);
        RequestQueueHelper.add(verifyMobileRequest);
    }

    private void stopPolling() {
        if (pollHandler != null && pollRunnable != null) {
            // Removing the callbacks cancels the next scheduled poll. Nulling pollHandler also
            // stops a run that is already in progress from rescheduling. A second call does
            // nothing.
            pollHandler.removeCallbacks(pollRunnable);
            pollHandler = null;
            pollRunnable = null;
        }
    }

    private void onMissedCallVerified() {
        // The decision rests on ValriLix's stored verified state, not on the response status that
        // led here.
        if (ValriLix.isMobileVerified()) {
            stopPolling();
            isRejectedVerification = false;
            if (verificationListener != null) {
                // A listener takes precedence. Without one, the host activity is advanced only if
                // it is one of the three EOI activity types; any other host is left as it is.
                verificationListener.onActionTwo();
            } else {
                EOIVerificationResponseModel eoiVerificationResponseModel = new EOIVerificationResponseModel();
                eoiVerificationResponseModel.setVerificationStatus("VERIFIED");
                if (getFragmentActivity() instanceof EOIPropertyActivity) {
                    ((EOIPropertyActivity) getFragmentActivity()).proceedWithEoi();
                } else if (getFragmentActivity() instanceof EOINPActivity) {
                    ((EOINPActivity) getFragmentActivity()).proceedEoi();
                } else if (getFragmentActivity() instanceof EOIWebinarActivity) {
                    ((EOIWebinarActivity) getFragmentActivity()).proceedWithEoi();
                }
            }
            trackingEvent = buildTrackingAction("MISSEDCALL_SUCCESS");
            AnalyticsTracker2.sendEvent(otpSource, trackingEvent);
        } else {
            // If the number is not yet verified, a stored REJECTED_VERIFICATION status is copied
            // onto verificationData, which must therefore be non-null at this point.
            if ("REJECTED_VERIFICATION".equalsIgnoreCase(ValriLix.getMobileVerifiedStatus(getFragmentActivity()))) {
                verificationData.setApiStatus(ValriLix.getMobileVerifiedStatus(getFragmentActivity()));
                AppUtils.saveIntPref(getFragmentActivity(), "Call Verification Failed", 1);
            }
        }
    }

    private void unregisterSmsReceiver() {
        try {
            // Nulling the field makes repeated calls do nothing. Exceptions such as the
            // IllegalArgumentException that unregisterReceiver throws for an unregistered receiver
            // are ignored.
            if (smsReceiver != null) {
                getFragmentActivity().unregisterReceiver(smsReceiver);
                smsReceiver = null;
            }
        } catch (Exception ex) {
            //ignore
        }
    }

    private void onMissedCallFailed() {
        // Runs when polling times out. It records the failure and re-enables the retry button
        // right away instead of waiting for the countdown.
        if ("REJECTED_VERIFICATION".equalsIgnoreCase(ValriLix.getMobileVerifiedStatus(getFragmentActivity()))) {
            verificationData.setApiStatus(ValriLix.getMobileVerifiedStatus(getFragmentActivity()));
        }
        AppUtils.saveIntPref(getFragmentActivity(), "Call Verification Failed", 1);
        showView(R.id.verifyRetryEnabled);
        hideView(R.id.verifyRetryDisabled);
        if (getView() != null) {
            getView().findViewById(R.id.verify_progressBar).setVisibility(View.INVISIBLE);
        }
    }

    private void dialMissedCall() {
        trackingEvent = buildTrackingAction("MISSEDCALL");
        AnalyticsTracker2.sendEvent(otpSource, trackingEvent);
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call. Result code 10901 is the one onActivityResult matches.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + missedCallNumber));
        getFragmentActivity().startActivityForResult(intent, 10901);
    }

    private View getFragmentView() {
        // This gives the same result as the getView override below: the attached view, else the
        // inflated rootView, else null before onCreateView.
        if (getView() != null) {
            return getView();
        } else {
            return rootView;
        }
    }

    private void submitOtp() {
        String otp = "";
        if (getView() != null) {
            // The code is trimmed and any earlier error is cleared before validation, so "12a4" or
            // an empty field shows the blank-OTP error and sends nothing. Without a view the check
            // is skipped and an empty code is sent.
            otp = ((EditText) getView().findViewById(R.id.verify_ET_OTP)).getText().toString().trim();
            AppUtils.markFieldValid((EditText) getView().findViewById(R.id.verify_ET_OTP));
            if (TextUtils.isEmpty(otp) || !TextUtils.isDigitsOnly(otp)) {
                showFieldError((EditText) getView().findViewById(R.id.verify_ET_OTP), getString(R.string.otp_verification_blank_msg));
                return;
            }
        }

        trackingEvent = buildTrackingAction("SUBMIT");
        AnalyticsTracker2.sendEvent(otpSource, trackingEvent);
        // The keyboard is hidden for the last clicked view, which is null when the code came from
        // an SMS.
        AppUtils.hideKeyboardFor(clickedView);
        verifyOtp(otp);
    }

    private void verifyOtp(String otpString) {
        GenerateOtpVerificationModel otpModel = new GenerateOtpVerificationModel();
        otpModel.setProfileId(Integer.parseInt(ValriLix.getUserProfileIdInt()));
        otpModel.setMode("VERIFY");
        // The country code is the part of the stored mobile before the first "-". The profile id
        // must parse as an integer, or Integer.parseInt throws.
        otpModel.setCountryCode(ValriLix.getMobileNo().split("-")[0]);
        otpModel.setOtp(otpString);
        otpModel.setSource(getEoiSourceCode());
        otpModel.setVisitorId(ValriLix.getClientId());
        HashMap<String, String> headers = new HashMap<>();
        // The number is chosen in this order: the "ModifiedMobile" argument for eoiType 8, the
        // account mobile for an unchanged logged-in user, otherwise the cookie mobile.
        if(eoiType == 8){
            String modifiedMobile = getArguments().getString("ModifiedMobile", null);
            headers.put("profileid", ValriLix.getEmptyUserProfile());
            otpModel.setMobile(modifiedMobile);
        }else {
            if (ValriLix.isUserLoggedIn()) {
                if (ValriLix.isLoggedInUserChanged()) {
                    headers.put("originalprofileid", ValriLix.getBuyerProfileId());
                    otpModel.setMobile(ValriLix.getCookieUserMobile());
                } else {
                    headers.put("profileid", ValriLix.getEmptyUserProfile());
                    otpModel.setMobile(ValriLix.getMobileNo());
                }
            } else {
                headers.put("originalprofileid", ValriLix.getBuyerProfileId());
                otpModel.setMobile(ValriLix.getCookieUserMobile());
            }
        }
        headers.put("vendorlist", "valueFirst");
        headers.put("otp", otpString);
        headers.put("visitorId", ValriLix.getClientId());
        headers.put("source", getEoiSourceCode());
        HashMap<String, String> params = new HashMap<>();
        String jsonString = new Gson().toJson(otpModel, GenerateOtpVerificationModel.class);
        params.put("RAW_POST_JSON", jsonString);
        String apiUrl = ApiUrls.getVerifyMobileUrl();
        ApiJsonRequest<EOIOTPVerificationResponseModel> verifyMobileRequest =
                new ApiJsonRequest<>(getFragmentActivity(), apiUrl, params, createOtpVerifyListener(), EOIOTPVerificationResponseModel.class, true);
        RequestQueueHelper.add(verifyMobileRequest);
        // The progress dialog is shown after the request is queued. Volley delivers on the main
        // thread, so the response cannot arrive before this call returns.
        showProgress();
    }

    private void resumeVerification() {
        // Used both by the retry button and by handleMobileVerificationFlow, so a rejected number
        // always returns to the change-number message.
        if (isRejectedVerification) {
            showChangeNumberMessage();
        } else {
            configureVerifyViews();
        }
    }

    private void startSmsRetriever() {
        SmsRetrieverClient client = SmsRetriever.getClient(getFragmentActivity());
        OnCompleteListener<Void> onCompleteListener = new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task != null) {
                    if (task.isSuccessful()) {
                        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
                        if (smsReceiver != null) {
                            getFragmentActivity().unregisterReceiver(smsReceiver);
                            smsReceiver = null;
                        }
                        smsReceiver = new SmsOtpReceiver();
                        getFragmentActivity().registerReceiver(smsReceiver, filter);
                        smsReceiver.setCallback(EOIVerificationFragment.this);
                    }
                }
            }
        };
        // A new retriever is started only when none has been started or the previous task has
        // completed. A call while one is pending adds nothing.
        if (smsRetrieverTask == null) {
            smsRetrieverTask = client.startSmsRetriever();
            smsRetrieverTask.addOnCompleteListener(onCompleteListener);
        } else {
            if (smsRetrieverTask.isComplete()) {
                smsRetrieverTask = client.startSmsRetriever();
                smsRetrieverTask.addOnCompleteListener(onCompleteListener);
            }
        }
    }

    @Override
    protected void createPresenter() {
        // The section is "OTP_FORM", which the base page class uses for this screen.
        setSection("OTP_FORM");
    }

    private void resendOtp() {
        isResendRequested = true;
        AppUtils.hideKeyboardFor(clickedView);
        // Passing exactly "valueFirst" is what makes requestOtp send RESEND_OTP mode instead of
        // GENERATE.
        requestOtp("valueFirst");
    }

    private void hideView(int viewID) {
        AppUtils.setVisibilityById(getFragmentView(), viewID, View.GONE);
    }

    private void showView(int viewID) {
        AppUtils.setVisibilityById(getFragmentView(), viewID, View.VISIBLE);
    }

    private void showFieldError(View field, String errorLabel) {
        if (field instanceof EditText) {
            // The grandparent is checked because a TextInputLayout puts its EditText inside an
            // inner frame. The field must already have a parent.
            ViewParent parent = field.getParent().getParent();
            if (parent != null && parent instanceof TextInputLayout) {
                ((TextInputLayout) parent).setError(errorLabel);
            } else {
                ((EditText) field).setError(errorLabel);
            }
        } else {
            // For a view that is not an EditText, a non-blank label is passed to
            // AppUtils.saveIntPref instead of being set as a field error.
            if (!AppUtils2.isBlank(errorLabel)) {
                AppUtils.saveIntPref(getFragmentActivity(), errorLabel, 1);
            }
        }
        if (field != null) {
            AppUtils.showKeyboard(getFragmentActivity(), field);
        }
    }

    private ResponseListener<EOIOTPVerificationResponseModel> createOtpVerifyListener() {
        return new ResponseListener<EOIOTPVerificationResponseModel>() {
            @Override
            public void onResponse(VolleyRequest<EOIOTPVerificationResponseModel> request,
                                   EOIOTPVerificationResponseModel result) {
                // The last clicked view is passed to AppUtils.disableView on every outcome. A null
                // result dismisses the dialog and returns early.
                AppUtils.disableView(clickedView);
                if (result == null) {
                    AppUtils.saveIntPref(getFragmentActivity(), getFragmentActivity().getResources().getString(R.string.please_try_again_message), 0);
                    dismissProgress();
                    return;
                } else {
                    // This comparison is case-sensitive, unlike the missed-call listener; a null
                    // status counts as not verified.
                    if ("VERIFIED".equals(result.otpVverificationStatus)) {
                        trackingEvent = buildTrackingAction("SUCCESS");
                        AnalyticsTracker2.sendEvent(otpSource, trackingEvent);
                        ValriLix.syncMobileVerifiedStatus();
                        if (verificationListener != null) {
                            verificationListener.onActionTwo();
                        } else {
                            EOIVerificationResponseModel verificationResponse = new EOIVerificationResponseModel();
                            verificationResponse.setVerificationStatus("VERIFIED");
                            // On this typed-OTP path only EOIPropertyActivity and EOINPActivity
                            // hosts are advanced, and both checks run independently.
                            if (getFragmentActivity() instanceof EOIPropertyActivity) {//no-pmd
                                ((EOIPropertyActivity) getFragmentActivity()).proceedWithEoi();
                            }
                            if (getFragmentActivity() instanceof EOINPActivity) {//no-pmd
                                ((EOINPActivity) getFragmentActivity()).proceedEoi();
                            }
                        }
                    } else {
                        // When verification fails, the server's display message is preferred over
                        // the local fallback text, and the OTP field is then cleared for a new
                        // attempt.
                        if (!AppUtils2.isBlank(result.getDisplayMessage())) {
                            AppUtils.saveIntPref(getFragmentActivity(), result.getDisplayMessage(), 1);
                        } else {
                            AppUtils.saveIntPref(getFragmentActivity(), getString(R.string.otp_verification_fail_msg), 1);
                        }
                        if (getFragmentView() != null) {
                            ((EditText) getFragmentView().findViewById(R.id.verify_ET_OTP)).setText("");
                        }
                    }
                }
                dismissProgress();
            }

            @Override
            public void onErrorResponse(VolleyRequest<EOIOTPVerificationResponseModel> request, VolleyError error) {
                AppUtils.disableView(clickedView);
                AppUtils.showVolleyError(getFragmentActivity(), error);
                dismissProgress();
            }
        };
    }

    private FragmentActivity getFragmentActivity() {
        // This is null until onAttach, so anything that reaches it earlier gets no activity.
        return fragmentActivity;
    }

    private String getEoiSourceCode() {
        // The type is read again from the arguments: 6 gives "PPF", 7 and 8 give "Z", and anything
        // else, including a missing key, gives "EOI".
        int typeEoi = getArguments().getInt("KEY_EOI_TYPE");

        if (typeEoi == 6) {
            return "PPF";
        } else if (typeEoi == 7 || typeEoi == 8) {
            return "Z";
        } else {
            return "EOI";
        }
    }

    private String buildTrackingAction(String action){
        // For example, with "Autofill_userType" stored as "A" and the action "SUBMIT", the result
        // is "MAND_VERIFICATIONLAYER_A_SUBMIT"; with nothing stored it is
        // "MAND_VERIFICATIONLAYER_MAND_SUBMIT".
        return "MAND_VERIFICATIONLAYER_" + AppUtils.getPreference(getFragmentActivity(), "Autofill_userType", "MAND") + "_" + action;
    }

    private String getMobileNumber() {
        if(eoiType == 8){
            // For eoiType 8 a missing "ModifiedMobile" argument falls back to the account mobile
            // here. configureVerifyViews uses "" and requestOtp uses null for the same case.
            return getArguments().getString("ModifiedMobile", ValriLix.getMobileNo());
        }else {
            if (ValriLix.isUserLoggedIn() && !ValriLix.isLoggedInUserChanged()) {
                return ValriLix.getMobileNo();
            } else {
                return ValriLix.getCookieUserMobile();
            }
        }
    }

    /**
     * Handles the responses to each missed-call poll. Every non-null status is passed to
     * EoiActions.launchEoiUrl before the VERIFIED check, which here ignores case.
     */
    class OtpVerifyResponseListener implements ResponseListener<EOIOTPVerificationResponseModel> {
        @Override
        public void onResponse(VolleyRequest<EOIOTPVerificationResponseModel> request, EOIOTPVerificationResponseModel otpVerificationResponse) {
            if (otpVerificationResponse == null) {
                return;
            }
            EoiActions.launchEoiUrl(getFragmentActivity(), otpVerificationResponse.otpVverificationStatus);
            if ("VERIFIED".equalsIgnoreCase(otpVerificationResponse.otpVverificationStatus)) {
                stopPolling();
                onMissedCallVerified();
            }
        }

        /**
         * Errors are ignored, so a failed poll does not stop polling; the next tick simply tries
         * again.
         */
        @Override
        public void onErrorResponse(VolleyRequest<EOIOTPVerificationResponseModel> request, VolleyError error) {

        }
    }

    private void requestOtp(String vendorlistParams) {
        // The dialog is shown before any request. The eoiType 8 branch has to dismiss it itself
        // when it sends nothing.
        showProgress();
        GenerateOtpModel otpModel = new GenerateOtpModel();
        otpModel.setCountryCode(ValriLix.getCookieUserCountryCode());
        otpModel.setEmail(ValriLix.getLoggedInEmail());

        otpModel.setPlatform("ANDROID");
        // Only the exact vendor string "valueFirst" selects RESEND_OTP. "Knowlarity" and
        // "Knowlarity,valueFirst" both select GENERATE.
        if (vendorlistParams.equals("valueFirst")) {
            otpModel.setMode("RESEND_OTP");
        } else {
            otpModel.setMode("GENERATE");
        }

        HashMap<String, String> headers = new HashMap<>();
        if (eoiType == 8) {
            otpModel.setProfileId(Integer.parseInt(ValriLix.getUserProfileIdInt()));
            String modifiedMobile = getArguments().getString("ModifiedMobile", null);
            otpModel.setMobile(modifiedMobile);
            otpModel.setNew_sms_format("Y");
            // With eoiType 8 and a blank modified number no request is sent, so the dialog
            // shown by showProgress above is dismissed.
            if(!AppUtils2.isBlank(modifiedMobile)) {
                otpModel.setVisitorId(ValriLix.getClientId());
                otpModel.setSource(getEoiSourceCode());
                AppLog.logDebug("CS", "Sending OTP request--------------------");
                otpModel.setVendorlist(vendorlistParams);
                String jsonString = new Gson().toJson(otpModel, GenerateOtpModel.class);
                headers.put("RAW_POST_JSON", jsonString);
                ApiJsonRequest<EOIVerificationDataResponseModel> verificationRequest =
                        new ApiJsonRequest<>(getFragmentActivity(), ApiUrls.getGenerateOtpUrl(), headers,
                                this, EOIVerificationDataResponseModel.class, true);
                RequestQueueHelper.add(verificationRequest);
            } else {
                dismissProgress();
            }

        } else {
            // An unchanged logged-in user is identified by profile id and account mobile. Everyone
            // else is identified by originalprofileid and the cookie mobile.
            if (ValriLix.isUserLoggedIn() && !ValriLix.isLoggedInUserChanged()) {
                otpModel.setProfileId(Integer.parseInt(ValriLix.getUserProfileIdInt()));
                otpModel.setMobile(ValriLix.getMobileNo());
                otpModel.setNew_sms_format("Y");
            } else {
                otpModel.setOriginalprofileid(ValriLix.getBuyerProfileId());
                otpModel.setMobile(ValriLix.getCookieUserMobile());
                otpModel.setNew_sms_format("Y");
            }
            otpModel.setVisitorId(ValriLix.getClientId());
            otpModel.setSource(getEoiSourceCode());
            AppLog.logDebug("CS", "Sending OTP request--------------------");
            otpModel.setVendorlist(vendorlistParams);
            String jsonString = new Gson().toJson(otpModel, GenerateOtpModel.class);
            // The JSON goes under RAW_POST_JSON in the map handed to ApiJsonRequest, and `this`
            // receives the result in onResponse or onErrorResponse below.
            headers.put("RAW_POST_JSON", jsonString);
            ApiJsonRequest<EOIVerificationDataResponseModel> verificationRequest =
                    new ApiJsonRequest<>(getFragmentActivity(), ApiUrls.getGenerateOtpUrl(), headers,
                            this, EOIVerificationDataResponseModel.class, true);
            RequestQueueHelper.add(verificationRequest);
        }
    }

    @Override
    public void onResponse(VolleyRequest<EOIVerificationDataResponseModel> request, EOIVerificationDataResponseModel response) {
        // The dialog is dismissed before the view check, so a response that arrives before
        // onCreateView has set rootView still clears the dialog, but is otherwise dropped and not
        // stored.
        dismissProgress();
        if (getFragmentView() == null) {
            return;
        }
        View mainView = getFragmentView();
        this.verificationData = response;
        AppUtils.disableView(clickedView);
        if (verificationData == null) {
            AppUtils2.logMessage("<LEVEL 11> BWFManager EOIVerificationFragment mobileverificationflow api response null");
            AppUtils.saveIntPref(getFragmentActivity(), getFragmentActivity().getResources().getString(R.string.please_try_again_message), 0);
            return;
        }

        // The call option is updated only when the response carries a missed-call number. A null
        // number leaves the previous visibility in place.
        if (verificationData.getMissedCallNumber() != null) {
            missedCallNumber = verificationData.getMissedCallNumber();
            if (!AppUtils2.isBlank(
                    missedCallNumber) && missedCallNumber.length() > 5) {
                mainView.findViewById(R.id.verifyByCallContainer).setVisibility(View.VISIBLE);
            } else {
                mainView.findViewById(R.id.verifyByCallContainer).setVisibility(View.GONE);
            }

        }
        // Boolean.TRUE.equals treats a null status as failure. On success the "sent" message
        // appears only after a resend, not for the first automatic request.
        if (Boolean.TRUE.equals(verificationData.getOtpStatus())) {
            if (isResendRequested) {
                AppUtils.saveIntAsync(fragmentActivity, "OTP code sent to your mobile number(" + getMobileNumber() + ").", 1);
            }
        } else {
            AppUtils.saveIntAsync(fragmentActivity, "Sent Failed", 1);
        }
        // valueFirst results are reported separately. Its message is used when its status is
        // false; when its status is true, a message other than SMS_SENT counts as a failure.
        if (verificationData.valueFirst != null) {
            if (verificationData.valueFirst.status) {
                if ("SMS_SENT".equalsIgnoreCase(verificationData.valueFirst.msg)) {
                    if (isResendRequested) {
                        AppUtils.saveIntAsync(fragmentActivity, "OTP code sent to your mobile number(" + getMobileNumber() + ").", 1);
                    }
                } else {
                    if (!AppUtils2.isBlank(verificationData.getDisplayMessage())) {
                        AppUtils.saveIntAsync(fragmentActivity, verificationData.getDisplayMessage(), 1);
                    } else {
                        AppUtils.saveIntAsync(fragmentActivity, "Sent Falied", 1);
                    }
                }
            } else {
                String msg = verificationData.valueFirst.msg;
                if (!TextUtils.isEmpty(msg)) {
                    AppUtils.saveIntPref(fragmentActivity, msg, 1);
                }
            }
        }
        if (clickedView != null) {
            clickedView.setClickable(true);
        }
        // Only the first, automatic request lays out the screen. A resend leaves the current form
        // as it is.
        if (!isResendRequested) {
            handleMobileVerificationFlow();
        }
        // The SMS retriever only starts when runtime permissions are required and autofill is enabled; users
        // outside the autofill group are marked "B", and a "B" user later found enabled is moved
        // to "A".
        if(AppUtils.isRuntimePermissionRequired()) {
            if(isAutofillEnabled()) {
                if ("B".equalsIgnoreCase(AppUtils.getPreference(getFragmentActivity(),
                        "Autofill_userType", "MAND"))) {
                    AppUtils.storeKeyValue("Autofill_userType", "A");
                }
                startSmsRetriever();
            }else {
                AppUtils.storeKeyValue("Autofill_userType","B");
            }
        }
    }

    @Override
    @Nullable
    public View getView() {
        // Falling back to rootView lets helpers that call getView work inside onCreateView, before
        // the framework has attached the view.
        if (super.getView() != null) {
            return super.getView();
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Polling starts for any result with code 10901, whatever the result code. The first poll
        // runs ten seconds in, then every ten seconds, so about five polls run at 10 to 50
        // seconds. The tick at 60 seconds reaches RESEND_INTERVAL_MILLIS and reports failure.
        if (requestCode == 10901) {
            // Poll the missed-call verification status until the timeout elapses
            final long pollInterval = TimeUnit.SECONDS.toMillis(10);
            pollHandler = new Handler();
            final long startTime = System.currentTimeMillis();
            pollRunnable = new Runnable() {
                @Override
                public void run() {
                    if ((System.currentTimeMillis() - startTime) >= RESEND_INTERVAL_MILLIS) {
                        stopPolling();
                        onMissedCallFailed();
                    } else {
                        pollMissedCallStatus();
                        if (pollHandler != null) {
                            pollHandler.postDelayed(this, pollInterval);
                        }
                    }
                }
            };
            pollHandler.postDelayed(pollRunnable, pollInterval);
            // The form is replaced by the waiting view, and the retry button stays disabled while
            // the countdown runs alongside the polling.
            showWaitingProgress();
            showView(R.id.verifyRetryDisabled);
            hideView(R.id.verifyRetryEnabled);
            showView(R.id.verify_progressBar);
            startRetryCountdown();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // a FragmentActivity.
        fragmentActivity = (FragmentActivity) activity;
    }

    @Override
    public void onCancelPermissionRationale(int requestCode) {
        // The popup is anchored to rootContainer, so a view must exist when this callback runs.
        ViewGroup viewGroup = (ViewGroup) getFragmentView().findViewById(R.id.rootContainer);
        switch (requestCode) {
            // Code 31 concerns SMS reading: the user is marked "AN" for the autofill experiment
            // and "PN" is tracked before the popup. Any other code shows the phone-call permission
            // popup.
            case 31:
                AppUtils.storeKeyValue("Autofill_userType", "AN");
                trackingEvent = buildTrackingAction("PN");
                AnalyticsTracker2.sendEvent(otpSource, trackingEvent);
                AppUtils.showPopup(getFragmentActivity().getResources().getString(R.string.permission_snackbar_receive_read_sms),
                        getFragmentActivity().getResources().getString(R.string.permissions_toast_text_receive_read_sms),
                        getFragmentActivity(), viewGroup);
                break;
            default:
                AppUtils.showPopup(getFragmentActivity().getResources().getString(R.string.permission_snackbar_text_phone),
                        getFragmentActivity().getResources().getString(R.string.permissions_toast_text_call),
                        getFragmentActivity(), (ViewGroup) getFragmentView().findViewById(R.id.rootContainer));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view is stored before dispatch so that the network callbacks can later
        // disable and re-enable the button that started them.
        clickedView = v;
        switch (v.getId()) {
            case R.id.verifyRetryEnabled:
                trackingEvent = buildTrackingAction("MISSEDCALL_RETRY");
                AnalyticsTracker2.sendEvent(otpSource, trackingEvent);
                // Retry after a failed missed call just redisplays the form through
                // resumeVerification. It does not dial again.
                resumeVerification();
                break;
            case R.id.verifyByCall:
                updateSectionAndTrack("MISSCALL", "CLICK");
                dialMissedCall();
                break;
            case R.id.verifyByOTP:
                updateSectionAndTrack("VERIFY", "CLICK");
                submitOtp();
                break;
            case R.id.verifySkip:
            case R.id.verifyprogressSkip:
                // A listener takes precedence. Otherwise each host type gets its own callback,
                // with EOINPActivity treating skip as onVerificationDone.
                if (verificationListener != null) {
                    verificationListener.onActionThree();
                } else {
                    if (getFragmentActivity() instanceof EOIPropertyActivity) {//no-pmd
                        ((EOIPropertyActivity) getFragmentActivity()).onVerificationCancelled();
                    } else if (getFragmentActivity() instanceof EOINPActivity) {//no-pmd
                        ((EOINPActivity) getFragmentActivity()).onVerificationDone();
                    } else if (getFragmentActivity() instanceof EOIWebinarActivity) {
                        ((EOIWebinarActivity) getFragmentActivity()).onVerificationCancelled();
                    }
                }
                trackingEvent = buildTrackingAction("SKIP");
                AnalyticsTracker2.sendEvent(otpSource, trackingEvent);
                break;
            case R.id.resendOTP:
                updateSectionAndTrack("RESEND", "CLICK");
                trackingEvent = buildTrackingAction("RESEND_OTP");
                AnalyticsTracker2.sendEvent(otpSource, trackingEvent);
                ((EditText) getView().findViewById(R.id.verify_ET_OTP)).setText("");
                showProgress();
                resendOtp();
                break;
            case R.id.changeNumber:
                updateSectionAndTrack("EDIT", "CLICK");
                if (modifyListener != null) {
                    modifyListener.onModifyClicked(getMobileNumber());
                }
                break;
            case R.id.info_icon:
                // The info icon opens the React Native transparent activity on the bottom-sheet
                // screen, with "OTP_LOGIN_INFO" as its content type.
                Bundle launchOptions = new Bundle();
                launchOptions.putString("key_id", ReactNativeScreen.DP_DP_BOTTOMSHEET.getIdentifier());
                launchOptions.putString("infoType", "OTP_LOGIN_INFO");
                Intent intent = new Intent(getActivity(), ReactNativeTransparentActivity.class);
                intent.putExtra("launchOptions", launchOptions);
                startActivity(intent);
                break;
            case R.id.back:
                updateSectionAndTrack("CLOSE", "CLICK");
                // Closing hands control to the listener if one is set, otherwise finishes the
                // whole host activity.
                if (verificationListener != null) {
                    verificationListener.onActionOne();
                } else {
                    getFragmentActivity().finish();
                }
                trackingEvent = buildTrackingAction("BOUNCE");
                AnalyticsTracker2.sendEvent(otpSource, trackingEvent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping polling here keeps the runnable from posting network requests after the
        // fragment is gone.
        stopPolling();
        dismissProgress();
        // onDestroyView normally runs first and clears smsReceiver, so this matters only if a
        // receiver was registered after the view was destroyed.
        if (smsReceiver != null) {
            getFragmentActivity().unregisterReceiver(smsReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        // The receiver is dropped with the view because its callback fills the OTP field in that
        // view.
        unregisterSmsReceiver();
        super.onDestroyView();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and rootView is set before the helpers below,
        // which reach it through getFragmentView.
        rootView = inflater.inflate(R.layout.bwf_verification_layout, null);
        int[] clickableIds = new int[]{R.id.back, R.id.changeNumber, R.id.verifyByCall, R.id.resendOTP, R.id.verifyByOTP, R.id.info_icon, R.id.verifySkip, R.id.verifyprogressSkip, R.id.verifyRetryEnabled};
        // These nine ids all route to onClick; any other view in the layout is not wired to it.
        AppUtils.setClickListeners(rootView, clickableIds, this);
        if (fromRegisterScreen) {
            showView(R.id.info_icon);
        } else {
            hideView(R.id.info_icon);
        }
        // A blocking verification hides skip and uses the waiting message without a skip mention;
        // a non-blocking one shows skip and the "skip" variant of the message.
        if (isVerificationBlocker) {
            hideView(R.id.verifySkip);
            ((TextView) rootView.findViewById(R.id.callverification_waiting_msg)).setText(getFragmentActivity().getResources().getString(R.string.callverification_waiting_msg));
        } else {
            showView(R.id.verifySkip);
            ((TextView) rootView.findViewById(R.id.callverification_waiting_msg)).setText(getFragmentActivity().getResources().getString(R.string.callverification_waiting_msg_skip));
        }
        if (!isRejectedVerification) {
            addModifyLink();
        }

        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyRequest<EOIVerificationDataResponseModel> request, VolleyError error) {
        AppLog.logInfo("addeoicloseactivity","verificationfragment onErrorResponse");
        dismissProgress();
        AppUtils.disableView(clickedView);
        AppUtils.showVolleyError(getFragmentActivity(), error);
        getFragmentActivity().finish();
    }

    @Override
    public void onOTPFailed() {
        unregisterSmsReceiver();
    }

    @Override
    public void onOTPReceived(String otp) {
        // The field is filled before submitOtp runs because submitOtp reads the code from the
        // field. Non-numeric input is dropped, and the receiver is removed in every case, so each
        // registration handles one message.
        if (AppUtils2.isNumeric(otp)) {
            fillOtp(otp);
            submitOtp();
        }
        unregisterSmsReceiver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 covers the call permission: when it is granted the dialer opens. When it is
        // denied, a rationale is shown only where the runtime-permission model was created in
        // onCreate.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
                dialMissedCall();
            } else {
                if (permissionsModel != null) {
                    permissionsModel.setmAlertDialogTitle(getString(R.string.call_permission_alert_dialog_title));
                    permissionsModel.setmAlertDialogMessage(getString(R.string.call_permission_alert_dialog_message));
                    PermissionHandler.showRationaleIfNeeded(permissionsModel, getFragmentActivity());
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRetryButtonClicked(int requestCode) {
        // Only code 1 has a retry action, which opens the dialer again; other codes are ignored.
        switch (requestCode) {
            case 1:
                dialMissedCall();
                break;
            default:
                break;
        }
    }

    /**
     * Once set, this listener receives close (onActionOne), success (onActionTwo) and skip
     * (onActionThree) instead of the host activity.
     */
    public void setVerificationListener(SimpleActionListener mVerificationListener) {
        this.verificationListener = mVerificationListener;
    }

    /**
     * Without a listener, both the Modify link and the change-number button do nothing.
     */
    public void setModifyListener(ModifyNumberListener modifyButtonClickListener) {
        this.modifyListener = modifyButtonClickListener;
    }

    public interface ModifyNumberListener {
        /**
         * Receives the number shown to the user, as chosen by getMobileNumber at the moment of the
         * click.
         */
        void onModifyClicked(String mobileNumber);
    }

}
