package com.valrilix.app.ppf_revamp.customViewHolders;

import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel;

/**
 * A sub-field view told the result of its parent field's validation: onFieldUpdated when it is
 * among the sub-fields in error, onFieldValidated when it passed.
 */
public interface PpfFieldListener {
    void onFieldUpdated(FormFieldUiModel field);

    void onFieldValidated(FormFieldUiModel field);
}
