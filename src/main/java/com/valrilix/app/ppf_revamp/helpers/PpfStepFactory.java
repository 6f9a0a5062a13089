/*
 * Maps a listing-type string to the PpfFormStep that describes that form page; a null or
 * unrecognised type yields null, which callers must handle.
 */
package com.valrilix.app.ppf_revamp.helpers;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.ppf_revamp.model.PPFRequest;

@StabilityInferred(parameters = 0)
public final class PpfStepFactory {
    public final PpfFormStep createStep(String listingType, PPFRequest.Listing listing) {
        String preference = null;
        // A null listing leaves both property type and preference null, and only the mapper branch
        // uses them.
        String propType = listing != null ? listing.getPropertyType() : null;
        if (listing != null) {
            preference = listing.getPreference();
        }
        if (listingType != null) {
            switch (listingType) {
                case "BASIC_DETAIL":
                    return new PropertyTypeFormStep();
                case "ADD_AMENITIES":
                    return new AmenitiesFormStep();

                case "PROPERTY_DETAIL":
                    return new PropertyDetailFormStep();

                case "PHOTO_PRICING":
                    return new PreLeaseFormStep();

                // All five flows share one mapper, which is given the listing type plus the
                // listing's property type and preference.
                case "DEEPLINK_FORM":
                case "POST_FOR_SELL":
                case "LEASE_TO_SELL":
                case "SELL_TO_LEASE":
                case "POST_FOR_RENT":
                    return new PpfFormFieldMapper(listingType, propType, preference);
            }
        }

        return null;
    }

    // Passes a null listing when bit 2 of the defaults mask is set
    public static PpfFormStep createStepWithDefaults(PpfStepFactory factory, String listingType, PPFRequest.Listing listing, int defaultsMask, Object unused) {
        // Mask 3 gives 3 & 2 = 2, so null is passed; mask 1 gives 0, so the listing is kept. The
        // last argument is never read.
        return factory.createStep(listingType, (defaultsMask & 2) != 0 ? null : listing);
    }
}
