/*
 * Immutable pair of profile id and user class, written by Gson under keys that match the field
 * names; TokenRequest nests it as "userDto".
 */
package com.valrilix.app.registerAndLoginBottomSheet.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@StabilityInferred(parameters = 0)
public final class UserProfile implements Serializable {

    @SerializedName("profileId")
    private final String profileId;


    @SerializedName("userClass")
    private final String userClass;

    public UserProfile(String profileId, String userClass) {
        this.profileId = profileId;
        this.userClass = userClass;
    }


}
