/*
 * Models a combined rent and lease tenure field with three RangeFieldUiModel slots, a list of sub
 * type items with one selected item, and a free text. validate checks that both the current-rent
 * slot and the tenure slot have text, sets each slot's error flag to match, and returns the keys
 * of the empty ones. getCurrentRentField and setCurrentRentField use the extraField slot, while
 * getExtraField and setExtraField use currentRentField. Reset clears all three slots and the
 * selected item.
 */
package com.valrilix.app.ppf_revamp.model.uimodels;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.ppf_revamp.constant.FieldType;
import com.valrilix.app.ppf_revamp.constant.PpfFormState;
import com.valrilix.app.ppf_revamp.model.SubTypeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class RentTenureFieldUiModel extends FormFieldUiModel {
    /**
     * Read and written by getExtraField and setExtraField; validate never looks at it.
     */
    private RangeFieldUiModel currentRentField;
    /**
     * Read and written by getCurrentRentField and setCurrentRentField; this is the slot validate
     * checks for the rent value.
     */
    private RangeFieldUiModel extraField;
    private List<SubTypeItem> items;
    private SubTypeItem selectedItem;
    private RangeFieldUiModel tenureField;
    private String text;

    public RentTenureFieldUiModel(String heading, String subHeading, boolean optional, FieldType fieldType, String errorMessage) {
        super(heading, subHeading, optional, fieldType, errorMessage, null, com.valrilix.app.R.style.ppf_chip_field_header);
    }

    public final RangeFieldUiModel getExtraField() {
        return this.currentRentField;
    }

    public final RangeFieldUiModel getTenureField() {
        return this.tenureField;
    }

    public final String getText() {
        return this.text;
    }

    public final SubTypeItem getSelectedItem() {
        return this.selectedItem;
    }

    public final List<SubTypeItem> getItems() {
        return this.items;
    }

    public final RangeFieldUiModel getCurrentRentField() {
        return this.extraField;
    }

    @Override
    public String getSelectedValue(String selectedValue) {
        return null;
    }

    public final void setExtraField(RangeFieldUiModel field) {
        this.currentRentField = field;
    }

    public final void setTenureField(RangeFieldUiModel tenureField) {
        this.tenureField = tenureField;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setSelectedItem(SubTypeItem subTypeItem) {
        this.selectedItem = subTypeItem;
    }

    public final void setItems(List<SubTypeItem> items) {
        this.items = items;
    }

    public final void setCurrentRentField(RangeFieldUiModel field) {
        this.extraField = field;
    }

    @Override
    public void resetUserSelection() {
        // Clears all three RangeFieldUiModel slots and the selected item. The text and items are kept.
        RangeFieldUiModel rentField = this.extraField;
        if (rentField != null) {
            rentField.resetUserSelection();
        }
        RangeFieldUiModel tenureField = this.tenureField;
        if (tenureField != null) {
            tenureField.resetUserSelection();
        }
        RangeFieldUiModel extraField = this.currentRentField;
        if (extraField != null) {
            extraField.resetUserSelection();
        }
        this.selectedItem = null;
    }

    @Override
    public PPFValidationData validate(Map<String, PPFFormUiModel> fieldValues, boolean areatUnitHide) {
        // Holds one key for each empty slot; whether it is empty drives the second and fourth
        // result values.
        ArrayList<String> errors = new ArrayList<>();
        PpfFormState ppfFormState = new PpfFormState();
        ppfFormState.setFieldValues(fieldValues);
        ppfFormState.setLabel(getFieldName());

        boolean shouldShowField = getFieldType().shouldShow(ppfFormState);
        RangeFieldUiModel rentField = this.extraField;
        CharSequence rentValue = rentField != null ? rentField.getSelectedValue() : null;
        // A null slot counts as empty, so a rent field that was never set adds its key without any
        // error flag being set.
        boolean isEmpty = rentValue == null || rentValue.length() == 0;
        if (isEmpty) {
            FormFieldUiModel formFieldUiModel = this.extraField;
            if (formFieldUiModel != null) {
                // The error flag is set on the slot itself, so the slot's own view shows the
                // error; a later non-empty pass clears it again.
                formFieldUiModel.setErrorVisible(true);
            }
            errors.add("CURRENT_MONTHLY_RENT");
        } else {
            FormFieldUiModel formFieldUiModel2 = this.extraField;
            if (formFieldUiModel2 != null) {
                formFieldUiModel2.setErrorVisible(false);
            }
        }
        RangeFieldUiModel tenureField = this.tenureField;
        CharSequence tenureValue = tenureField != null ? tenureField.getSelectedValue() : null;
        boolean isEmpty2 = tenureValue == null || tenureValue.length() == 0;
        if (isEmpty2) {
            FormFieldUiModel formFieldUiModel3 = this.tenureField;
            if (formFieldUiModel3 != null) {
                formFieldUiModel3.setErrorVisible(true);
            }
            // Example: rent "15000" with an empty tenure gives errors ["LEASE_TENURE"], true as
            // the second argument and false as the fourth.
            errors.add("LEASE_TENURE");
        } else {
            FormFieldUiModel formFieldUiModel4 = this.tenureField;
            if (formFieldUiModel4 != null) {
                formFieldUiModel4.setErrorVisible(false);
            }
        }
        // Neither the optional flag nor areatUnitHide plays a part; the third argument is always
        // false.
        return new PPFValidationData(shouldShowField, !errors.isEmpty(), false, errors.isEmpty(), errors);
    }
}
