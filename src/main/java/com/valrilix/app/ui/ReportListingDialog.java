/*
 * Builds its views in code and sends one listing-feedback request through the app's request queue.
 * The request carries the listing fields from ReportListingData plus the feedback type, the chosen
 * reason codes and free text. For type 1 the request goes out when the dialog is created, with
 * empty reasons and details. For any other type the user picks reasons, and Submit checks them
 * before sending. The dialog is the request's listener: a response passes the server's message, or
 * a default thanks, to the callback and dismisses; an error shows a toast and either re-enables
 * Submit or closes.
 */
package com.valrilix.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The answer to "is this listing's information right?" on a property page. A yes (feedback type 1)
 * is sent at once; a no (type 0) first asks what is wrong, with the same reasons the post-call
 * feedback screen offers. The server's message goes to the {@link ReportListingCallback}, which
 * shows it in place of the question.
 */
public class ReportListingDialog extends Dialog implements View.OnClickListener, ResponseListener<String> {

    /** Told with the server's message once the feedback was accepted. */
    public interface ReportListingCallback {
        /**
         * Called before the dialog dismisses itself, with a message that is never empty.
         */
        void onListingReported(String responseMessage);
    }

    /** The listing reported on: its id, its seller (profile id and class) and kind. */
    public static class ReportListingData implements Serializable {
        /**
         * Any string field may be null; sendFeedback sends null as an empty value.
         */
        private final String propertyId;
        private final String profileId;
        private final String profileClass;
        /**
         * Sent as Y or N.
         */
        private final boolean isResidential;
        private final String resCom;
        private final String preference;
        private final String feedbackSource;

        public ReportListingData(String propertyId, String profileId, String profileClass, boolean isResidential,
                                 String resCom, String preference, String feedbackSource) {
            this.propertyId = propertyId;
            this.profileId = profileId;
            this.profileClass = profileClass;
            this.isResidential = isResidential;
            this.resCom = resCom;
            this.preference = preference;
            this.feedbackSource = feedbackSource;
        }

        public String getPropertyId() {
            return propertyId;
        }

        public String getProfileId() {
            return profileId;
        }

        public String getProfileClass() {
            return profileClass;
        }

        public boolean isResidential() {
            return isResidential;
        }

        public String getResCom() {
            return resCom;
        }

        public String getPreference() {
            return preference;
        }

        public String getFeedbackSource() {
            return feedbackSource;
        }
    }

    /** Code 8 is the free-text "Others" reason. */
    private static final int REASON_OTHERS = 8;

    private final Activity activity;
    private final ReportListingData data;
    private final int feedbackType;
    private final ReportListingCallback callback;
    /**
     * Reason code to box in the order shown, so ticked codes are sent in display order.
     */
    private final LinkedHashMap<Integer, CheckBox> reasonBoxes = new LinkedHashMap<>();
    /**
     * Created after the boxes, but the Others listener runs only when the user ticks the box, and
     * by then otherText exists.
     */
    private EditText otherText;
    /**
     * Stays null for feedback type 1, which builds no form; onErrorResponse uses that to tell the
     * two cases apart.
     */
    private Button submit;
    private TextView status;

