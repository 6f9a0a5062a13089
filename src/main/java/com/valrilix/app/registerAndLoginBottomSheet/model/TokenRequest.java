/*
 * Immutable token request written by Gson: a token, a source, a boxed sellerPage flag and a
 * UserProfile nested under "userDto". RegistrationRequest uses the same JSON key for a different
 * type, UserDetails2.
 */
package com.valrilix.app.registerAndLoginBottomSheet.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@StabilityInferred(parameters = 0)
public final class TokenRequest implements Serializable {

    @SerializedName("token")
    private final String token;

    @SerializedName("source")
    private final String source;

    @SerializedName("sellerPage")
    private final Boolean sellerPage;

    @SerializedName("userDto")
    private final UserProfile userDto;

    public TokenRequest(String token, String source, Boolean sellerPage, UserProfile userDto) {
        this.token = token;
        this.source = source;
        this.sellerPage = sellerPage;
        this.userDto = userDto;
    }

}
