/*
 * Asks the server for the verification status of the current or original profile, then handles a
 * second action that only rebroadcasts that polling stopped. Every status received is saved. Only
 * VERIFIED stops polling and is broadcast. The request is queued through RequestManager, so the
 * answer arrives later through onResponse or onErrorResponse rather than inside onHandleIntent.
 */
package com.valrilix.app.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.VolleyError;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.network.ApiResponseListener;
import com.valrilix.app.network.JsonRequest;
import com.valrilix.app.network.ApiRequest;
import com.valrilix.app.network.RequestManager;
import com.valrilix.app.model.EOIVerificationResponseModel;
import com.valrilix.app.receiver.onValidationResultReceiver;
import com.valrilix.app.utils.ContactUtils;
import com.valrilix.app.utils.Logger;

import java.util.HashMap;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 * <p/>
 */
public class VerificationCheckService extends IntentService implements
		ApiResponseListener<EOIVerificationResponseModel> {
	private static final String className = VerificationCheckService.class
			.getName();
	public static String actionVerificationStatus = "com.valrilix.ACTION_VERIFICATION_STATUS";
	public static String actionPollingStopped = "com.valrilix.ACTION_POLLING_STOPPED";

	public VerificationCheckService() {
		super(className);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Logger.log("EOI", "VerificationCheckService.onHandleIntent()");
		if (intent.getAction().equalsIgnoreCase(actionVerificationStatus)) {
			HashMap<String, String> params = new HashMap<String, String>();
			// A logged-in user whose details changed, or anyone not logged in, is identified by
			// the original profile id and mobile; otherwise the current ones are sent.
			if (ValriLix.isLoggedIn()) {
				// getPreference returns null, not N, when the key was never stored, so that case
				// also takes the else branch.
				if ("Y".equalsIgnoreCase(getPreference(
						"loggedInUserChangedDetails", "N"))) {
					params.put("originalprofileid", ValriLix.getOriginalProfileId());
					params.put("mobile", ValriLix.getOriginalMobile());
				} else {
					params.put("profileid", ValriLix.getProfileId());
					params.put("mobile", ValriLix.getMobile());
				}
			} else {
				params.put("originalprofileid", ValriLix.getOriginalProfileId());
				params.put("mobile", ValriLix.getOriginalMobile());
			}
			params.put("visitorId", ValriLix.getVisitorId());
			Logger.log("bwf", params.toString());

			JsonRequest<EOIVerificationResponseModel> request = new JsonRequest<EOIVerificationResponseModel>(
					this, ApiUrls.getVerificationStatusUrl(), params, this,
					EOIVerificationResponseModel.class);
			RequestManager.addToQueue(request);

		}
		// Checked separately from the status action, so each intent is matched against both
		// actions.
		if (intent.getAction().equalsIgnoreCase(actionPollingStopped)) {
			sendBroadcast(new Intent(actionPollingStopped));
		}

	}

	@Override
	public void onResponse(ApiRequest<EOIVerificationResponseModel> request,
			EOIVerificationResponseModel responseData) {
		Logger.log("bwf", "onValidationResultReceiver.onDownloadCompleted()");
		// Every answer is saved; only VERIFIED stops polling and is broadcast, with the status
		// under KEY_VERIFICATION_STATUS.
		ContactUtils.saveVerificationStatus(this, responseData.getVerificationStatus());
		if ("VERIFIED".equalsIgnoreCase(responseData.getVerificationStatus())) {
			onValidationResultReceiver.stopPolling(this);
			Intent intent = new Intent(actionVerificationStatus);
			intent.putExtra("KEY_VERIFICATION_STATUS",
					responseData.getVerificationStatus());
			sendBroadcast(intent);
		}

	}

	/**
	 * A failed request leaves the saved status unchanged and broadcasts nothing.
	 */
	@Override
	public void onErrorResponse(ApiRequest<EOIVerificationResponseModel> request,
			VolleyError error) {
		
	}
	/**
	 * A missing key gives null rather than defaultValue, so callers must handle null.
	 */
	public String getPreference(String key, String defaultValue) {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"com.valrilix.app", Context.MODE_PRIVATE);
		if (sharedPreferences.contains(key))
			return sharedPreferences.getString(key, defaultValue);
		else
			return null;
	}

}
