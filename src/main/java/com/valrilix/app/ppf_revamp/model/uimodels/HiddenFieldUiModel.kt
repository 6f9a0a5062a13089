/*
 * Declares a form field with a fixed defaultValue and no user input: getSelectedValue always
 * returns null, resetting does nothing, and validate returns a ValidationResult built from its
 * default arguments.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.ppf_revamp.constant.FieldType

class HiddenFieldUiModel(
    fieldName: String,
    optional: Boolean = true,
    label: String?,
    fieldType: FieldType,
    hint: String = "",
    val defaultValue: String
) : FormFieldUiModel(
    fieldName,
    label,
    optional,
    fieldType,
    hint,
    null
) {
    override fun getSelectedValue(separator: String?): String? = null

    override fun resetUserSelection() {

    }

    override fun validate(value: Map<String, FormValue>?, limitCheck: Boolean): ValidationResult {
        return ValidationResult()
    }
}
