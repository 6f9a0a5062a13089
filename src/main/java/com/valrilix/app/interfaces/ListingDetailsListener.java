/*
 * Result callback for listing details. Success carries the ListingDetailsPropDataModel, failure
 * the VolleyError, and both return the LoadingDialog and a source string.
 */
package com.valrilix.app.interfaces;

import com.android.volley.VolleyError;
import com.valrilix.app.model.ListingDetailsPropDataModel;
import com.valrilix.app.ui.LoadingDialog;

public interface ListingDetailsListener {
    void onListingDetailsLoaded(ListingDetailsPropDataModel model, LoadingDialog loadingDialog, String source);
    void onListingDetailsError(VolleyError error, LoadingDialog loadingDialog, String source);
}
