package com.valrilix.app.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.model.EOIVerificationDataResponseModel;
import com.valrilix.app.model.GenerateOtpModel;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.HashMap;

/**
 * Sends the user an OTP to verify the contact number before a verified-only page (teal) opens,
 * the way the contact verification layer does for a signed-in user or a known visitor. The answer
 * gives the number the user may instead give a missed call to; it is kept as the "knowlarity"
 * result, which the OTP sheet shows.
 */
public class OtpPresenter implements ResponseListener<EOIVerificationDataResponseModel> {

    private final Activity activity;
    private String knowlarityResult;

    /** The listener is the page's; the OTP answer is not one of its calls, so it is not told. */
    public OtpPresenter(Activity activity, DataFetchListener listener) {
        this.activity = activity;
    }

    /** The missed-call number of the last OTP sent; null until an answer came. */
    public String getKnowlarityResult() {
        return knowlarityResult;
    }

    /** Asks for a new OTP (missed call and SMS) to the user's mobile number. */
    public void sendOtp() {
        GenerateOtpModel otpModel = new GenerateOtpModel();
        otpModel.setCountryCode(ValriLix.Companion.getCookieUserCountryCode());
        otpModel.setEmail(ValriLix.Companion.getLoggedInEmail());
        otpModel.setPlatform("ANDROID");
        otpModel.setMode("GENERATE");
        if (ValriLix.Companion.isUserLoggedIn() && !ValriLix.Companion.isLoggedInUserChanged()) {
            String profileId = ValriLix.Companion.getUserProfileIdInt();
            if (!TextUtils.isEmpty(profileId) && TextUtils.isDigitsOnly(profileId)) {
                otpModel.setProfileId(Integer.parseInt(profileId));
            }
            otpModel.setMobile(ValriLix.Companion.getMobileNo());
        } else {
            otpModel.setOriginalprofileid(ValriLix.Companion.getBuyerProfileId());
            otpModel.setMobile(ValriLix.Companion.getCookieUserMobile());
        }
        otpModel.setNew_sms_format("Y");
        otpModel.setVisitorId(ValriLix.Companion.getClientId());
        otpModel.setSource("MAND_TEAL");
        otpModel.setVendorlist("Knowlarity,valueFirst");

        // The body travels as JSON under "RAW_POST_JSON", as for the other OTP requests.
        HashMap<String, String> params = new HashMap<>();
        params.put("RAW_POST_JSON", new Gson().toJson(otpModel, GenerateOtpModel.class));
        RequestQueueHelper.add(new ApiJsonRequest<>(activity, ApiUrls.getGenerateOtpUrl(), params,
                this, EOIVerificationDataResponseModel.class, true));
    }

    @Override
    public void onResponse(VolleyRequest<EOIVerificationDataResponseModel> request, EOIVerificationDataResponseModel response) {
        knowlarityResult = response != null ? response.getMissedCallNumber() : null;
    }

    @Override
    public void onErrorResponse(VolleyRequest<EOIVerificationDataResponseModel> request, VolleyError error) {
        AppLog.logDebug("OtpPresenter", "OTP not sent: " + error);
    }
}