    /**
     * A feedbackType of 1 means yes, and any other value shows the reason form; with data null,
     * only the feedback fields are sent.
     */
    public ReportListingDialog(Activity activity, ReportListingData data, int feedbackType, ReportListingCallback callback) {
        super(activity);
        this.activity = activity;
        this.data = data;
        this.feedbackType = feedbackType;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, used for the padding.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(getContext());
        title.setTextSize(18);
        title.setPadding(0, 0, 0, pad / 2);
        root.addView(title);

        status = new TextView(getContext());
        status.setVisibility(View.GONE);
        root.addView(status);

        // A yes needs no choices, so the request starts from onCreate, the first time the dialog
        // is shown.
        if (feedbackType == 1) {
            title.setText("Thanks for your feedback");
            setContentView(root);
            sendFeedback("", "");
            return;
        }

        title.setText("What is wrong with this listing?");
        ArrayList<Object[]> reasons = new ArrayList<>();
        // Reason 1 is offered only when the seller's profile class is owner, in any case; a null
        // data or class skips it. Code 6 is not offered.
        if ("owner".equalsIgnoreCase(data == null ? null : data.getProfileClass())) {
            reasons.add(new Object[]{1, "Seller is not owner"});
        }
        reasons.add(new Object[]{2, "Property already sold/rented out"});
        reasons.add(new Object[]{3, "Incorrect Price/Area"});
        reasons.add(new Object[]{4, "Incorrect location information"});
        reasons.add(new Object[]{5, "Incorrect contact information"});
        reasons.add(new Object[]{7, "Property shown here doesnt exist"});
        reasons.add(new Object[]{REASON_OTHERS, "Others"});
        for (Object[] reason : reasons) {
            CheckBox box = new CheckBox(getContext());
            box.setText((String) reason[1]);
            final int code = (Integer) reason[0];
            if (code == REASON_OTHERS) {
                // Ticking Others shows the text field and unticking hides it; typed text is kept.
                box.setOnCheckedChangeListener((button, checked) -> otherText.setVisibility(checked ? View.VISIBLE : View.GONE));
            }
            reasonBoxes.put(code, box);
            root.addView(box);
        }
        otherText = new EditText(getContext());
        otherText.setHint("Describe the problem");
        otherText.setVisibility(View.GONE);
        root.addView(otherText);

        submit = new Button(getContext());
        submit.setText("Submit");
        submit.setOnClickListener(this);
        root.addView(submit);

        ScrollView scroll = new ScrollView(getContext());
        // The whole form scrolls, so every reason and Submit can be reached on a short screen.
        scroll.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scroll);
    }

    @Override
    public void onClick(View view) {
        // Codes of the ticked boxes in display order; ticking 2 and 8 gives 2,8.
        ArrayList<String> codes = new ArrayList<>();
        for (Map.Entry<Integer, CheckBox> entry : reasonBoxes.entrySet()) {
            if (entry.getValue().isChecked()) {
                codes.add(String.valueOf(entry.getKey()));
            }
        }
        if (codes.isEmpty()) {
            Toast.makeText(getContext(), "Please select reason ", Toast.LENGTH_SHORT).show();
            return;
        }
        String details = "";
        // details stays empty unless Others is ticked, so text typed before unticking it is not
        // sent.
        if (reasonBoxes.get(REASON_OTHERS) != null && reasonBoxes.get(REASON_OTHERS).isChecked()) {
            details = otherText.getText().toString().trim();
            // As on the post-call feedback screen, "Others" needs at least 5 characters.
            if (details.length() < 5) {
                Toast.makeText(getContext(), "Please input atleast 5 char in description", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Submit stays disabled until an error comes back, so one tap sends one request.
        submit.setEnabled(false);
        sendFeedback(TextUtils.join(",", codes), details);
    }

    private void sendFeedback(String reasons, String details) {
        status.setText("Submitting...");
        status.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        // Without data, only feedback, reasons and details are sent.
        if (data != null) {
            params.put("prop_id", nonNull(data.getPropertyId()));
            params.put("prof_id", nonNull(data.getProfileId()));
            params.put("prof_class", nonNull(data.getProfileClass()));
            params.put("res_com", nonNull(data.getResCom()));
            params.put("preference", nonNull(data.getPreference()));
            params.put("is_residential", data.isResidential() ? "Y" : "N");
            params.put("source", nonNull(data.getFeedbackSource()));
        }
        // For a yes, reasons and details are empty strings.
        params.put("feedback", String.valueOf(feedbackType));
        params.put("reasons", reasons);
        params.put("details", details);
        // The body is read as a String and passed to this dialog's onResponse or onErrorResponse.
        RequestQueueHelper.addToQueue(new ApiJsonRequest<>(activity, ApiUrls.getListingFeedbackUrl(), params, this, String.class));
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void onResponse(VolleyRequest<String> request, String response) {
        String message = null;
        try {
            JSONObject json = new JSONObject(response);
            // Takes message, else msg, else an empty string; a body of {"msg":"Saved"} gives
            // Saved.
            message = json.optString("message", json.optString("msg", ""));
        } catch (Exception e) {
            // Not JSON: the default thanks below is shown.
        }
        if (TextUtils.isEmpty(message)) {
            message = "Thanks for your feedback";
        }
        if (callback != null) {
            callback.onListingReported(message);
        }
        // Dismisses only while showing and while the activity is not finishing.
        if (isShowing() && activity != null && !activity.isFinishing()) {
            dismiss();
        }
    }

    @Override
    public void onErrorResponse(VolleyRequest<String> request, VolleyError error) {
        // Nothing is shown once the activity is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Toast.makeText(getContext(), "An error ocurred, Please submit again.", Toast.LENGTH_LONG).show();
        // With a form, the user can try again; the yes dialog has no button, so it closes instead.
        if (submit != null) {
            submit.setEnabled(true);
            status.setVisibility(View.GONE);
        } else if (isShowing()) {
            dismiss();
        }
    }
}
