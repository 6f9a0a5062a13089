/*
 * Volley listener that ignores successful responses and, only when built with showError true,
 * shows a long toast describing a failed request's network error.
 */
package com.valrilix.app.utils

import android.content.Context
import android.widget.Toast
import com.android.volley.VolleyError
import com.valrilix.app.model.BasicResponse
import com.valrilix.app.volley.ResponseListener
import com.valrilix.app.volley.VolleyRequest

class BasicResponseErrorListener(private val showError: Boolean, private val context: Context) :
    ResponseListener<BasicResponse?> {

    override fun onResponse(request: VolleyRequest<BasicResponse?>?, response: BasicResponse?) {
    }

    override fun onErrorResponse(request: VolleyRequest<BasicResponse?>?, error: VolleyError?) {
        if (showError && error != null) {
            // No toast appears when no message can be derived from the error.
            AndroidUtils.getNetworkErrorMessage(error)?.let {
                AndroidUtils.showToastWithFont(context, it, Toast.LENGTH_LONG)
            }
        }
    }
}
