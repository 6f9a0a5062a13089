package com.valrilix.app.model;

import java.io.Serializable;

/**
 * What a mobile verification is about: the session, the number, where it was asked from (for
 * example "LOGIN"), the login id, and whether it blocks the user until done.
 */
public class VerificationData implements Serializable {

    private final String authKey;
    private final String mobileNumber;
    private final String source;
    private final String loginId;
    private final boolean blocker;

    public VerificationData(String authKey, String mobileNumber, String source, String loginId, boolean blocker) {
        this.authKey = authKey;
        this.mobileNumber = mobileNumber;
        this.source = source;
        this.loginId = loginId;
        this.blocker = blocker;
    }
}
