package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.ppf_revamp.constant.FieldType

/**
 * A single-choice dropdown field (the flooring type): the options are (id, label) pairs and the
 * picked option's id is the field's value.
 */
class PPFDropdownUiModel(
    heading: String?,
    subHeading: String?,
    optional: Boolean,
    fieldType: FieldType,
    errorMessage: String?,
    val serverKey: String?,
    val placeholder: String?,
    val options: List<Pair<String, String>>
) : FormFieldUiModel(heading, subHeading, optional, fieldType, errorMessage) {

    var selectedOption: Pair<String, String>? = null
        set(value) {
            field = value
            onUiModelValueChange()
        }

    override fun getSelectedValue(separator: String?): String? = selectedOption?.first

    override fun resetUserSelection() {
        selectedOption = null
    }

    override fun validate(formFields: Map<String, PPFFormUiModel>?, ignoreOptional: Boolean): PPFValidationData =
        validateHasValue(formFields, ignoreOptional)
}
