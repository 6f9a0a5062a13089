/*
 * Immutable registration payload written by Gson: a password, user details (UserDetails2 under
 * "userDto"), a notification subscription, a source, a visitor id and three Boolean flags. Nested
 * objects become JSON sub-objects, so ContactInfo sits inside userDto. The flags are boxed
 * Booleans, so null can be passed and stays distinct from false.
 */
package com.valrilix.app.registerAndLoginBottomSheet.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@StabilityInferred(parameters = 0)
public final class RegistrationRequest implements Serializable {

    @SerializedName("password")
    private final String password;

    @SerializedName("userDto")
    private final UserDetails2 userDto;

    @SerializedName("notificationSubscriptionDto")
    private final NotificationSubscriptionDto notificationSubscriptionDto;

    @SerializedName("source")
    private final String source;

    @SerializedName("allow99")
    private final Boolean allow99;

    @SerializedName("sellerPage")
    private final Boolean sellerPage;

    @SerializedName("subscriptionConsent")
    private final Boolean subscriptionConsent;

    @SerializedName("visitorId")
    private final String visitorId;

    /**
     * The arguments are stored unchanged in the order the fields are declared; nothing is
     * validated.
     */
    public RegistrationRequest(String password, UserDetails2 userDto, NotificationSubscriptionDto notificationSubscriptionDto, String source, Boolean allow99, Boolean sellerPage, Boolean subscriptionConsent, String visitorId) {
        this.password = password;
        this.userDto = userDto;
        this.notificationSubscriptionDto = notificationSubscriptionDto;
        this.source = source;
        this.allow99 = allow99;
        this.sellerPage = sellerPage;
        this.subscriptionConsent = subscriptionConsent;
        this.visitorId = visitorId;
    }
}
