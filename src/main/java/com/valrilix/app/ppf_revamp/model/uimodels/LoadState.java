package com.valrilix.app.ppf_revamp.model.uimodels;

import com.valrilix.app.ppf_revamp.constant.FieldType;
import com.valrilix.app.ppf_revamp.constant.PpfFormState;

import java.util.Map;

/**
 * A text sub-field of a composite form field (a price, an area, a rent): it holds the text as the
 * user typed it and whether it is shown at all.
 */
public class LoadState extends FormFieldUiModel {

    /** The text as typed; null or empty when nothing is entered. */
    private CharSequence text;
    private boolean visible = true;

    public LoadState(String heading, String subHeading, boolean optional, FieldType fieldType, String errorMessage) {
        super(heading, subHeading, optional, fieldType, errorMessage, null, com.valrilix.app.R.style.ppf_chip_field_header);
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
        onUiModelValueChange();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The text exactly as typed, or null. */
    public String getSelectedValueRaw() {
        return text == null ? null : text.toString();
    }

    @Override
    public String getSelectedValue(String separator) {
        return getSelectedValueRaw();
    }

    @Override
    public void resetUserSelection() {
        setText(null);
    }

    @Override
    public boolean isPartiallyFilled(Map<String, PPFFormUiModel> fieldValues) {
        return text != null && text.length() > 0;
    }

    /**
     * An empty text is an error unless the field is optional and optionality is not ignored.
     */
    @Override
    public PPFValidationData validate(Map<String, PPFFormUiModel> formFields, boolean ignoreOptional) {
        PpfFormState form = new PpfFormState();
        form.setFieldValues(formFields);
        form.setLabel(getFieldName());
        boolean shown = getFieldType().shouldShow(form) && visible;
        boolean showError = text == null || text.length() == 0;
        if (!ignoreOptional && getOptional()) {
            showError = false;
        }
        return new PPFValidationData(shown, false, showError, !showError, null);
    }
}
