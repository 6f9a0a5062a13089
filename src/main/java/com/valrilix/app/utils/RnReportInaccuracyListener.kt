/*
 * Handles the report-inaccuracy request for EOIRNData. A successful response opens the feedback
 * dialog with the response, the data, the callback and the optional PropertiesModel, while errors
 * are only logged.
 */
package com.valrilix.app.utils

import android.app.Activity
import android.util.Log
import com.android.volley.VolleyError
import com.valrilix.app.eoi.EOIRNData
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.ReportInaccuracyModel
import com.valrilix.app.ui.ReportListingDialog
import com.valrilix.app.volley.ResponseListener
import com.valrilix.app.volley.VolleyRequest

class RnReportInaccuracyListener(
    private val activity: Activity?,
    private val data: EOIRNData,
    private val listener: ReportListingDialog.ReportListingCallback,
    private val propertiesModel: PropertiesModel?
) : ResponseListener<ReportInaccuracyModel?> {

    override fun onResponse(
        request: VolleyRequest<ReportInaccuracyModel?>?,
        response: ReportInaccuracyModel?
    ) {
        Log.d("RI response", response.toString())
        // The dialog is skipped for a null response or a finishing activity, but a null activity
        // passes this check and is handed on as null.
        if (activity?.isFinishing != true && response != null) {
            AndroidUtils.showRnFeedbackDialog(data, activity, listener, response, propertiesModel)
        }
    }

    override fun onErrorResponse(request: VolleyRequest<ReportInaccuracyModel?>?, error: VolleyError?) {
        Log.d("RI error response", error.toString())
    }
}
