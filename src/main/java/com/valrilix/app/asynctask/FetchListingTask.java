package com.valrilix.app.asynctask;

import android.app.Activity;

import com.valrilix.app.homepage_v2.VerifiedListingEditor;
import com.valrilix.app.ui.LoadingDialog;

/**
 * Fetches a listing's details for editing and opens its edit screen (verified-listing, residential
 * or commercial editor, as {@link VerifiedListingEditor} picks); the dialog is dismissed when the
 * details arrive or the fetch fails.
 */
public class FetchListingTask extends ListingDetailsTask {

    public FetchListingTask(Activity activity, LoadingDialog dialog, String propertyId) {
        super(activity, new VerifiedListingEditor(activity, propertyId), dialog, propertyId);
    }

    public void start(String propertyId) {
        fetchDetails(propertyId);
    }
}
