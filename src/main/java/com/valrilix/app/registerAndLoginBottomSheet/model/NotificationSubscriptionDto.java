/*
 * Immutable, Serializable notification subscription record holding profile id, mobile,
 * notification type, status and source, each a string under a JSON key that matches its field
 * name. RegistrationRequest nests it under "notificationSubscriptionDto".
 */
package com.valrilix.app.registerAndLoginBottomSheet.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@StabilityInferred(parameters = 0)
public final class NotificationSubscriptionDto implements Serializable {

    @SerializedName("profileId")
    private final String profileId;


    @SerializedName("mobile")
    private final String mobile;

    @SerializedName("notificationType")
    private final String notificationType;

    @SerializedName("status")
    private final String status;

    @SerializedName("source")
    private final String source;

    /**
     * Stores the arguments as given with no checks, so a null stays null.
     */
    public NotificationSubscriptionDto(String profileId, String mobile, String notificationType, String status, String source) {
        this.profileId = profileId;
        this.mobile = mobile;
        this.notificationType = notificationType;
        this.status = status;
        this.source = source;
    }
}
