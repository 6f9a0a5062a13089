/*
 * Result callback for a listing edit. Failure delivers the VolleyError, success the
 * EditListingModel and listing id, and both return the LoadingDialog and request code.
 */
package com.valrilix.app.interfaces;

import com.android.volley.VolleyError;
import com.valrilix.app.model.EditListingModel;
import com.valrilix.app.ui.LoadingDialog;

public interface EditListingListener {
    void onEditListingError(VolleyError error, LoadingDialog loadingDialog, int requestCode);
    void onEditListingSubmitted(EditListingModel model, LoadingDialog loadingDialog, int requestCode, String listingId);
}
