/*
 * Drives a profile edit screen and turns model results into view updates. onCreate reads the
 * action and stored profile data from the extras, sets up the view, attaches itself to the model
 * and loads the fields, so setModel must run before it. Saving sends a lone verifiable field with
 * a reference value to mobile verification first; any other change is saved directly. Handlers
 * such as handleSaveResponse, onVerificationResult and handleClaimResponse route each outcome to
 * inline errors, dialogs, toasts or finishing the activity. The action string and the profileSaved
 * flag decide whether a finished update closes the screen or redisplays the stored profile.
 */
package com.valrilix.app.mvp.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.ClaimMobileResponse;
import com.valrilix.app.model.DuplicateSelerProfile;
import com.valrilix.app.model.ProfileSaveResponse;
import com.valrilix.app.mvp.base.BasePresenter;
import com.valrilix.app.mvp.model.ProfileModel;
import com.valrilix.app.mvp.view.ModifyProfileView;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.FormField;

import java.util.ArrayList;

public class ModifyProfilePresenter extends BasePresenter<ModifyProfileView> {

	/**
	 * Holds the "ActionModify" extra. When it equals "ActionModify" ignoring case, the screen is
	 * in modify mode: cancel, back and completed updates finish the activity with a result instead
	 * of staying open.
	 */
	private String action;
	private ProfileModel model;

	/**
	 * Filled only in modify mode, and "" when the "data" key is missing. It is passed to
	 * model.getMobileProfile to restore the shown fields after errors or a non-final update.
	 */
	private String profileData;
	/**
	 * Set true by handleVerificationSuccess in modify mode. It is reset to false before a direct
	 * save and in onVerificationResult. onProfileUpdated reads it to choose between RESULT_OK and
	 * redisplaying the fields.
	 */
	private boolean profileSaved;

	@Override
	public void onCreate(@Nullable Bundle intentExtras, @Nullable Bundle
			savedInstanceState) {

		if (intentExtras != null) {
			action = intentExtras.getString("ActionModify");
			if ("ActionModify".equalsIgnoreCase(action))
				profileData = intentExtras.getString("data", "");
		}

		getView().initViews();
		// model is null here unless setModel was called before onCreate.
		model.attachPresenter(this);
		getView().setupListeners();
		getView().hideProgressView();

		model.loadFields();
	}

	private boolean isVerificationNeeded(ArrayList<FormField> profileField) {
		// Verification is needed only when a single verifiable field with a reference value was changed.
		if(profileField.size()==1){
			if(isVerifiableField(profileField.get(0))){
				return !AppUtils2.isNullOrBlank(profileField.get(0).getReferenceValue());
			}
		}else{
			return false;
		}
		return false;
	}

	private boolean isVerifiableField(FormField profileField) {
		// Ids 2, 3 and 4 count as verifiable. Of these, only id 2 marks the mobile as verified in
		// handleVerificationSuccess.
		return (profileField.getFieldId() == 2) ||
				(profileField.getFieldId() == 3) ||
				(profileField.getFieldId() == 4);
	}

	public void saveProfileFields(ArrayList<FormField> profileFields) {
		// Fields are stored on the model first because the later handlers read them back through
		// model.getFields(), and they use index 0.
		model.setFields(profileFields);

		if (isVerificationNeeded(profileFields)) {
			FormField field = profileFields.get(0);
			getView().showProgressView();
			// The field's reference value, not its current value, is what gets verified.
			model.verifyMobile(field.getReferenceValue());
		} else {
			// Cleared so that, in modify mode, a completed direct save redisplays the profile
			// instead of finishing with RESULT_OK.
			profileSaved = false;
			getView().showProgressView("Updating profile ..");
			model.saveProfile();
		}
	}

	public void startProfileUpdate() {
		getView().hideProgressView();
		getView().clearErrors();
		getView().showProgressView("Updating Profile..", false);
		model.saveProfile();
	}

	public void submitDuplicateCheck(DuplicateSelerProfile duplicateSelerProfile) {
		getView().showProgressView(false);
		model.submitDuplicate(duplicateSelerProfile);
	}

