/*
 * Adds an isPpf=true flag to the parent's registration request parameters, and on completion
 * routes by the response. When it carries a duplicate seller profile, the profile goes into the
 * saved login data and the target activity is launched; otherwise the parent completion runs.
 */
package com.valrilix.app.utils;

import android.app.Activity;
import android.os.Bundle;

import com.valrilix.app.model.DuplicateSelerProfile;

import java.util.HashMap;

public class PpfLoginHandler extends RegistrationManager {
	
	
	public PpfLoginHandler(Activity activity, Bundle logonData,
			BaseLoginManager.LoginCallback registrationCallback) throws Exception {

		super(activity, logonData, registrationCallback);
	}
	
	@Override
	protected HashMap<String, String> buildRequestParams() {
		
		HashMap<String, String> urlParams = super.buildRequestParams();

		// HashMap.put replaces any isPpf value the parent already put in the map.
		urlParams.put("isPpf", "true");
		
		return urlParams;
	}

	
	@Override
	public void onRegistrationComplete() {
		
		final DuplicateSelerProfile duplicate = loginResponse.getDuplicateSellerProfile();

		if( duplicate != null ){
			
			// The parent's completion is skipped on this path, so launchTargetActivity is the only
			// follow-up.
			savedLoginData.putSerializable("duplicate", duplicate);

			BaseLoginManager.launchTargetActivity(activity, savedLoginData);
			
		}else{
			
			super.onRegistrationComplete();

		}
		
		
	}
	
}
