/*
 * Maps a reply made of user details and a ThankyouListing that holds verification state, a premium
 * flag, a completion score, automatic actions, a thank-you layer, screening and posting info, and
 * the fields still incomplete. Getters return the parsed objects directly, and each object-typed
 * field is null when its key is missing.
 */
package com.valrilix.app.ppf_revamp.model;

import androidx.annotation.Keep;
import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.homepage_v2.models.IncompleteFieldItem;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.ppf_revamp.model.listing.Verified;

import java.io.Serializable;
import java.util.List;

@Keep
@StabilityInferred(parameters = 0)
public final class PPFThankyouResponse extends ApiBaseResponse {
    public static final int $stable = 8;

    @SerializedName("userDetails")
    private UserDetails userDetails;

    @SerializedName("listing")
    private ThankyouListing listing;

    /**
     * Serializable, so any Verified, AutoAction, ThankYouLayer or IncompleteFieldItem values it
     * holds must also be serializable for serialization to succeed when they are set.
     */
    @StabilityInferred(parameters = 0)
    public static final class ThankyouListing implements Serializable {

        @SerializedName("parentPropId")
        private String parentPropId;

        @SerializedName("verified")
        private Verified verified;

        /**
         * The JSON key is "isPremiumListing". As a primitive boolean, this field reads false when
         * the key is absent, so absence and an explicit false look the same.
         */
        @SerializedName("isPremiumListing")
        private boolean premiumListing;

        /**
         * Boxed Integer, so a missing score stays null instead of 0; unboxing it without a check
         * throws NullPointerException.
         */
        @SerializedName("completionScore")
        private Integer completionScore;

        @SerializedName("autoActions")
        private List<AutoAction> autoActions;

        @SerializedName("thankyouLayer")
        private ThankYouLayer thankyouLayer;

        @SerializedName("screening")
        private String screening;

        @SerializedName("postedAs")
        private String postedAs;

        @SerializedName("incompleteFields")
        private List<IncompleteFieldItem> incompleteFields;

        public final List<AutoAction> getAutoActions() {
            return this.autoActions;
        }

        public final Integer getCompletionScore() {
            return this.completionScore;
        }

        public final List<IncompleteFieldItem> getIncompleteFields() {
            return this.incompleteFields;
        }

        public final String getParentPropId() {
            return this.parentPropId;
        }

        public final ThankYouLayer getThankyouLayer() {
            return this.thankyouLayer;
        }

        public final Verified getVerified() {
            return this.verified;
        }

        public final boolean isPremiumListing() {
            return this.premiumListing;
        }

        public final String getScreening() {
            return this.screening;
        }
    }

    public final ThankyouListing getListing() {
        return this.listing;
    }

    public final UserDetails getUserDetails() {
        return this.userDetails;
    }
}
