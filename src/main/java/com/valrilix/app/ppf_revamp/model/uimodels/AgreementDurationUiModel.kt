package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.ppf_revamp.constant.FieldType

/**
 * Multi-choice field picked from a bottom sheet of (id, label) options, e.g. the uses an office
 * was previously put to. selectedValues maps each chosen id to its label; at most maxCount
 * options may be chosen (null: no limit given).
 */
class AgreementDurationUiModel(
    fieldHeadingRes: String?,
    fieldSubHeadingRes: String?,
    isOptionalLabelVisible: Boolean,
    fieldErrorMessage: String?,
    fieldType: FieldType,
    maxAcceptableValue: Int?,
    durationMonthValue: List<Pair<String, String>>?
) : FormFieldUiModel(fieldHeadingRes, fieldSubHeadingRes, isOptionalLabelVisible, fieldType, fieldErrorMessage) {

    val values: List<Pair<String, String>>? = durationMonthValue
    val maxCount: Int? = maxAcceptableValue
    var selectedValues: MutableMap<String, String>? = mutableMapOf()
    var isLocked: Boolean = false

    override fun resetUserSelection() {
        selectedValues?.clear()
        onUiModelValueChange()
    }

    /** The chosen ids in the order they were chosen; null when the map itself is null. */
    override fun getSelectedValue(separator: String?): String? {
        return selectedValues?.keys?.joinToString(separator ?: ",")
    }

    /**
     * Nothing chosen is an error unless the field is optional and the caller does not ask to
     * ignore optionality.
     */
    override fun validate(formFields: Map<String, PPFFormUiModel>?, ignoreOptional: Boolean): PPFValidationData {
        var showError = selectedValues.isNullOrEmpty()
        if (!ignoreOptional && optional) {
            showError = false
        }
        return PPFValidationData(true, false, showError, !showError, null)
    }

    override fun isPartiallyFilled(fieldValues: Map<String, PPFFormUiModel>?): Boolean {
        return !validate(fieldValues, true).showErrorOnSubheading
    }
}
