/*
 * A screen for requesting an edit to a verified listing. The user types a reason, FormValidator
 * checks the annotated reasonInput field, and submitRequest, the ValidationListener callback for a
 * passing form, posts the listing id, the reason and the user name. Send is made unclickable on
 * tap and made clickable again by the validation callbacks, by a "0" response code or by a network
 * error. A "1" response code finishes with RESULT_OK; Back and the close icon set RESULT_CANCELED.
 */
package com.valrilix.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.validation.FieldRule;
import com.valrilix.app.validation.form.FormValidator;
import com.valrilix.app.validation.form.ValidationError;
import com.valrilix.app.validation.form.ValidationListener;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.network.ApiRequest;
import com.valrilix.app.network.ApiResponseListener;
import com.valrilix.app.network.JsonRequest;
import com.valrilix.app.network.RequestManager;
import com.valrilix.app.model.VerifiedEditModel;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AppUtils2;

import java.util.HashMap;

public class ManageListingsEditVerifiedListing extends Activity implements View.OnClickListener, ValidationListener, ApiResponseListener<VerifiedEditModel>{
	
	private FormValidator validator;
	private LoadingDialog progressDialog;
	/**
	 * FormValidator reads this rule, and its message reaches onValidationFailed when the reason
	 * field fails.
	 */
	@FieldRule(order = 1, message = "Please specify reason for edit")
	private EditText reasonInput;	
	private String propId;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_listing_edit_verified);
		validator = new FormValidator(this);
		validator.setValidationListener(this);
		
		// Listing id sent as propid in the request.
		propId = this.getIntent().getStringExtra("Prop_Id");
		
		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.titleBar);
		// The closeLayer image in the title bar works as the close button and is routed to
		// onBackPressed.
		ImageView phoneCallIcon = (ImageView) titleBar.findViewById(R.id.closeLayer);
		phoneCallIcon.setOnClickListener(this);
		
		((TextView)findViewById(R.id.title)).setText("Request for editing");
		((TextView)findViewById(R.id.send)).setOnClickListener(this);
		this.reasonInput = (EditText) findViewById(R.id.reasonForEdit);
		
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(RESULT_CANCELED);
		finish();
		
		// Exit plays a slide-down animation in place of the default transition.
		overridePendingTransition(0, R.anim.mapview_slide_down);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
	
		case R.id.send :
			((TextView)findViewById(R.id.send)).setClickable(false);
			validator.validate();
			break;
			
		case R.id.closeLayer :
			onBackPressed();
			break;
			
		
		}
	}
	
	@Override
	public void submitRequest() {
		String reason = reasonInput.getText().toString();
		progressDialog = new LoadingDialog(
				ManageListingsEditVerifiedListing.this);
		progressDialog.setLoadingText("Sending your request");
		if (!isFinishing() && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		final HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("propid", propId);
		requestParams.put("details", reason);		
		requestParams.put("name", ValriLix.getUserName());
		
		RequestManager.addToQueue(
				new JsonRequest<VerifiedEditModel>(ManageListingsEditVerifiedListing.this, ApiUrls.getVerifiedEditUrl(),
						requestParams, ManageListingsEditVerifiedListing.this, VerifiedEditModel.class));
		progressDialog.setCancelable(false);
	}
	
	@Override
	public void onValidationFailed(View failedView, ValidationError<?> error) {
		((TextView)findViewById(R.id.send)).setClickable(true);
		String message = error.getMessage();
		// An EditText gets focus and an inline error; any other view gets a toast instead.
		if (failedView instanceof EditText) {
			failedView.requestFocus();
			((EditText) failedView).setError(message);
		} else {
			AppUtils2.showToast(this, message, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onViewValidationSucceeded(View failedView) {
		((TextView)findViewById(R.id.send)).setClickable(true);
		if (failedView instanceof EditText) {
			// Removes the focus and the inline error once the view passes.
			failedView.clearFocus();
			((EditText) failedView).setError(null);
		}
	}
	
	/**
	 * Code "1" shows a toast, sets RESULT_OK and closes. Code "0" shows a retry toast and makes
	 * Send clickable. Other codes only dismiss the dialog.
	 */
	private void handleResponse(VerifiedEditModel response) {
		if (progressDialog != null)
			progressDialog.dismiss();
		if(response.getCode().equals("1")){
			AppUtils2.showToast(
					this,
					"Request Sent",
					Toast.LENGTH_SHORT);
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(0, R.anim.mapview_slide_down);
		}
		else if(response.getCode().equals("0"))
		{
				AppUtils2.showToast(
					this,
					"Some error occurred. Please try again",
					Toast.LENGTH_SHORT);
			((TextView)findViewById(R.id.send)).setClickable(true);
		}
	}


	@Override
	public void onErrorResponse(ApiRequest<VerifiedEditModel> request, VolleyError error) {
		// onErrorResponse dismisses the progress dialog and re-enables send.
		if (progressDialog != null)
			progressDialog.dismiss();
		((TextView)findViewById(R.id.send)).setClickable(true);
		// The error is reported with the application context rather than the activity.
		AppUtils2.handleVolleyError(
				getApplicationContext(),
				error);
	}

	@Override
	public void onResponse(ApiRequest<VerifiedEditModel> request,
			VerifiedEditModel response) {
		// The response is expected to be non-null, because handleResponse calls getCode on it
		// straight away.
		handleResponse(response);
		
	}

}
