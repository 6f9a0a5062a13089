/*
 * Models a single text input with a label, hint and tooltip, a lock flag and its own error flag.
 * Text is set through setText, which fires the change callback. validate reports the field empty
 * when the text is null or of zero length, unless the field is optional and the flag is false.
 * isPartiallyFilled runs validate with the flag true, so optional fields are judged by their text
 * there too.
 */
package com.valrilix.app.ppf_revamp.model.uimodels;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.extensions.BooleanExtensionsKt;
import com.valrilix.app.ppf_revamp.constant.FieldType;
import com.valrilix.app.ppf_revamp.constant.PpfFormState;

import java.util.Map;

@StabilityInferred(parameters = 0)
public final class TextInputFieldUiModel extends FormFieldUiModel {

    private final String hint;

    private final String label;
    /**
     * Backs isErrorVisible2 and setErrorVisible2; it is a field of this class, apart from the base
     * class's setErrorVisible.
     */
    private boolean size;

    private String text;

    private final String tooltip;

    /**
     * Starts false and changes only through setLocked; validate does not read it.
     */
    private boolean locked;

    public TextInputFieldUiModel(String heading, String subHeading, boolean optional, String label, String hint, String tooltip, FieldType fieldType, String errorMessage) {
        super(heading, subHeading, optional, fieldType, errorMessage, null, com.valrilix.app.R.style.ppf_chip_field_header);
        this.label = label;
        this.hint = hint;
        this.tooltip = tooltip;
    }

    public final String getHint() {
        return this.hint;
    }

    public final String getTooltip() {
        return this.tooltip;
    }

    public final String getText() {
        return this.text;
    }

    /** A locked field shows its value but cannot be changed. */
    public final boolean isLocked() {
        return this.locked;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final boolean isErrorVisible2() {
        return this.size;
    }

    public final void setText(String text) {
        this.text = text;
        onUiModelValueChange();
    }

    @Override
    public String getSelectedValue(String selectedValue) {
        return null;
    }

    public final void setErrorVisible2(boolean errorVisible) {
        this.size = errorVisible;
    }

    @Override
    public void resetUserSelection() {
        // Goes through setText, so the change callback fires for the reset as well.
        setText(null);
    }

    @Override
    public PPFValidationData validate(Map<String, PPFFormUiModel> fieldValues, boolean areatUnitHide) {
        PpfFormState ppfFormState = new PpfFormState();
        ppfFormState.setFieldValues(fieldValues);
        ppfFormState.setLabel(getFieldName());
        boolean shouldShow = getFieldType().shouldShow(ppfFormState);
        CharSequence charSequence = this.text;
        boolean isEmpty = charSequence == null || charSequence.length() == 0;
        // Example: an optional field with text "" and the flag false gives isEmpty false and true
        // as the fourth argument; with the flag true it gives isEmpty true and false.
        if (BooleanExtensionsKt.isNullOrFalse(Boolean.valueOf(areatUnitHide)) && BooleanExtensionsKt.isTrue(Boolean.valueOf(getOptional()))) {
            isEmpty = false;
        }
        return new PPFValidationData(shouldShow, false, isEmpty, BooleanExtensionsKt.isNullOrFalse(Boolean.valueOf(isEmpty)), null);
    }

    @Override
    public boolean isPartiallyFilled(Map<String, PPFFormUiModel> fieldValues) {
        return !validate(fieldValues, true).getShowErrorOnSubheading();
    }
}
