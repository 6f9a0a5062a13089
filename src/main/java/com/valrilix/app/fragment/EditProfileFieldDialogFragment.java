/*
 * Shows a dialog that builds edit rows for the FormField list passed in under "FIELD_DATA", checks
 * the input and writes the values back into those same objects. onCreate reads the list and throws
 * if there is more than one field while any field needs verification. onViewCreated inflates one
 * row per field id: 0 is name, 1 is email, 2–4 are mobile and 5–6 are landline. Tapping save runs
 * validateAllFields, then saveAllFields, then hands the list to the static listener and clears it.
 * The country-code picker fills the code box, and dismissing the dialog calls onDismissed only if
 * the listener is still set.
 */
package com.valrilix.app.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.app.R;
import com.valrilix.app.model.CountryCode;
import com.valrilix.app.ui.CountryCodePickerDialog;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.FormField;
import com.valrilix.app.utils.FormValidator;
import com.valrilix.app.utils.IsdCodeUtils;

import java.util.ArrayList;

/**
 * Dialog for editing profile fields.
 */
public class EditProfileFieldDialogFragment extends DialogFragment implements View.OnClickListener, CountryCodePickerDialog.CountryCodeSelectListener {
    // Held statically; set through newInstance or setEditCompleteListener
    private static EditCompleteListener listener;
    /**
     * Set in onCreate from the arguments, or in onViewStateRestored from saved state when still
     * null. saveAllFields changes these objects in place, and the same list is what the listener
     * receives.
     */
    private ArrayList<FormField> profileFields;
    /**
     * Becomes true as soon as any field reports isVerify(). Together with a list size above one,
     * it makes onCreate throw.
     */
    private boolean hasVerifiedField;
    /**
     * Loaded each time the view is created and passed to every CountryCodePickerDialog opened from
     * onClick.
     */
    private ArrayList<CountryCode> countryCodes;

    /**
     * Builds "country-area-number" with one leading "+" stripped from the code, e.g. "+91", "22",
     * "2345678" gives "91-22-2345678". onViewCreated splits on "-" to read this format back. If
     * any of the three parts is blank, the stored value becomes "".
     */
    private void saveLandlineField(FormField profileField) {
        String areaCode, landlineNumber;
        String countryCode;
        EditText countryEt = (EditText) getView().findViewById(R.id.edit_Country);
        EditText et_Area = (EditText) getView().findViewById(R.id.edit_area);
        EditText et__Landline = (EditText) getView().findViewById(R.id.edit_landline);
        countryCode = countryEt.getText().toString();
        areaCode = et_Area.getText().toString();
        landlineNumber = et__Landline.getText().toString();
        // Only a single leading plus is removed, so "++91" is kept as "+91".
        if (countryCode.startsWith("+")) {
            countryCode = countryCode.substring(1);
        }
        // All three parts are needed, otherwise the value is cleared
        if (!AppUtils2.isBlank(countryCode) && !AppUtils2.isBlank(landlineNumber) && !AppUtils2.isBlank(areaCode)) {
            profileField.setReferenceValue(countryCode + "-" + et_Area.getText().toString()
                    + "-" + et__Landline.getText().toString());
        } else {
            profileField.setReferenceValue("");
        }
    }

    /**
     * A blank mobile box stores "". Otherwise the value is the code without its "+", a hyphen and
     * the number, e.g. "+44" and "7700900" gives "44-7700900".
     */
    private void saveMobileField(FormField profileField) {
        EditText etISDCode = (EditText) getView().findViewById(R.id.edit_Country);
        EditText et_Mobie = (EditText) getView().findViewById(R.id.edit_mobile);
        String formatedMobileField = "";
        if (!AppUtils2.isBlank(et_Mobie.getText().toString())) {
            String code = etISDCode.getText() == null ? null : etISDCode.getText().toString();
            if (code.startsWith("+")) {
                code = code.substring(1);
            }
            formatedMobileField = code + "-" + et_Mobie.getText().toString();
        }
        profileField.setReferenceValue(formatedMobileField);
    }

