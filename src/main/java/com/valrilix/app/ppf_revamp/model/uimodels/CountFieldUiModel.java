/*
 * Holds a counter-style form field: a count with a maximum, a chosen index, a text value and
 * enabled and skip flags, all set from outside through setters. validate compares count against
 * maxCount and decides whether emptiness is waived. For fields in the amenities step skipCheck
 * decides this, and for other fields the optional flag does. isPartiallyFilled only checks for a
 * non-zero count. resetUserSelection restores count, value, index and skipCheck, and re-enables
 * the field, but leaves flag as it is.
 */
package com.valrilix.app.ppf_revamp.model.uimodels;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.extensions.BooleanExtensionsKt;
import com.valrilix.app.ppf_revamp.constant.FieldType;
import com.valrilix.app.ppf_revamp.constant.PpfFormState;
import com.valrilix.app.ppf_revamp.helpers.PpfFormStep;
import com.valrilix.app.ppf_revamp.helpers.PpfStepFactory;

import java.util.List;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class CountFieldUiModel extends FormFieldUiModel {
    private int count;
    private boolean enabled;
    private boolean flag;
    private final String label;
    private final int limit;
    private final int maxCount;
    private int selectedIndex;
    private boolean skipCheck;
    /**
     * Written through setValue, which also calls onUiModelValueChange, so every change, including
     * the reset to null, reaches the change callback.
     */
    private String value;

    public CountFieldUiModel(String heading, String subHeading, boolean optional, FieldType fieldType, String errorMessage, String serverKey, String label, int maxCount, int limit) {
        super(heading, subHeading, optional, fieldType, errorMessage, null, com.valrilix.app.R.style.ppf_chip_field_header);
        this.label = label;
        this.maxCount = maxCount;
        this.limit = limit;
        // Only enabled starts true; the other flags start false and count and selectedIndex start
        // at zero.
        this.enabled = true;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final int getLimit() {
        return this.limit;
    }

    public final int getMaxCount() {
        return this.maxCount;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getValue() {
        return this.value;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isFlag() {
        return this.flag;
    }

    /**
     * Returns the same field as isEnabled, as getFlag does for isFlag.
     */
    public final boolean getEnabled() {
        return this.enabled;
    }

    public final boolean getFlag() {
        return this.flag;
    }

    public final boolean getSkipCheck() {
        return this.skipCheck;
    }

    public final void setValue(String value) {
        this.value = value;
        onUiModelValueChange();
    }

    @Override
    public String getSelectedValue(String selectedValue) {
        return null;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public final void setFlag(boolean flag) {
        this.flag = flag;
    }

    // True when the field type belongs to the amenities step
    @Override
    public boolean isForthFormField(FieldType fieldType) {
        List<FieldType> steps;
        // A new factory and a new amenities step are created on every call, so this is repeated
        // work inside each validate.
        PpfStepFactory ppfStepFactory = new PpfStepFactory();
        PpfFormStep step = PpfStepFactory.createStepWithDefaults(ppfStepFactory, "ADD_AMENITIES", null, 2, null);
        // A null step or a null step list gives false, as does a field type that is not in the
        // list.
        return BooleanExtensionsKt.isTrue((step == null || (steps = step.getSteps()) == null) ? null : Boolean.valueOf(steps.contains(fieldType)));
    }

    @Override
    public void resetUserSelection() {
        this.count = 0;
        // Calls setValue rather than assigning the field, so the change callback fires for the
        // reset.
        setValue(null);
        this.enabled = true;
        this.selectedIndex = 0;
        this.skipCheck = false;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setSkipCheck(boolean skipCheck) {
        this.skipCheck = skipCheck;
    }

    @Override
    public boolean isPartiallyFilled(Map<String, PPFFormUiModel> fieldValues) {
        // Ignores fieldValues and visibility; any count other than zero counts, negative counts
        // included.
        return this.count != 0;
    }

    @Override
    public PPFValidationData validate(Map<String, PPFFormUiModel> fieldValues, boolean areatUnitHide) {
        PpfFormState ppfFormState = new PpfFormState();
        ppfFormState.setFieldValues(fieldValues);
        ppfFormState.setLabel(getFieldName());
        boolean shouldAdd = getFieldType().shouldShow(ppfFormState);
        // Example: maxCount 3 with count 2 gives empty true; a count of 3 or more gives false.
        boolean empty = this.count < this.maxCount;
        // Example: with the flag false, an amenities field with skipCheck false is cleared to not
        // empty even below the maximum, while skipCheck true keeps the count rule; any other field
        // is cleared only when optional.
        if (BooleanExtensionsKt.isNullOrFalse(Boolean.valueOf(areatUnitHide)) && (isForthFormField(getFieldType()) ? BooleanExtensionsKt.isNullOrFalse(Boolean.valueOf(this.skipCheck)) : BooleanExtensionsKt.isTrue(Boolean.valueOf(getOptional())))) {
            empty = false;
        }
        return new PPFValidationData(shouldAdd, false, empty, BooleanExtensionsKt.isNullOrFalse(Boolean.valueOf(empty)), null);
    }
}
