package com.valrilix.app.ppf_revamp.model.uimodels;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.ppf_revamp.constant.FieldType;
import com.valrilix.app.ppf_revamp.constant.PpfFormState;

import java.util.Map;

/**
 * Dropdown whose value comes from the constructor and from setValue. The required flag is stored
 * but validate ignores it.
 */
@StabilityInferred(parameters = 0)
public final class DropdownFieldUiModel extends FormFieldUiModel {

    private String placeholder;
    private boolean required;

    private String value;

    public DropdownFieldUiModel(String str, String str2, boolean z, FieldType fieldType, String str3, String str4, String str5, boolean z2) {
        super(str, str2, z, fieldType, str3, null, com.valrilix.app.R.style.ppf_chip_field_header);
        this.placeholder = str4;
        this.value = str5;
        this.required = z2;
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

    public final void setValue(String str) {
        this.value = str;
    }

    @Override
    public String getSelectedValue(String selectedValue) {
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
        // The complete flag equals visibility: a hidden dropdown counts as incomplete and never as
        // empty.
        boolean shouldShowField = getFieldType().shouldShow(ppfFormState);
        return new PPFValidationData(shouldShowField, false, false, shouldShowField, null);
    }
}