	public void handleClaimResponse(ClaimMobileResponse response) {

		// On success a toast is shown and the profile is saved. On failure a dialog with no claim
		// option is shown.
		if (response.isClaimSuccess()) {
			showClaimSuccess(response.getMessage());
		} else {
			showClaimError(response.getMessage());
		}
	}

	public void onProfileUpdated() {
		getView().hideProgressView();
		getView().resetForm();
		getView().markSaved();

		// Outside modify mode, only the form reset, the saved mark and hiding progress take
		// effect.
		if ("ActionModify".equalsIgnoreCase(action)) {
			if(profileSaved){
				getView().setResultAndFinish(Activity.RESULT_OK);
			}else{
				getView().showFields(model.getMobileProfile(profileData));
			}
		}
		getView().hideProgressView();
	}

	public void showClaimError(String s) {
		getView().hideProgressView();
		// Wraps the plain message in a profile with canClaimNumber false so the duplicate dialog
		// can show it.
		DuplicateSelerProfile ms = new DuplicateSelerProfile();
		ms.setMessage(s);
		ms.setCanClaimNumber(false);
		getView().showDuplicateDialog(ms);
	}

	public void showClaimSuccess(String s) {
		getView().hideProgressView();
		getView().showToast(s, Toast.LENGTH_SHORT);
		getView().trackScreen("MAND_MODIFY_PROFILE", "MAND_CLAIM_SUCCESS");
		// The profile is saved only after the number claim succeeds.
		model.saveProfile();
	}

	public void showErrorAndReturn(String s) {
		getView().hideProgressView();
		getView().showToast(s, Toast.LENGTH_SHORT);
		getView().showFields(model.getMobileProfile(profileData));

	}

	public void showFieldError(String fname, String error) {
		getView().hideProgressView();

		// The names "Mobile", "Mobile2" and "Mobile3" are matched ignoring case and get an inline
		// error. Any other field restores the stored profile and shows a toast.
		if ("Mobile".equalsIgnoreCase(fname) ||
				"Mobile2".equalsIgnoreCase(fname) ||
				"Mobile3".equalsIgnoreCase(fname)) {
			getView().showMobileError(error);
		} else {
			getView().restoreFields(model.getMobileProfile(profileData));
			getView().showToast(error, Toast.LENGTH_SHORT);
		}
	}

	public void showFieldData(Bundle data) {
		getView().hideProgressView();
		getView().showFields(data);
	}

	public void showVolleyError(VolleyError error) {
		getView().hideProgressView();
		getView().showNetworkError(error);
	}

	public void handleVerificationSuccess() {
		getView().hideProgressView();
		getView().resetForm();
		if ("ActionModify".equalsIgnoreCase(action)) {
			// Only modify mode sets this, so a later onProfileUpdated finishes with RESULT_OK.
			profileSaved =true;

		}
		// Reads the first stored field, so the field list must not be empty here.
		if( model.getFields().get(0).getFieldId()== 2) {
			ValriLix.setMobileVerifiedStatus("VERIFIED");
		}
		model.loadFields();
		getView().trackScreen("MAND_MODIFY_PROFILE_SCREEN", "MAND_PROFILE_MOD");
	}

	public void onCancel() {
		if ("ActionModify".equalsIgnoreCase(action)) {
			getView().setResultAndFinish(Activity.RESULT_CANCELED);
		} else {
			getView().hideProgressView();
			getView().clearErrors();
		}
	}

	public void handleDuplicateProfile(DuplicateSelerProfile msg) {
		getView().hideProgressView();
		// A claimable number goes to showDuplicateDialog, and any other goes to showClaimDialog.
		if (msg.isCanClaimNumber())
			getView().showDuplicateDialog(msg);
		else
			getView().showClaimDialog(msg);
	}

	public void finishEditing() {
		getView().resetForm();
		if ("ActionModify".equalsIgnoreCase(action))
			getView().setResultAndFinish(Activity.RESULT_CANCELED);
	}

	public void onVerificationResult(boolean b) {
		profileSaved = false;
		if (b) {
			getView().showProgressView(false);
			model.saveProfile();
		} else {
			FormField f = model.getFields().get(0);
			// In modify mode, a value that matches the reference ignoring case (for example "Abc"
			// and "abc") finishes with RESULT_CANCELED. A null on either side skips to the fields
			// screen.
			if ("ActionModify".equalsIgnoreCase(action) &&
					f.getValue() != null && f.getReferenceValue() != null &&
					f.getValue().equalsIgnoreCase(f.getReferenceValue())) {
				getView().setResultAndFinish(Activity.RESULT_CANCELED);
			} else {
				getView().resetForm();
				getView().launchFieldsScreen(model.getFieldsBundle());
			}
		}
	}

