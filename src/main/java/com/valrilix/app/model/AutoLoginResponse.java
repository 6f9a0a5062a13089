package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.fragment.login_revamped.model.LoginResponse2;

/**
 * Answer of the authenticate (auto-login by checksum) API: the logged-in user's profile and
 * contact, in the same shape as the login response's user details. A null loggedInUser means the
 * checksum was not accepted.
 */
public class AutoLoginResponse extends ApiBaseResponse {

    @SerializedName("loggedInUser")
    private LoginResponse2.LoginUserDetails loggedInUser;

    public LoginResponse2.LoginUserDetails getLoggedInUser() {
        return loggedInUser;
    }
}
