/*
 * Handles the outcome of a listing search request for the listing management and responses
 * screens. The constructor maps the positional paramList onto named keys in params. onResponse
 * dismisses the loading dialog, optionally narrows the result to the property ids from a
 * notification, and passes it to the SrpListingListener. Errors either show a generic message or
 * go to the listener, depending on type, and cancelling the dialog calls
 * RequestQueueHelper.cancelAll with this task.
 */
package com.valrilix.app.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.android.volley.VolleyError;
import com.valrilix.app.activity.ManageListings;
import com.valrilix.app.activity.ManageListingsDeleteListing;
import com.valrilix.app.activity.ViewResponsesActivity;
import com.valrilix.app.interfaces.SrpListingListener;
import com.valrilix.app.model.ListingSrpDetail;
import com.valrilix.app.model.ListingTuple;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ListingFetchTask implements ResponseListener<ListingSrpDetail>, DialogInterface.OnCancelListener {

    private Context context;
    private SrpListingListener listener;
    private String type;
    private ArrayList<String> paramList;
    private HashMap<String, String> params = new HashMap<>();

    private LoadingDialog dialog;

    private final String propIds;
    private boolean fromNotification;

    public ListingFetchTask(Context context, ArrayList<String> paramList, String type, SrpListingListener listener,boolean fromNotification,String propIds) {
        this.context = context;
        this.paramList = paramList;
        this.type = type;
        this.listener = listener;
        // Values are matched to keys by position, e.g. a list of three values fills only
        // Profileid, Mode and status; more than nine values run past the keys array and throw.
        String[] keys = new String[] { "Profileid", "Mode", "status",
                "Res_Com", "filter", "sort_posted_by",
                "current_page", "prod_code", "page_size"};
        for(int i=0; i<paramList.size(); i++) {
            params.put(keys[i], paramList.get(i));
        }
        this.fromNotification =fromNotification;
        this.propIds = propIds;
    }

    /**
     * Only the two listing management screens are checked; any other context counts as not
     * finishing.
     */
    private Boolean isContextFinishing() {
        if (context instanceof ManageListings) {
            return ((ManageListings) context).isFinishing();
        } else if (context instanceof ManageListingsDeleteListing) {
            return ((ManageListingsDeleteListing) context).isFinishing();
        } else {
            return false;
        }
    }
    private void filterTuples(ListingSrpDetail result) {
        if (result != null) {
            // Filtering runs only for notification launches with at least one id and a non-empty
            // tuple list.
            ArrayList<String > ids = AppUtils2.splitToList(",",propIds);
            if (fromNotification && !AppUtils2.isNullOrEmpty(ids)) {
                ArrayList<ListingTuple> tuples = result.getProdTuples();
                if(!AppUtils2.isNullOrEmpty(tuples)){
                    for (Iterator<ListingTuple> it = tuples.iterator();it.hasNext();) {

                        ListingTuple temp = it.next();
                       // Null tuples are kept; every other tuple whose property id is not in ids
                       // is removed through the iterator, which avoids a
                       // ConcurrentModificationException.
                       if(temp!=null && !ids.contains(temp.getPropId())){
                           it.remove();
                       }
                    }
                    // The count is the number of requested ids, not the number of tuples left:
                    // three requested ids with only one matching tuple returned still give count
                    // "3".
                    result.setCount(String.valueOf(ids.size()));
                    ArrayList<String> list = result.getListingIds();
                    if(!AppUtils2.isNullOrEmpty(list)){
                        list.retainAll(ids);
                        result.setListingIds(list);
                    }
                }
            }
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            // Dismissal is skipped while the hosting screen is finishing.
            if (!isContextFinishing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onResponse(VolleyRequest<ListingSrpDetail> requestType, ListingSrpDetail result) {
        AppLog.logInfo("Fetch listings", "Post execute");
        // Responses for any other context are dropped; only the management screens get the
        // notification filtering.
        if (context instanceof ManageListings || context instanceof ManageListingsDeleteListing) {
            dismissDialog();
            filterTuples(result);
            listener.onSrpDetailLoaded(result, type);
            // A notification launch whose filtered list is empty also asks the listener to
            // refresh.
            if(AppUtils2.isNullOrEmpty(result.prodTuples) && fromNotification){
                listener.onSrpRefresh();
            }
        } else if (context instanceof ViewResponsesActivity) {
            AppLog.logInfo("Fetch listings", "Post execute view response activity.");
            dismissDialog();
            listener.onSrpDetailLoaded(result, type);
        }
    }

    @Override
    public void onErrorResponse(VolleyRequest<ListingSrpDetail> requestType, VolleyError error) {
        dismissDialog();
        // For the two refresh types the error is shown directly and the listener is not told; type
        // must be non-null.
        if (type.equals("refreshList") || type.equals("refreshSearchList")) {
            AppUtils.showVolleyError(context, error);
        } else {
            listener.onSrpDetailError(type, error);
        }
    }

    public void cancelRequest() {
       RequestQueueHelper.cancelAll(context, this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancelRequest();
    }


}
