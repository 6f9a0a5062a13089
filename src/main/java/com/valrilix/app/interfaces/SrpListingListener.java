/*
 * Callbacks for SRP detail loading, each with a source string: ListingSrpDetail on success or
 * VolleyError on failure, plus a parameterless refresh.
 */
package com.valrilix.app.interfaces;

import com.android.volley.VolleyError;
import com.valrilix.app.model.ListingSrpDetail;

public interface SrpListingListener {

    void onSrpDetailLoaded(ListingSrpDetail srpListingDetails, String source);

    void onSrpDetailError(String source, VolleyError error);

    void onSrpRefresh();
}
