/*
 * Confirms the extension of one listing, sends the refresh request and hands the result back to
 * the screen that opened it. onCreate reads the listing type, position and property id from the
 * launching intent and fills the confirmation and deduction texts. Tapping refresh disables the
 * button and starts RefreshListingTask behind a loading dialog. The task answers through
 * onRefreshListingLoaded or onRefreshListingError. Success finishes with RESULT_OK and an intent
 * carrying the position, new expiry date and warning flag; a failure re-enables the button and
 * shows a toast.
 */
package com.valrilix.app.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.asynctask.RefreshListingTask;
import com.valrilix.app.interfaces.RefreshListingListener;
import com.valrilix.app.model.RefreshListingModel;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.ActivityTransition;
import com.valrilix.app.utils.AnalyticsTracker;
import com.valrilix.app.utils.AppUtils2;

public class ManageListingsRefreshListing extends Activity implements OnClickListener, RefreshListingListener {

	/**
	 * -1 is kept when the launcher passes no "ListingPosition"; the value is returned unchanged as
	 * the "ListingRefreshed" extra on success.
	 */
	int listingPosition = -1;
	private String listingType,propId;
	LoadingDialog progressDialog;
	TextView deductMessage,confirmMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature must run before setContentView, otherwise the framework throws, so
		// the title bar is removed first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_listing_refresh);
		Intent intent = getIntent();
		listingType = intent.getStringExtra("ListingType");
		listingPosition = intent.getIntExtra("ListingPosition", -1);
		propId = intent.getStringExtra("Prop_Id");

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.titleBar);

		ImageView closeLayer = (ImageView) layout
				.findViewById(R.id.closeLayer);
		closeLayer.setOnClickListener(this);
		TextView refreshListingBtn = (TextView) findViewById(R.id.refresh);
		refreshListingBtn.setOnClickListener(this);
		
		confirmMessage = (TextView) findViewById(R.id.confirmMessage);
		confirmMessage.setText("Extend "+propId+"?");
		
		deductMessage = (TextView) findViewById(R.id.line1);
		// A type longer than one character is shown as given, for example "Premium Listing". The
		// single-letter codes P and B map to Platinum and Basic names. Any other single letter
		// leaves the layout's own text.
		if(listingType.length()>1){
			deductMessage.setText("This will deduct one "+listingType+" from your account.");
		}
		else if(listingType.equalsIgnoreCase("P")){
			deductMessage.setText("This will deduct one Platinum Listing from your account.");
		}
		else if(listingType.equalsIgnoreCase("B")){
			deductMessage.setText("This will deduct one Basic Listing from your account.");
		}
		
		progressDialog = new LoadingDialog(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(0, R.anim.mapview_slide_down);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.refresh:
			TextView refreshListingBtn = (TextView) findViewById(R.id.refresh);
			// The button stays unclickable until a response or error handler re-enables it, so
			// repeated taps cannot start several refreshes at once.
			refreshListingBtn.setClickable(false);
			refreshListing();
			break;


		case R.id.closeLayer:
			onBackPressed();
			break;

		}

	}
	
	private void refreshListing(){
		RefreshListingTask request = new RefreshListingTask(this,this);
		progressDialog.setMessage("Refreshing your listing");
		// The dialog is shown only while the activity is not finishing and the dialog is not
		// already up.
		if(!this.isFinishing() && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		// Arguments in the order RefreshListingTask takes them: user id, property id, the fixed
		// code "RL", then the property id again.
		request.execute(ValriLix.getUserId(),propId,"RL",propId);
		
		// Cancelling the loading dialog cancels the request that is already running.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				request.cancelRequest();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRefreshListingLoaded(RefreshListingModel response) {
		try {
			String refreshStatusMessage = "";
			// Status "0" re-enables the button and toasts the server's message; status "1" walks
			// the per-listing extra params.
			String statusCode = response.getResponseStatusCode();
			boolean isToastShown = false;
			
			if (statusCode.equals("0")) {
				TextView refreshListingBtn = (TextView) findViewById(R.id.refresh);
				refreshListingBtn.setClickable(true);
				progressDialog.dismiss();
				
				refreshStatusMessage = response.getResponseMessage();
				
				AnalyticsTracker.trackEvent("MAND_MANAGE_LISTINGS", "MAND_ERROR_REFRESH");
				
				AppUtils2.showToast(getApplicationContext(), refreshStatusMessage, Toast.LENGTH_SHORT);
			} else if (statusCode.equals("1")) {
				
				String newExpDate = "";
			    String warningFlag = "";
			    
				RefreshListingModel.ExtraParam[] extraParams = response.getExtraParams();
				// Every entry dismisses the dialog. An entry with status "1" ends the activity
				// with the new expiry data; an entry with status "0" re-enables the button so the
				// user can retry.
				for (int i = 0; i < extraParams.length; i++) {
				    
					RefreshListingModel.ExtraParam extraParam = extraParams[i];
					String responseStatusCode = extraParam.getResponseStatusCode();
					refreshStatusMessage = extraParam.getResponseMessage();
					
					progressDialog.dismiss();
					Intent returnIntent = new Intent(this, ManageListings.class);
					
					// Only the first extra param's message is toasted, with a default success or
					// error text, matching its status, when it is empty.
					if (!isToastShown) {
						if (AppUtils2.isNullOrEmpty(refreshStatusMessage)){
							refreshStatusMessage = "1".equals(responseStatusCode) ? "Listing duration has been extended successfully!" : "Application Error. Please Try Again";
						}
					
						AppUtils2.showToast(getApplicationContext(), refreshStatusMessage, Toast.LENGTH_LONG);
						isToastShown = true;
					}
					
					// A failed entry leaves the activity open and only logs the analytics error
					// event.
					if (responseStatusCode.equals("0")) {
						AnalyticsTracker.trackEvent("MAND_MANAGE_LISTINGS", "MAND_ERROR_REFRESH");
						
						//updating the clickable button
						TextView refreshListingBtn = (TextView) findViewById(R.id.refresh);
						refreshListingBtn.setClickable(true);
					} else if (responseStatusCode.equals("1")) {

						newExpDate = extraParam.getExpiryDate();
						warningFlag = extraParam.getWarningFlag();
						
						// Pass the new expiry date to the Manage Listings Activity
						returnIntent.putExtra("ListingRefreshed", listingPosition);
						returnIntent.putExtra("NewExpiryDate", newExpDate);
						returnIntent.putExtra("WarningFlag", warningFlag);
						setResult(RESULT_OK, returnIntent);
	
						finish();
						ActivityTransition.applyTransition(this,"down");
					}
					
				}
			}
			
			
		} catch (Exception e) {
			// Any exception while reading the response, such as a missing status code or extra
			// params array, is handled like a network failure, so the button and dialog are reset
			// the same way.
			onRefreshListingError(new VolleyError(e));
		}
	}

	@Override
	public void onRefreshListingError(VolleyError volleyError) {
		// Undoes what refreshListing set up: the button becomes clickable again and the loading
		// dialog goes away.
		TextView refreshListingBtn = (TextView) findViewById(R.id.refresh);
		refreshListingBtn.setClickable(true);
		progressDialog.dismiss();
		AppUtils2.showErrorToast(getApplicationContext(), "Application Error. Please Try Again", Toast.LENGTH_SHORT);
	}
}
