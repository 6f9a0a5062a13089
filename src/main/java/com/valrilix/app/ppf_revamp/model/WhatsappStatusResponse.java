/*
 * Carries one subscription flag, read through isWhatsappSubscriptionStatus and false when the key
 * is missing.
 */
package com.valrilix.app.ppf_revamp.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

@StabilityInferred(parameters = 0)
public final class WhatsappStatusResponse extends ApiBaseResponse {

    public final boolean isWhatsappSubscriptionStatus() {
        return this.whatsappSubscriptionStatus;
    }

    @SerializedName("whatsappSubscriptionStatus")
    private boolean whatsappSubscriptionStatus;


    /**
     * Compares only the flag, so two replies with different inherited base fields but the same
     * flag are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WhatsappStatusResponse)) {
            return false;
        }
        return this.whatsappSubscriptionStatus == ((WhatsappStatusResponse) other).whatsappSubscriptionStatus;
    }


    /**
     * Returns 1 for true and 0 for false, consistent with equals because only the flag takes part.
     */
    @Override
    public int hashCode() {
        boolean subscribed = this.whatsappSubscriptionStatus;
        if (subscribed) {
            return 1;
        }
        return subscribed ? 1 : 0;
    }


    /**
     * Prints, for example, "WhatsappSubscriptionStatus(whatsappSubscriptionStatus=true)".
     */
    @Override
    public String toString() {
        return "WhatsappSubscriptionStatus(whatsappSubscriptionStatus=" + this.whatsappSubscriptionStatus + ')';
    }
}