    /**
     * Copies each field's on-screen text into its reference value, choosing the view by field id.
     * Ids outside 0–6 are left untouched. onClick calls this only after validateAllFields has
     * returned true.
     */
    private void saveAllFields() {
        FormField localFormField;
        for (int i = 0; i < profileFields.size(); i++) {
            localFormField = profileFields.get(i);
            switch (localFormField.getFieldId()) {
                case 0:
                    localFormField.setReferenceValue(((EditText) getView().findViewById(R.id.et_profileName)).getText().toString());
                    break;
                case 1:
                    localFormField.setReferenceValue(((EditText) getView().findViewById(R.id.et_profileEmail)).getText().toString());
                    break;
                case 2:
                case 3:
                case 4:
                    saveMobileField(localFormField);
                    break;
                case 5:
                case 6:
                    saveLandlineField(localFormField);
                    break;
            }
        }

    }

    /**
     * Returns whether the row for this field id is valid and marks the offending EditText with an
     * error. An id outside 0–6 returns false, so validateAllFields rejects it.
     */
    private boolean validateField(int fieldID) {
        boolean personalInfoEntered = true, mobileNumberEntered = true;
        switch (fieldID) {
            case 0:
                EditText nameEt = (EditText) getView().findViewById(R.id.et_profileName);
                // A missing view, null text or blank text all count as no name entered.
                personalInfoEntered = nameEt == null || nameEt.getText() == null ? false : !AppUtils2.isBlank(nameEt.getText().toString());
                if (!personalInfoEntered) {
                    if (nameEt != null) {
                        nameEt.setError("Please enter your name");
                    }
                }
                return personalInfoEntered;
            case 1:
                EditText emailEt = (EditText) getView().findViewById(R.id.et_profileEmail);
                // Clears any earlier error before validating again, so a corrected email loses its
                // mark.
                emailEt.setError(null);
                return validateEmail(emailEt);
            case 2:
            case 3:
            case 4:
                EditText countryCode = (EditText) getView().findViewById(R.id.edit_Country);
                EditText mobileNo = (EditText) getView().findViewById(R.id.edit_mobile);
                // Only the primary mobile field is mandatory
                mobileNumberEntered = FormValidator.validateMobileWithCode(mobileNo, countryCode, fieldID == 2);
                return mobileNumberEntered;

            case 5:
            case 6:
                EditText areaCode = (EditText) getView().findViewById(R.id.edit_area);
                EditText landlineEt = (EditText) getView().findViewById(R.id.edit_landline);
                // Ids 5 and 6 share one check; only the mobile check varies its mandatory flag by
                // id.
                mobileNumberEntered = FormValidator.validatePhoneWithAreaCode(landlineEt, areaCode);
                return mobileNumberEntered;
        }

        return false;
    }

    /**
     * Stops at the first failing field, so rows after it are not checked and get no error marks
     * during that tap.
     */
    private boolean validateAllFields() {
        FormField localFormField;
        for (int i = 0; i < profileFields.size(); i++) {
            localFormField = profileFields.get(i);
            if (!validateField(localFormField.getFieldId())) return false;
        }
        return true;
    }

    /**
     * Stores the listener in the static field before the fragment exists. The args must hold a
     * serializable ArrayList<FormField> under "FIELD_DATA", which onCreate casts without checking.
     */
    public static EditProfileFieldDialogFragment newInstance(Bundle args, EditCompleteListener listener) {
        EditProfileFieldDialogFragment frag = new EditProfileFieldDialogFragment();
        setEditCompleteListener(listener);
        frag.setArguments(args);
        return frag;
    }

    public void hideProgress() {
        // Guards against calls made before the view exists or after it is destroyed.
        if (getView() != null)
            getView().findViewById(R.id.progress_wheel).setVisibility(View.GONE);
    }

