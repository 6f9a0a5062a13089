/*
 * Gson request body with a profile id and a nested preference carrying the rental contact sharing
 * flag.
 */
package com.valrilix.app.ppf_revamp.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProfileRequest(@SerializedName("profileId") @Expose var profileId: Int? = null,
                         @SerializedName("preferenceDto") @Expose var preferenceDto: PreferenceDto? = null) {

        /**
         * This field has no default, so callers must pass it, though null is allowed.
         */
        class PreferenceDto (@SerializedName("rentalContactSharing") @Expose var rentalContactSharing: Boolean?)
}
