/*
 * Callback that receives a RefreshListingModel when loaded, otherwise the VolleyError.
 */
package com.valrilix.app.interfaces;

import com.android.volley.VolleyError;
import com.valrilix.app.model.RefreshListingModel;

public interface RefreshListingListener {
    void onRefreshListingLoaded(RefreshListingModel model);
    void onRefreshListingError(VolleyError error);
}
