/*
 * Sends a property-posting request built from an Intent's extras and reports the outcome to a
 * single listener. startPosting must run first: it stores the listener, the selected images and
 * the "ServiceToCall" value in fields, then queues the request with this object as its callback.
 * Volley later calls onResponse or onErrorResponse, and both report through notifyListener. After
 * a response whose status code is "7" or "8", onResponse also hands the changed photos to
 * PhotoUploadService, using the fields that startPosting set.
 */
package com.valrilix.app.services;

import android.content.Context;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.model.PropertyPostingModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.ImageUtils;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PropertyPostingHandler implements ResponseListener<PropertyPostingModel> {
    public interface PropertyPostingListener {
        void onSuccess(PropertyPostingModel model);
        void onError(VolleyError error);
    }
    private PropertyPostingListener listener;
    private ArrayList<ImageModel> selectedImages;

    private String serviceToCall;

    /**
     * A null model counts as failure, so onError can receive a null error, as in the
     * missing-Intent case of startPosting; with no listener set, nothing is reported at all.
     */
    private void notifyListener(PropertyPostingModel model, VolleyError error){
        if(listener!=null) {
            if (model == null) {
                listener.onError(error);
            } else {
                listener.onSuccess(model);
            }
        }
    }


    @Override
    public void onResponse(VolleyRequest<PropertyPostingModel> request, PropertyPostingModel model) {
        // The listener hears of success before any photo upload is started, so its callback runs
        // even if starting the service later fails.
        notifyListener(model, null);
        if(model!=null) {
            String propResponseCode = model.getResponseStatusCode();
            if(propResponseCode!=null && (propResponseCode.equalsIgnoreCase("7") || propResponseCode.equalsIgnoreCase("8"))) {
                // Only photos kept by ImageUtils.filterUpdatedPhotos are sent; if none remain, no
                // service is started.
                ArrayList<ImageModel> updatedSelectedImages = ImageUtils.filterUpdatedPhotos(selectedImages);
                if (updatedSelectedImages != null && updatedSelectedImages.size() > 0) {
                    String PID = model.getProp_id();
                    // the listener is expected to be a Context
                    Intent msIntent = new Intent((Context) listener, PhotoUploadService.class);
                    msIntent.putParcelableArrayListExtra("selectedImages", updatedSelectedImages);
                    msIntent.putExtra("PID", PID);
                    // The match ignores case, so "ml" also tags the upload with COMING_FROM "ML";
                    // a null ServiceToCall leaves the extra off.
                    if(serviceToCall!=null && serviceToCall.equalsIgnoreCase("ML")) {
                        msIntent.putExtra("COMING_FROM", "ML");
                    }
                    AppUtils.startIntentSafely((Context) listener, msIntent);
                }
            }
        }
    }

    public void startPosting(PropertyPostingListener context, Intent msIntent){
        listener = context;
        // With no Intent there is nothing to post, so the listener gets onError with a null error
        // and no request is queued.
        if(msIntent==null){
            notifyListener(null, null);
            return;
        }

        HashMap<String,String> tempParams =(HashMap) msIntent.getSerializableExtra("postParams");
        String url= ApiUrls.getPostPropertyUrl(ValriLix.getSessionToken());
        HashMap<String,String> postParams = new HashMap<>();
        // Entries are copied one by one into a new map, so the request gets its own map rather
        // than the one held in the Intent extra.
        Iterator s= tempParams.entrySet().iterator();
        while(s.hasNext()){
            Map.Entry<String,String> keyValue= (Map.Entry<String,String>)s.next();
            postParams.put(keyValue.getKey(),keyValue.getValue());
        }

        // These are kept in fields because onResponse runs later and needs them to launch the
        // photo upload.
        selectedImages = msIntent.getParcelableArrayListExtra("selectedImages");

        serviceToCall = msIntent.getStringExtra("ServiceToCall");

        // The application context is used for the request (the app's own: the Facebook SDK, whose
        // context the code took, is never initialized here), leaving the listener as the only
        // Context held here.
        ApiJsonRequest<PropertyPostingModel> request = new ApiJsonRequest<>(ValriLix.getAppContext(),url, postParams, (ResponseListener<PropertyPostingModel>) this, PropertyPostingModel.class);
        RequestQueueHelper.add(request);
    }

    @Override
    public void onErrorResponse(VolleyRequest<PropertyPostingModel> request, VolleyError error) {
        notifyListener(null, error);
    }
}