    public void showProgress() {
        if (getView() != null)
            getView().findViewById(R.id.progress_wheel).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Saving goes ahead only when every field validates and a listener is set. Clearing the
        // listener afterwards makes later taps do nothing and stops onDismiss from also calling
        // onDismissed.
        if (view.getId() == R.id.prof_save) {
            if (validateAllFields() && listener != null) {
                saveAllFields();
                listener.onFieldsSaved(profileFields);
                listener = null;
            }
        }
        // Both the TextInputLayout and its inner EditText are wired to this listener, so either
        // one opens the picker.
        if (view.getId() == R.id.txtInput_CountryCode || view.getId() == R.id.edit_Country) {
            CountryCodePickerDialog isdDialog = new CountryCodePickerDialog(getActivity(), view, this, countryCodes);
            isdDialog.show();
        }
    }

    @Override
    public void onCountryCodeSelected(View view, CountryCode isdcode) {
        try {
            TextInputLayout countryCodeTextInputLayout = (TextInputLayout) getView().findViewById(R.id.txtInput_CountryCode);
            countryCodeTextInputLayout.getEditText().setText("+" + isdcode.getCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the dialog with no frame on a translucent, untitled theme.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
        profileFields = (ArrayList<FormField>) getArguments().getSerializable("FIELD_DATA");
        FormField mField;
        for (int i = 0; i < profileFields.size(); i++) {
            mField = profileFields.get(i);
            if (mField.isVerify()) {
                hasVerifiedField = true;
                break;
            }
        }
        // When a field needs verification, the dialog may edit only that one field, so onCreate
        // fails for larger lists.
        if (profileFields.size() > 1 && hasVerifiedField) {
            throw new MultipleFieldsException("Multiple Fileds to verify!!");
        }

        AnalyticsTracker2.sendScreenView("MAND_PROFILE_SCREEN");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The static listener is cleared on every dismiss, so each listener gets at most one
        // callback.
        if (listener != null)
            listener.onDismissed();
        listener = null;
        super.onDismiss(dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current list, including any values saveAllFields has already written, under
        // the key onCreate and onViewStateRestored read.
        outState.putSerializable("FIELD_DATA", profileFields);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        countryCodes = IsdCodeUtils.loadCountryCodes(getContext());

        // A null or empty list leaves the container empty and the save button unwired.
        if (!AppUtils2.isEmptyList(profileFields)) {
            FormField mfield;
            view.findViewById(R.id.prof_save).setOnClickListener(this);
            ViewGroup editFieldContainer = (LinearLayout) view.findViewById(R.id.editFieldContainer);
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            for (int i = 0; i < profileFields.size(); i++) {
                mfield = profileFields.get(i);

                int currentFiledID = mfield.getFieldId();
                String label = mfield.getLabel();
                String value = mfield.getValue();
                TextInputLayout mQuill;
                LinearLayout newField;
                switch (currentFiledID) {
                    case 0:
                    case 1:
                        // Name and email rows are always added; the stored value is filled in
                        // only when it is non-blank.
                        mQuill = (TextInputLayout) layoutInflater.inflate(R.layout.layout_edit_field, null);
                        mQuill.setHint(label);
                        if (!AppUtils2.isBlank(value)) {
                            mQuill.getEditText().setText(value);
                        }
                        // The ids set below are the ones validateField and saveAllFields look up,
                        // so every name or email row must pass through here.
                        editFieldContainer.addView(mQuill);
                        if (currentFiledID == 1) {
                            mQuill.getEditText().setId(R.id.et_profileEmail);
                            mQuill.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        } else if (currentFiledID == 0) {
                            mQuill.getEditText().setId(R.id.et_profileName);
                        }
                        ((TextView) getView().findViewById(R.id.fieldLabel)).setText("Personal Info");
                        break;
                    case 2:
                    case 3:
                    case 4:
                        // When a root is passed, inflate attaches the row and returns the root, so
                        // newField is the container and its findViewById searches every row.
                        newField = (LinearLayout) layoutInflater.inflate(R.layout.layout_edit_mobile, editFieldContainer);

                        ((TextView) getView().findViewById(R.id.fieldLabel)).setText(label);
                        TextInputLayout countryCodeTIL = (TextInputLayout) newField.findViewById(R.id.txtInput_CountryCode);
                        // "+91" is the default and is replaced below when a stored value exists.
                        countryCodeTIL.getEditText().setText("+91");
                        countryCodeTIL.setOnClickListener(this);
                        countryCodeTIL.getEditText().setOnClickListener(this);

                        // A stored value is shown only when the label is also non-blank.
                        if (!AppUtils2.isBlank(label) && !AppUtils2.isBlank(value)) {
                            String countryCode = IsdCodeUtils.getIsdCodeOrDefault(value, true);
                            String mobile = IsdCodeUtils.stripIsdCode(value);
                            countryCodeTIL.getEditText().setText("+" + countryCode);
                            TextInputLayout mobileNumberTIL = (TextInputLayout) newField.findViewById(R.id.txtInput_mobile);
                            mobileNumberTIL.getEditText().setText(mobile);
                        }
                        break;

                    case 5:
                    case 6:
                        newField = (LinearLayout) layoutInflater.inflate(R.layout.layout_edit_landline, editFieldContainer);
                        ((TextView) getView().findViewById(R.id.fieldLabel)).setText(label);
                        TextInputLayout countryCodeLandlineTIL = (TextInputLayout) newField.findViewById(R.id.txtInput_CountryCode);
                        countryCodeLandlineTIL.setOnClickListener(this);
                        countryCodeLandlineTIL.getEditText().setOnClickListener(this);
                        countryCodeLandlineTIL.getEditText().setText("+91");
                        if (!AppUtils2.isBlank(label) && !AppUtils2.isBlank(value)) {
                            // Stored as country-area-number
                            String[] tokens = value.split("-");
                            // A value with fewer than three parts, e.g. "91-22", leaves the
                            // defaults in place ("+91" and empty area and number) and exits the
                            // switch.
                            if (tokens.length < 3) {
                                break;
                            }
                            String countryCode = tokens[0].trim();
                            String areaCode = tokens[1].trim();
                            String landline = tokens[2].trim();
                            countryCodeLandlineTIL.getEditText().setText("+" + countryCode);

                            TextInputLayout areaLandlineTIL = (TextInputLayout) newField.findViewById(R.id.txtInput_AreaCode);
                            areaLandlineTIL.getEditText().setText(areaCode);

                            TextInputLayout landlineTIL = (TextInputLayout) newField.findViewById(R.id.txtInput_landline);
                            landlineTIL.getEditText().setText(landline);
                            // Focus goes to the area box when the number is blank, otherwise to
                            // the number box.
                            if (AppUtils2.isBlank(landline)) {
                                areaLandlineTIL.getEditText().requestFocus();
                            } else
                                landlineTIL.getEditText().requestFocus();
                        }
                        break;
                }

            }

        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Restores the list only when onCreate did not set it.
        if (profileFields == null && savedInstanceState.getSerializable("FIELD_DATA") != null) {
            profileFields = (ArrayList<FormField>) savedInstanceState.get("FIELD_DATA");
        }
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Always asks the validator to notify, passing true as its flag.
     */
    private boolean validateEmail(EditText emailEt) {
        boolean shouldNotify = true;
        return FormValidator.validateEmailAndFocus(emailEt, shouldNotify);
    }

    /**
     * Replaces the single listener shared by every instance of this dialog.
     */
    public static void setEditCompleteListener(EditCompleteListener listener) {
        EditProfileFieldDialogFragment.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied from a
        // container.
        return inflater.inflate(R.layout.fragment_edit_profilefield, null);
    }

    /**
     * onFieldsSaved receives the edited list after a successful save. onDismissed is called on
     * dismiss only if no save happened before it.
     */
    public interface EditCompleteListener {
        void onFieldsSaved(ArrayList<FormField> editedFields);

        void onDismissed();
    }

    /**
     * Thrown from onCreate when a list longer than one item contains a field that needs
     * verification.
     */
    public class MultipleFieldsException extends IllegalStateException {
        public MultipleFieldsException(String message) {
            super(message);
        }
    }
}
