/*
 * Handles the outcome of a call permission flow that uses request code 1 and opens the
 * expression-of-interest summary with the stored property data. handlePermissionForCallClick
 * stores the property data and opens the summary directly, and the grant, retry and rationale
 * callbacks reuse that stored data. A refused grant fills the call-specific title and message into
 * mHandlePermissionsModelCall and passes it to PermissionHandler.showRationaleIfNeeded.
 */
package com.valrilix.app.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.valrilix.app.R;
import com.valrilix.app.eoi.EoiActions;
import com.valrilix.app.interfaces.RetryListener;
import com.valrilix.app.model.EOIPropertyData;
import com.valrilix.app.model.HandlePermissionsModel;
import com.valrilix.app.mvp.base.BaseMvpFragment;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.PermissionHandler;

public class CallPermissionFragment extends BaseMvpFragment implements RetryListener {

	/*VARIABLE DEFINITION */

	protected FragmentActivity             mFragmentActivity;
	protected HandlePermissionsModel mHandlePermissionsModelCall;
	protected EOIPropertyData        mEoiPropDataCall;

	// Initialising the FragmentActivity
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Kept so the callbacks below can reach the hosting activity through getFragmentActivity.
		this.mFragmentActivity = getActivity();
	}

	// If the call permission is denied , snackbar is shown
	@Override
	public void onCancelPermissionRationale(int requestCode) {
		// Looks up the layoutRootView container to anchor the popup shown below.
		ViewGroup rootView=(ViewGroup)getView().findViewById(R.id.layoutRootView);
		if (requestCode == 1) {
			if (AppUtils.isRuntimePermissionRequired() && getFragmentActivity()!=null)
				AppUtils.showPopup(getString(R.string.permission_snackbar_text_phone), getString(R.string.permissions_toast_text_call), getFragmentActivity(),rootView);
		}
	}

	/**
	 * Callback received when a permissions request has been completed.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Based on grantResults, open the EOI, or show the alert dialog
		if (requestCode == 1) {
			// An empty grantResults array counts as a refusal and leads to the rationale dialog.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				EoiActions.openEoiSummary(getFragmentActivity(), mEoiPropDataCall, getPageIdentifierModel());
			} else {
				// mHandlePermissionsModelCall must already be set before a refusal arrives, as
				// only its title and message are filled in here.
				mHandlePermissionsModelCall.setmAlertDialogMessage(getString(R.string.call_permission_alert_dialog_message));
				mHandlePermissionsModelCall.setmAlertDialogTitle(getString(R.string.call_permission_alert_dialog_title));
				PermissionHandler.showRationaleIfNeeded(mHandlePermissionsModelCall, getFragmentActivity());
			}
		}

		// The base class gets the result after the call-permission branch has run.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/*
	Function to be called when the user clicks on the call button
	 */

	public void handlePermissionForCallClick(EOIPropertyData eoiPropData) {
		// Stored for later grant and retry callbacks, which open the summary with this same data.
		mEoiPropDataCall = eoiPropData;
		EoiActions.openEoiSummary(getFragmentActivity(), eoiPropData, getPageIdentifierModel());
	}

	protected FragmentActivity getFragmentActivity() {
		return this.mFragmentActivity;
	}

	@Override
	public void onRetryButtonClicked(int requestCode) {
		if (requestCode == 1) {
			EoiActions.openEoiSummary(getFragmentActivity(), mEoiPropDataCall, getPageIdentifierModel());

		}
	}
}
