/*
 * Immutable user details for registration: a name, an email, a ContactInfo and a user class
 * string. RegistrationRequest carries this object under "userDto".
 */
package com.valrilix.app.registerAndLoginBottomSheet.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@StabilityInferred(parameters = 0)
public final class UserDetails2 implements Serializable {

    @SerializedName("name")
    private final String name;

    @SerializedName("email")
    private final String email;

    /**
     * The JSON key "contactDTO" differs in case from the field name, so renaming either one
     * changes the wire format.
     */
    @SerializedName("contactDTO")
    private final ContactInfo contactDto;

    @SerializedName("userClass")
    private final String userClass;

    public UserDetails2(String name, String email, ContactInfo contactDto, String userClass) {
        this.name = name;
        this.email = email;
        this.contactDto = contactDto;
        this.userClass = userClass;
    }
}
