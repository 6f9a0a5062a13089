/*
 * Applies the same isPpf flag and duplicate-profile routing to the login flow. On completion it
 * first shows progress and records a LOGIN_OK status. Then it either stores the duplicate profile
 * and launches the target activity, or falls back to the parent's completion handling.
 */
package com.valrilix.app.utils;

import android.app.Activity;
import android.os.Bundle;

import com.valrilix.app.model.DuplicateSelerProfile;

import java.util.HashMap;

public class PpfLoginManager extends LoginManager {
	public PpfLoginManager(Activity activity, Bundle logonData,
			BaseLoginManager.LoginCallback registrationCallback) {

		super(activity, logonData, registrationCallback);
	}
	
	@Override
	protected HashMap<String, String> buildRequestParams() {
		
		HashMap<String, String> urlParams = super.buildRequestParams();

		urlParams.put("isPpf", "true");
		
		return urlParams;
	}

	
	@Override
	public void onRegistrationComplete() {
		
		AppLog.logDebug("LOGG::", "LoginManagerPPF - onValidResponse");
		
		showProgress(activity);
		
		AnalyticsTracker.trackLoginStatus(AppUtils.LoginStatus.LOGIN_OK
				.getLoginStatusCode());

		final DuplicateSelerProfile duplicate = loginResponse.getDuplicateSellerProfile();

		if (duplicate != null){

			AppLog.logDebug("LOGG::", "LoginManagerPPF - onValidResponse duplicate");

			// Same "duplicate" key as PpfLoginHandler; on this branch the parent's
			// onRegistrationComplete is not called.
			savedLoginData.putSerializable("duplicate", duplicate);

			BaseLoginManager.launchTargetActivity(activity, savedLoginData);
			
		} else {
			
			AppLog.logDebug("LOGG::", "LoginManagerPPF - onValidResponse not duplicate***");
			
			super.onRegistrationComplete();

		}
		
		
	}
	
}
