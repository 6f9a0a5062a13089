/*
 * Requests the editable details of one listing with Volley and passes the parsed model or the
 * error to a ListingDetailsListener, together with the caller's loading dialog and property id.
 * The dialog is only carried through; this class never shows or dismisses it, so the listener owns
 * that step. cancelFetch passes the same task instance that fetchDetails sets as the request tag.
 */
package com.valrilix.app.asynctask;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.interfaces.ListingDetailsListener;
import com.valrilix.app.model.ListingDetailsPropDataModel;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

public class ListingDetailsTask implements ResponseListener<ListingDetailsPropDataModel> {

    private Context context;
    private ListingDetailsListener listener;
    private LoadingDialog progressDialog;
    private String propertyId;

    /**
     * This form requires the context itself to implement ListingDetailsListener, or the cast
     * throws.
     */
    public ListingDetailsTask(Context context, LoadingDialog dialog, String propertyId) {

        AppLog.logDebug("PD_ML::", "ListingDetailsAsyncTask ");

        this.context = context;
        this.progressDialog = dialog;
        this.propertyId = propertyId;
        this.listener = (ListingDetailsListener) context;
    }

    public ListingDetailsTask(Context context, ListingDetailsListener listener, LoadingDialog progressDialog, String propertyId) {

        AppLog.logDebug("PD_ML::", "ListingDetailsAsyncTask ");

        this.context = context;
        this.listener = listener;
        this.progressDialog = progressDialog;
        this.propertyId = propertyId;
    }

    public void fetchDetails(String prop_id) {

        // The id is appended directly after the base URL, e.g. id "P1" yields base +
        // "P1&rtype=json&forEdit=1"; it comes from the argument, not from the propertyId field,
        // which is only echoed back to the listener.
        String url = ApiUrls.getPdDataUrl() + prop_id + "&rtype=json&forEdit=1";

            // The context must be an Activity here, or the cast throws.
            VolleyRequest<ListingDetailsPropDataModel> request = new ApiJsonRequest<>((Activity) this.context, url, null, this, ListingDetailsPropDataModel.class);
            AppLog.logDebug("PD_ML::", "ListingDetailsAsyncTask url=\n" + url);
            request.setTag(this);
            RequestQueueHelper.addToQueue(request);

   }

    @Override
    public void onResponse(VolleyRequest<ListingDetailsPropDataModel> requestType, ListingDetailsPropDataModel result) {
        if (listener != null) {
            listener.onListingDetailsLoaded(result, progressDialog, propertyId);
       }
    }

    @Override
    public void onErrorResponse(VolleyRequest<ListingDetailsPropDataModel> requestType, VolleyError error) {
        if (listener != null) {
            listener.onListingDetailsError(error, progressDialog, propertyId);
        }
    }

    public void cancelFetch() {
        RequestQueueHelper.cancelAll(context, this);
    }

}
