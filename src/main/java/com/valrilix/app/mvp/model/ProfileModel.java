package com.valrilix.app.mvp.model;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.eventbus.EventBus;
import com.valrilix.app.model.ClaimMobileResponse;
import com.valrilix.app.model.DuplicateSelerProfile;
import com.valrilix.app.model.ProfileSaveResponse;
import com.valrilix.app.model.VerifiedMobileNumberEvent;
import com.valrilix.app.mvp.presenters.ModifyProfilePresenter;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.BaseLoginManager;
import com.valrilix.app.utils.FormField;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The profile fields being edited on the modify profile screen: the ones passed to the screen
 * under "FIELD_DATA". It saves them to the profile update endpoint, claims a number another
 * profile holds, and has a changed verified number confirmed by OTP first. Every result goes
 * back to the attached ModifyProfilePresenter.
 */
public class ProfileModel {

    private static final String KEY_FIELD_DATA = "FIELD_DATA";

    private final Activity activity;
    private ModifyProfilePresenter presenter;
    private ArrayList<FormField> fields = new ArrayList<>();
    private boolean awaitingVerification;

    public ProfileModel(Activity activity) {
        this.activity = activity;
    }

    public void attachPresenter(ModifyProfilePresenter presenter) {
        this.presenter = presenter;
    }

    public ArrayList<FormField> getFields() {
        return fields;
    }

    public void setFields(ArrayList<FormField> fields) {
        this.fields = fields == null ? new ArrayList<FormField>() : fields;
    }

    /**
     * The first time, the fields passed to the screen; after a save, the saved (edited, reference)
     * values become the fields' values and the stored profile. Either way the presenter is shown them.
     */
    @SuppressWarnings("unchecked")
    public void loadFields() {
        if (fields.isEmpty()) {
            Bundle extras = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
            Object passed = extras != null ? extras.getSerializable(KEY_FIELD_DATA) : null;
            if (passed instanceof ArrayList) {
                fields = (ArrayList<FormField>) passed;
            }
        } else {
            for (FormField field : fields) {
                field.setValue(field.getReferenceValue());
                storeSavedValue(field);
            }
        }
        if (presenter != null) {
            presenter.showFieldData(getFieldsBundle());
        }
    }

    private void storeSavedValue(FormField field) {
        switch (field.getFieldId()) {
            case FormField.NAME_FIELD_ID:
                ValriLix.setUserName(field.getValue());
                break;
            case FormField.EMAIL_FIELD_ID:
                ValriLix.setUserEmail(field.getValue());
                break;
            case FormField.MOBILE_FIELD_ID:
                ValriLix.setMobileNo(field.getValue());
                break;
            default:
                break;
        }
    }

    public Bundle getFieldsBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_FIELD_DATA, fields);
        return bundle;
    }

    /**
     * The fields as they were before editing (their values; the edit dialog writes the reference), with the primary mobile
     * showing the given number when one is given; null when there are no fields.
     */
    public Bundle getMobileProfile(String mobile) {
        if (fields.isEmpty()) {
            return null;
        }
        ArrayList<FormField> restored = new ArrayList<>();
        for (FormField field : fields) {
            String value = field.getValue();
            if (field.getFieldId() == FormField.MOBILE_FIELD_ID && !AppUtils2.isNullOrEmpty(mobile)) {
                value = mobile;
            }
            FormField copy = new FormField(field.getFieldId(), field.getLabel(), value, field.isVerify());
            copy.setReferenceValue(field.getReferenceValue());
            restored.add(copy);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_FIELD_DATA, restored);
        return bundle;
    }

    /** Sends every field's edited (reference) value by its server name (Name, Email, Mobile ...) to the profile update. */
    public void saveProfile() {
        Map<String, String> params = new HashMap<>();
        for (FormField field : fields) {
            String name = FormField.getFieldName(field.getFieldId());
            if (name != null) {
                params.put(name, field.getReferenceValue() == null ? "" : field.getReferenceValue());
            }
        }
        ApiJsonRequest<ProfileSaveResponse> request = new ApiJsonRequest<>(activity, ApiUrls.getUpdateProfileUrl(),
                params, new ResponseListener<ProfileSaveResponse>() {
            @Override
            public void onResponse(VolleyRequest<ProfileSaveResponse> volleyRequest, ProfileSaveResponse response) {
                if (presenter != null) {
                    presenter.handleSaveResponse(response);
                }
            }

            @Override
            public void onErrorResponse(VolleyRequest<ProfileSaveResponse> volleyRequest, VolleyError error) {
                if (presenter != null) {
                    presenter.showVolleyError(error);
                }
            }
        }, ProfileSaveResponse.class);
        RequestQueueHelper.add(request);
    }

    /**
     * Claims the number that the duplicate profile holds for this profile, as the seller profile
     * screen does.
     */
    public void submitDuplicate(DuplicateSelerProfile duplicateSelerProfile) {
        Map<String, String> params = new HashMap<>();
        params.put("new_profile_id", ValriLix.getEmptyUserProfile());
        params.put("old_profile_id", duplicateSelerProfile.getExistingprofileID());
        params.put("mobile_number", ValriLix.getMobileNo());
        ApiJsonRequest<ClaimMobileResponse> request = new ApiJsonRequest<>(activity, ApiUrls.getClaimMobileUrl(),
                params, new ResponseListener<ClaimMobileResponse>() {
            @Override
            public void onResponse(VolleyRequest<ClaimMobileResponse> volleyRequest, ClaimMobileResponse response) {
                if (presenter != null) {
                    presenter.handleClaimResponse(response);
                }
            }

            @Override
            public void onErrorResponse(VolleyRequest<ClaimMobileResponse> volleyRequest, VolleyError error) {
                if (presenter != null) {
                    presenter.showVolleyError(error);
                }
            }
        }, ClaimMobileResponse.class);
        RequestQueueHelper.add(request);
    }

    /**
     * Has the user confirm the verified number (mobile, the one stored) by OTP before it is
     * changed. The OTP layer reports the outcome as a VerifiedMobileNumberEvent.
     */
    public void verifyMobile(String mobile) {
        if (!(activity instanceof FragmentActivity)) {
            if (presenter != null) {
                presenter.onVerificationResult(false);
            }
            return;
        }
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        awaitingVerification = true;
        Bundle data = new Bundle();
        data.putString("otpLayerSource", "MODIFY_PROFILE");
        BaseLoginManager.showOtpBottomSheet((FragmentActivity) activity, data);
    }

    @Subscribe
    public void onVerifiedMobileNumber(VerifiedMobileNumberEvent event) {
        if (!awaitingVerification) {
            return;
        }
        awaitingVerification = false;
        EventBus.getInstance().unregister(this);
        if (presenter != null) {
            presenter.onVerificationResult(Boolean.TRUE.equals(event.isVerified()));
        }
    }
}