	public void goBack() {
		if ("ActionModify".equalsIgnoreCase(action)) {
			getView().setResultAndFinish(Activity.RESULT_CANCELED);
		} else {
			getView().clearErrors();
			getView().hideProgressView();
		}
	}

	public void setModel(ProfileModel model) {
		this.model = model;
	}

	public void loadMobileProfile(String mobile){
		getView().clearErrors();
		Bundle b = model.getMobileProfile(mobile);
		// When the model returns null, the view keeps its current fields.
		if(b!=null)
			getView().showFields(b);
	}

	public void handleSaveResponse(ProfileSaveResponse profileSaveResponse) {
		if (profileSaveResponse != null) {
			String statusCode = profileSaveResponse.getResponseStatusCode();
			// A null or blank status code leaves the method without any view call.
			if (!AppUtils2.isNullOrBlank(statusCode)) {
				// "0": login problem, "1": validation errors, "2": saved
				switch (statusCode) {
					case "0":
						// "0" parses to 0, which handleLoginStatus compares against the
						// LoginStatus codes.
						handleLoginStatus(Integer.parseInt(statusCode));
						break;
					case "1":
						String message = profileSaveResponse.getResponseMessage();
						String erf = "";
						String[] subErr = profileSaveResponse.getSubError();
						if (subErr != null) {
							// Picks the first non-empty sub-error. If every entry is empty, erf
							// ends as the last entry and the generic message is shown.
							for (int i = 0; i < subErr.length; i++) {
								erf = subErr[i];
								if (!TextUtils.isEmpty(erf)) {
									break;
								}
							}

							if (TextUtils.isEmpty(erf)) {
								showErrorAndReturn(message);
								return;
							}

							ProfileSaveResponse.Error[] errors = profileSaveResponse.getError();
							if (errors != null) {
								// The first error whose field matches erf ignoring case decides
								// the output and ends the method. With no match, flow falls
								// through to the generic message.
								for (ProfileSaveResponse.Error error : errors) {
									String field = error.getErrorField();
									String errmsg = error.getErrorMsg();
									if (field.equalsIgnoreCase(erf)) {
										// A "mobile" error that carries a duplicate seller profile
										// opens the duplicate or claim dialog. Without one, it
										// shows the error inline.
										if ("mobile".equalsIgnoreCase(erf)) {
											DuplicateSelerProfile duplicateSellerProfile = profileSaveResponse.getDuplicateSellerProfile();
											if (duplicateSellerProfile != null) {
												handleDuplicateProfile(duplicateSellerProfile);
											} else
												showFieldError(erf, errmsg);
										} else {
											showFieldError(erf, errmsg);
										}
										return;
									}
								}
							} else {
								showFieldError(erf, message);
							}

						}
						// Reached when subErr is null or no error entry matched erf.
						showErrorAndReturn(message);
						break;
					case "2":
						handleVerificationSuccess();
						break;
					default:
						// Any status other than "0", "1" or "2" shows a generic retry message.
						showErrorAndReturn("Server Error . Please try again.");
						break;
				}
			}
		} else {
			showErrorAndReturn("Server Error . Please try again.");
		}
	}

	@Override
	public void onExtrasLoaded(Bundle extras) {
	}

	public void handleLoginStatus(int statusCode){
		getView().hideProgressView();
		// A code matching neither login status only hides the progress view.
		if(statusCode==AppUtils.LoginStatus.LOGIN_SERVER_LOGOUT.getLoginStatusCode()){
			getView().showAlertDialog("Alert","You have been logged out from server. Please Login again.","Re-Login");
		}else if(statusCode==AppUtils.LoginStatus.LOGIN_ACCOUNT_SUSPENDED.getLoginStatusCode()){
			getView().showSuspendedDialog("Account Suspended","Your account has been suspended temporarily. For details, " +
					"please get in touch with your Example Homes sales contact or email us","Call", "Email");
		}

	}
}
