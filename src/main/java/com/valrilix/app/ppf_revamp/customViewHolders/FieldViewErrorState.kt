package com.valrilix.app.ppf_revamp.customViewHolders

import android.view.ViewGroup
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel

/**
 * Shows or clears the field's error on the header's sub-heading; with invalidate the error text
 * is written again.
 */
fun FieldView<*>.applyErrorState(field: FormFieldUiModel, viewGroup: ViewGroup?, invalidate: Boolean) {
    FieldView.FieldBindingHelper.applySubHeaderState(this, field, viewGroup, invalidate)
}
