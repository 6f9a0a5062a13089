package com.valrilix.app.fragment;

/**
 * The mobile verification layer of the EOI screens opened for the current EOI flow: the number
 * is verified by OTP or missed call as in {@link EOIVerificationFragment}, and a request to
 * change the number goes to the listener set with {@link #setChangeNumberListener}.
 */
public class OtpVerificationFragment extends EOIVerificationFragment {

    public void setChangeNumberListener(ModifyNumberListener listener) {
        setModifyListener(listener);
    }
}
