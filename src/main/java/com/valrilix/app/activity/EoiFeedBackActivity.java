/*
 * A feedback form for one listing. It builds a checkbox row for each report reason and collects
 * the checked reasons in selectedReasons, keyed by reason code. It then checks an email and an
 * optional description and posts everything as one request. propertyData comes from the
 * KEY_EOI_DATA intent extra and is read while the reason rows are built, so the extra must be
 * present. onCheckedChanged is the only method that changes selectedReasons. onClick handles
 * submit, email editing and row taps. onResponse and onErrorResponse close the loading dialog that
 * submitFeedback opens. A global layout listener scrolls the form when the visible window height
 * shrinks.
 */
package com.valrilix.app.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.network.ApiRequest;
import com.valrilix.app.network.ApiResponseListener;
import com.valrilix.app.network.JsonRequest;
import com.valrilix.app.network.RequestManager;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.model.AccuracyReportModel;
import com.valrilix.app.model.EOIPropertyData;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.ui.ReportReason;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.EmailSuggester;
import com.valrilix.app.utils.InputChecker;
import com.valrilix.app.utils.Logger;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

public class EoiFeedBackActivity extends AppCompatActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,ApiResponseListener<AccuracyReportModel> {

    /**
     * Listing and seller data passed in through the intent.
     */
    private    EOIPropertyData propertyData;
    /**
     * Checked reasons keyed by code, so a code is held at most once.
     */
    private Hashtable<Integer, ReportReason> selectedReasons;
    /**
     * Created on demand by showProgress and set back to null by hideProgress.
     */
    private LoadingDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("TTT::","EoiFeedBackActivity");
        setContentView(R.layout.activity_eoi_feed_back);
        if(getIntent()!=null){
            // The extra must hold an EOIPropertyData; the reason list below reads it immediately.
            propertyData = (EOIPropertyData) getIntent().getExtras().getSerializable("KEY_EOI_DATA");
        }
        ArrayList<ReportReason> reasons = new ArrayList<ReportReason>();
        selectedReasons = new Hashtable<Integer, ReportReason>();
        reasons.add(new ReportReason(12, "I had a good experience, no issues faced"));
        // The "Seller is not owner" row appears only when the seller's class label equals owner,
        // ignoring case.
        if(propertyData.getSellerInfo()!=null && "owner".equalsIgnoreCase(propertyData.getSellerInfo().getClassLabel())){
            reasons.add(new ReportReason(1, "Seller is not owner"));
        }
        reasons.add(new ReportReason( 2, "Property already sold/rented out"));
        reasons.add(new ReportReason( 3, "Incorrect Price/Area"));
        reasons.add(new ReportReason( 4, "Incorrect location information"));
        reasons.add(new ReportReason( 5, "Incorrect contact information"));
        reasons.add(new ReportReason( 7, "Property shown here doesnt exist"));
        // Code 8 is the reason that shows the free-text description field and is checked again in
        // validateForm and submitFeedback.
        reasons.add(new ReportReason( 8, "Others"));
        findViewById(R.id.iv_back).setOnClickListener(this);
        LayoutInflater inflater = LayoutInflater.from(EoiFeedBackActivity.this);
        ViewGroup reasonGroup = (ViewGroup) findViewById(R.id.ll_feedbackOptions);
        // Every row and its checkbox carry the ReportReason as a tag, so the click and check
        // handlers can read its code. Rows are added by index, so they keep the list order.
        for(int i=0;i<reasons.size();i++){
            ViewGroup reasonItem = (ViewGroup) inflater.inflate(R.layout.layout_dialog_tuple_reportlisting, null);
            CheckBox cb = (CheckBox)reasonItem.findViewById(R.id.cb_reportListingReason);
            cb.setOnCheckedChangeListener(this);
            cb.setTag(reasons.get(i));
            reasonItem.setOnClickListener(this);
            ((TextView)reasonItem.findViewById(R.id.txt_reportListingReason)).setText(reasons.get(i).getText());
            reasonItem.setTag(reasons.get(i));
            // A tap on the row's parent view toggles the checkbox in onClick, which then fires
            // onCheckedChanged.
            reasonItem.findViewById(R.id.ll_reportListingReasonParent).setOnClickListener(this);
            reasonGroup.addView(reasonItem, i);
        }
        findViewById(R.id.feedback_submit).setOnClickListener(this);
        findViewById(R.id.txt_disablefeedback).setOnClickListener(this);
        EmailSuggester suggester  = new EmailSuggester(this);
        EditText editEmail = (EditText)findViewById(R.id.et_reoprtReasonEmailContent);
        suggester.attach(EoiFeedBackActivity.this,null, editEmail, null, null);
        ((TextView) findViewById(R.id.tv_reoprtReasonEmailContent)).setText(editEmail.getText());
        findViewById(R.id.et_reoprtReasonEmailContent).setVisibility(View.GONE);
        findViewById(R.id.tv_reoprtReasonEmailContent).setVisibility(View.VISIBLE);
        findViewById(R.id.ib_editEmail).setVisibility(View.VISIBLE);
        findViewById(R.id.ib_editEmail).setOnClickListener(this);
        findViewById(R.id.ll_reportListingRootView).getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));
    }





    /**
     * Watches layout passes and compares the decor height with the visible window frame. A
     * difference of zero scrolls the form's parent back to the top. A difference above a quarter
     * of the decor height scrolls the parent to 100 px above the email field. This happens when
     * the field's top plus twice its height exceeds that difference. Example: decor 1920 and
     * visible 1100 give 820, which is above 480; a field at y=900 with height 100 gives 1100,
     * which is above 820, so the scroll goes to 800. Any exception is caught and ignored, and the
     * scroll is then left as it was.
     */
    private static class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener{
        EoiFeedBackActivity activity;
        LayoutChangeListener(EoiFeedBackActivity activity){
            this.activity = activity;
        }
        @Override
        public void onGlobalLayout() {
            try {
                    android.graphics.Rect r = new android.graphics.Rect();
                    View rootView = activity.getWindow().getDecorView();
                    rootView.getWindowVisibleDisplayFrame(r);
                    int heightDecor = rootView.getHeight();
                    int heightDiff = heightDecor - (r.bottom - r.top);
                    if(heightDiff == 0){
                        if (activity.findViewById(R.id.ll_feedbackOptions).getParent() != null)
                            ((ViewGroup) activity.findViewById(R.id.ll_feedbackOptions).getParent()).scrollTo(0, 0);
                    }

                    if (heightDiff > (heightDecor / 4) && heightDiff!=0) {
                        android.graphics.Point point = AppUtils2.getRelativeTopLeftCoord(activity.findViewById(R.id.et_reoprtReasonEmailContent));
                        Logger.log("PPPPPPPPP", "========" + (point.y) + "---" + (heightDecor - (r.bottom - r.top)));
                        Logger.log("PPPPPPPPP","0000000 : "+(point.y + activity.findViewById(R.id.et_reoprtReasonEmailContent).getHeight()));
                        if (point.y + activity.findViewById(R.id.et_reoprtReasonEmailContent).getHeight() + activity.findViewById(R.id.et_reoprtReasonEmailContent).getHeight()  > heightDecor - (r.bottom - r.top)) {
                            if (activity.findViewById(R.id.ll_feedbackOptions).getParent() != null)
                                ((ViewGroup) activity.findViewById(R.id.ll_feedbackOptions).getParent()).scrollTo(0, point.y - 100);
                        }
                    }
            } catch (Exception e) {

            }

        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.txt_disablefeedback:
                // Stores false under the ShowFeedbackCall preference, then closes the screen.
                AppUtils2.saveBoolean(EoiFeedBackActivity.this, "ShowFeedbackCall", false);
                finish();
                break;
            case R.id.feedback_submit:
                // Submit is disabled before validation so repeated taps cannot enqueue duplicate
                // requests. It is re-enabled on invalid input or in onErrorResponse.
                view.setClickable(false);
                view.setEnabled(false);
                if(validateForm()) {
                    submitFeedback();
                }
                else {
                    view.setClickable(true);
                    view.setEnabled(true);
                }
                break;
            // Shows the editable email field in place of the read-only label and edit button.
            case R.id.ib_editEmail:
                findViewById(R.id.et_reoprtReasonEmailContent).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_reoprtReasonEmailContent).setVisibility(View.GONE);
                findViewById(R.id.ib_editEmail).setVisibility(View.GONE);
                break;
            case R.id.ll_reportListingReasonParent:
                CheckBox cb = ((CheckBox)view.findViewById(R.id.cb_reportListingReason));
                // Flipping the checkbox fires onCheckedChanged, which updates selectedReasons.
                cb.setChecked(!cb.isChecked());
                break;
        }
    }

    /**
     * Builds the request map: page, listing id, and seller profile id and class only when seller
     * info exists. It adds the email, then phone and name from the logged-in user, or else from
     * stored guest details, or neither. Reason codes are joined with commas in the order the
     * Hashtable hands out its keys, which can differ from the on-screen order. For example, with
     * codes 3 and 8 checked, reasons holds both codes and details holds the Others text.
     */
    private void submitFeedback() {
        showProgress();
        HashMap masterMap = new HashMap<>();
        String emailId = ((EditText)findViewById(R.id.et_reoprtReasonEmailContent)).getText().toString();
        masterMap.put("page", "MAND_POST_CALL");
        masterMap.put("prop_id",propertyData.getListingID());
        if (propertyData.getSellerInfo() != null) {
            masterMap.put("prof_id",propertyData.getSellerInfo().getProfileId());
            masterMap.put("prof_class",propertyData.getSellerInfo().getClassLabel());
        }
        masterMap.put("email", emailId);
        if (ValriLix.isUserLoggedIn()) {
            masterMap.put("phone",ValriLix.getUserPhone());
            masterMap.put("name",ValriLix.getUserName());
        } else if (ValriLix.hasGuestDetails()) {
            masterMap.put("phone",ValriLix.getGuestPhone());
            masterMap.put("name",ValriLix.getGuestName());
        }

        Enumeration<Integer> enu =  selectedReasons.keys();
        String reason_code = "";
        String description = "";
        while(enu.hasMoreElements()){
            ReportReason reason = selectedReasons.get(enu.nextElement());
            // Details are filled only when code 8 is among the checked reasons; otherwise they are
            // sent empty.
            if (reason.getCode() == 8) {
                description =  ((EditText) findViewById(R.id.et_reoprtReasonOtherText)).getText().toString();
            }
            // The first code is appended without a comma and each later code with a leading comma.
            reason_code = reason_code + (AppUtils2.isEmpty(reason_code) ? reason.getCode() : (","+reason.getCode()));
        }
        masterMap.put("reasons",reason_code);
        masterMap.put("details", description);
        Logger.log("Report: ", "" + masterMap.toString());
        String url = ApiUrls.getAccuracyReportUrl();
        // The result comes back to this activity through onResponse or onErrorResponse.
        RequestManager.addToQueue(new JsonRequest<AccuracyReportModel>(EoiFeedBackActivity.this, url, masterMap, EoiFeedBackActivity.this, AccuracyReportModel.class));
    }



    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Adds or removes the reason by its code. For code 8 it also shows the description field,
        // focuses it and opens the keyboard, or hides the field and the keyboard when the box is
        // unchecked.
        if(compoundButton.getId() == R.id.cb_reportListingReason){
            ReportReason reason = (ReportReason)compoundButton.getTag();
            if(b) {
                selectedReasons.put(reason.getCode(), reason);
                if(reason.getCode() == 8) {
                    findViewById(R.id.et_reoprtReasonOtherText).setVisibility(View.VISIBLE);
                    findViewById(R.id.et_reoprtReasonOtherText).requestFocus();
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(findViewById(R.id.et_reoprtReasonOtherText), InputMethodManager.SHOW_IMPLICIT);
                }

            }
            else {
                selectedReasons.remove(reason.getCode());
                if(reason.getCode() == 8) {
                    findViewById(R.id.et_reoprtReasonOtherText).setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(findViewById(R.id.et_reoprtReasonOtherText).getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }

        }
    }

    @Override
    public void onResponse(ApiRequest<AccuracyReportModel> request, AccuracyReportModel model) {
        // The thank-you toast needs a model, but the dialog is closed and the screen finishes in
        // either case.
        if (model!=null)
            AppUtils2.showSuccessToast(EoiFeedBackActivity.this, "Thanks for your feedback.", Toast.LENGTH_LONG);
        hideProgress();
        finish();
    }

    @Override
    public void onErrorResponse(ApiRequest<AccuracyReportModel> request, VolleyError error) {
        hideProgress();
        String errMsg = AppUtils2.getErrorMessage(error);
        // Falls back to a generic message when no error text can be extracted, and re-enables
        // submit so the user can retry.
        AppUtils2.showWarningToast(EoiFeedBackActivity.this, AppUtils2.isEmpty(errMsg) ? "An error ocurred, Please submit again." : errMsg, Toast.LENGTH_LONG);
        findViewById(R.id.feedback_submit).setClickable(true);
        findViewById(R.id.feedback_submit).setEnabled(true);
    }

    /**
     * Runs every check instead of stopping at the first failure, so warnings for the email and for
     * the reasons can both appear. A failing email also gets a FeedbackTextWatcher attached.
     */
    private boolean validateForm() {
        boolean isValid = true;
        EditText editReason = (EditText)findViewById(R.id.et_reoprtReasonEmailContent);
        if(!InputChecker.isValidEmail(editReason, true)) {
            editReason.addTextChangedListener(new FeedbackTextWatcher(EoiFeedBackActivity.this, editReason));
            isValid = false;
        }


        if(this.selectedReasons.size() == 0){
            AppUtils2.showWarningToast(this, "Please select reason ", Toast.LENGTH_SHORT);
            isValid = false;
        } else {
            if (this.selectedReasons.get(8)!=null) {
                String ds = ((EditText)findViewById(R.id.et_reoprtReasonOtherText)).getText().toString();
                // Others needs at least 5 characters: "abcd" fails and "abcde" passes.
                if(AppUtils2.isEmpty(ds) || ds.length() < 5) {
                    AppUtils2.showWarningToast(this, "Please input atleast 5 char in description", Toast.LENGTH_SHORT);
                    isValid = false;

                }
            }
        }
        return isValid;
    }

    /**
     * Reuses the existing dialog if there is one, and creates one only when the field is null.
     */
    void showProgress(){
        if(progressDialog==null){
            progressDialog = new LoadingDialog(EoiFeedBackActivity.this);
        }
        progressDialog.show();
    }

    /**
     * An IllegalStateException from dismiss is ignored. The field is cleared either way, so the
     * next showProgress builds a fresh dialog.
     */
    void hideProgress(){
        if(progressDialog!=null){
            try{
                progressDialog.dismiss();
            }catch(IllegalStateException ex){

            }

            progressDialog =null;
        }

    }
}
