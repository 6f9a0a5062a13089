/*
 * Posts feedback to the report-inaccurate endpoint. saveFeedback turns its arguments into request
 * parameters and adds the current user's contact details when they are known. It tags the request
 * as Android V2 POST_CALL feedback and queues a single ApiJsonRequest, reporting no result back to
 * the caller.
 */
package com.valrilix.app.feedback;

import android.content.Context;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.model.AccuracyReportModel;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;

import java.util.HashMap;

public class FeedbackModelImpl implements FeedbackModel {

    Context context;

    public FeedbackModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void saveFeedback(boolean submit, String propId, String profId, String profClass, String page,
                             String listing, String reasonId, String details) {
        HashMap params=new HashMap();
        params.put("page",page);
        params.put("prop_id",propId);
        params.put("prof_id",profId);
        params.put("prof_class",profClass);
        params.put("details",details);
        params.put("listing",listing);

        // A logged-in account takes priority; otherwise a buyer profile's stored cookie details
        // are used, and with neither the phone, name and email keys are left out.
        if(ValriLix.isUserLoggedIn()){
            params.put("phone",ValriLix.getMobileNo());
            params.put("name",ValriLix.getProfileName());
            params.put("email",ValriLix.getLoggedInEmail());
        } else if(ValriLix.hasBuyerProfile()) {
            params.put("phone",ValriLix.getCookieUserMobile());
            params.put("name",ValriLix.getCookieUserName());
            params.put("email", ValriLix.getCookieUserEmail());
        }
        params.put("platform", "ANDROID");
        params.put("version", "V2");
        params.put("feedback_class","POST_CALL");
        params.put("reasons",reasonId);

        // True sends SUBMIT and false sends CLOSE, so closing the form still posts a record.
        if(submit){
            params.put("submit_type","SUBMIT");
        }else{
            params.put("submit_type","CLOSE");
        }
        String url= ApiUrls.getReportInaccuratePdUrl();
        RequestQueueHelper.addToRequestQueue(new ApiJsonRequest(context, url, params, null,  AccuracyReportModel.class));

    }
}
