/*
 * Handles the report-inaccuracy request. A successful response opens the property feedback dialog
 * with the response, the property data and the callback, while errors are only logged.
 */
package com.valrilix.app.utils

import android.app.Activity
import android.util.Log
import com.android.volley.VolleyError
import com.valrilix.app.model.EOIPropertyData
import com.valrilix.app.model.ReportInaccuracyModel
import com.valrilix.app.ui.ReportListingDialog
import com.valrilix.app.volley.ResponseListener
import com.valrilix.app.volley.VolleyRequest

class ReportInaccuracyListener(
    private val activity: Activity?,
    private val data: EOIPropertyData,
    private val listener: ReportListingDialog.ReportListingCallback
) :
    ResponseListener<ReportInaccuracyModel?> {

    override fun onResponse(request: VolleyRequest<ReportInaccuracyModel?>?, response: ReportInaccuracyModel?) {
        Log.d("RI response", response.toString())
        // The dialog is skipped for a null response or a finishing activity, but a null activity
        // still passes this check and is handed on as null.
        if (activity?.isFinishing != true && response != null) {
            AndroidUtils.showPropertyFeedbackDialog(data, activity, listener, response)
        }
    }

    override fun onErrorResponse(request: VolleyRequest<ReportInaccuracyModel?>?, error: VolleyError?) {
        Log.d("RI error response", error.toString())
    }
}
