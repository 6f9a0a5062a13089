package com.valrilix.app.ppf_revamp.customViewHolders

import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel

/**
 * The plain check, for a field view that overrides a validate step and still wants it: the model
 * is validated against the form, and a shown field with an error counts as failed.
 */
fun <T : FormFieldUiModel> FieldView<T>.defaultValidate(
    field: T,
    formValues: Map<String, PPFFormUiModel>?,
    isPopUpInteraction: Boolean
): Boolean {
    val result = field.validate(formValues)
    return result.visible && (result.showErrorOnSubheading || result.showErrorOnSubFields)
}
