/*
 * Opens the featured dealer listing screen in RNFdListingActivity, passing the screen identifier
 * as key_id and the caller's listingsData string inside a single launchOptions bundle.
 */
package com.valrilix.app.reactnative.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valrilix.app.reactnative.ReactNativeScreen;

public final class FeaturedDealerListingLauncher {
    public static final void launchFeaturedDealerListing(Activity activity, String listingsData) {
        Bundle bundle = new Bundle();
        bundle.putString("key_id", ReactNativeScreen.FEATURED_DEALER_LISTING_PAGE.getIdentifier());
        bundle.putString("listingsData", listingsData);
        Intent intent = new Intent(activity, RNFdListingActivity.class);
        intent.putExtra("launchOptions", bundle);
        // It is started with startActivity, so no result comes back to the caller.
        activity.startActivity(intent);
    }
}
