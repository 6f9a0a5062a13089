/*
 * Callback that receives a CommonHtmlDataModel when loaded, otherwise the VolleyError.
 */
package com.valrilix.app.interfaces;

import com.android.volley.VolleyError;
import com.valrilix.app.model.CommonHtmlDataModel;

public interface HtmlDataListener {
    void onHtmlLoaded(CommonHtmlDataModel response);
    void onHtmlError(VolleyError error);
}
