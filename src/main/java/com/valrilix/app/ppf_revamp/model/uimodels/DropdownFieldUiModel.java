/*
 * Models a dropdown field that holds a placeholder, a current value and a required flag. Its
 * validation only decides visibility from the other fields' values. Neither the value nor the
 * required flag plays any part in it, and resetting the selection leaves the value unchanged.
 */
package com.valrilix.app.ppf_revamp.model.uimodels;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.ppf_revamp.constant.FieldType;
import com.valrilix.app.ppf_revamp.constant.PpfFormState;

import java.util.Map;

@StabilityInferred(parameters = 0)
public final class DropdownFieldUiModel extends FormFieldUiModel {

    private String placeholder;
    private boolean required;

    private String value;

    public DropdownFieldUiModel(String heading, String subHeading, boolean optional, FieldType fieldType, String errorMessage, String placeholder, String value, boolean required) {
        super(heading, subHeading, optional, fieldType, errorMessage, null, com.valrilix.app.R.style.ppf_chip_field_header);
        this.placeholder = placeholder;
        this.value = value;
        this.required = required;
    }

    public final String getValue() {
        return this.value;
    }

    public final boolean isRequired() {
        return this.required;
    }

    public final String getPlaceholder() {
        return this.placeholder;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getSelectedValue(String selectedValue) {
        // Ignores its argument and returns the stored value, which may be null.
        return this.value;
    }

    @Override
    public void resetUserSelection() {
    }

    @Override
    public PPFValidationData validate(Map<String, PPFFormUiModel> fieldValues, boolean areatUnitHide) {
        PpfFormState ppfFormState = new PpfFormState();
        ppfFormState.setFieldValues(fieldValues);
        ppfFormState.setLabel(getFieldName());
        boolean shouldShowField = getFieldType().shouldShow(ppfFormState);
        // Never reports the field as empty and gives no error list; the fourth argument is just
        // the visibility result.
        return new PPFValidationData(shouldShowField, false, false, shouldShowField, null);
    }
}
