package com.valrilix.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast ({@link SmsRetriever#SMS_RETRIEVED_ACTION}) that the
 * login and verification screens register while they wait for an OTP, takes the code out of
 * the message and hands it to the callback. A timeout, or a message without a code, is
 * reported as a failure.
 */
public class SmsOtpReceiver extends BroadcastReceiver {

    /** The code is the first group of 4 to 6 digits in the message. */
    private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    private OtpReceiverCallback callback;

    public void setCallback(OtpReceiverCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            return;
        }
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
                String otp = extractOtp(message);
                if (callback != null) {
                    if (otp != null) {
                        callback.onOTPReceived(otp);
                    } else {
                        callback.onOTPFailed();
                    }
                }
                break;
            case CommonStatusCodes.TIMEOUT:
                if (callback != null) {
                    callback.onOTPFailed();
                }
                break;
        }
    }

    private static String extractOtp(String message) {
        if (message == null) {
            return null;
        }
        Matcher matcher = OTP_PATTERN.matcher(message);
        return matcher.find() ? matcher.group(1) : null;
    }

    public interface OtpReceiverCallback {
        void onOTPReceived(String otp);

        void onOTPFailed();
    }
}
