package com.valrilix.app.ppf_revamp.customViewHolders;

import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel;

/**
 * A field view that shows the outcome of a validation run by its container: onFieldUpdated when
 * it is in error, onFieldValidated when it passed.
 */
public interface ValidatableField {
    void onFieldUpdated(FormFieldUiModel field);

    void onFieldValidated(FormFieldUiModel field);
}
