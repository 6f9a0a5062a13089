package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.ppf_revamp.constant.FieldType

/**
 * Field holding a time picked from the entry-time bottom sheet (house rules' last entry time).
 * The value is the sheet row's (id, label) pair, e.g. ("22:00:00", "10 PM"); the id is what is
 * sent under key. placeholder is shown while nothing is picked.
 */
class EntryTimeUiModel(
    heading: String?,
    subHeading: String?,
    isOptional: Boolean,
    fieldType: FieldType,
    errorMessage: String?,
    val key: String?,
    val placeholder: String?
) : FormFieldUiModel(heading, subHeading, isOptional, fieldType, errorMessage) {

    var selectedTime: Pair<String, String>? = null
        private set

    fun setValue(value: Pair<String, String>?) {
        selectedTime = value
        onUiModelValueChange()
    }

    override fun resetUserSelection() {
        setValue(null)
    }

    override fun getSelectedValue(separator: String?): String? = selectedTime?.first

    /**
     * Nothing picked is an error unless the field is optional and the caller does not ask to
     * ignore optionality.
     */
    override fun validate(formFields: Map<String, PPFFormUiModel>?, ignoreOptional: Boolean): PPFValidationData {
        var showError = selectedTime == null
        if (!ignoreOptional && optional) {
            showError = false
        }
        return PPFValidationData(true, false, showError, !showError, null)
    }

    override fun isPartiallyFilled(fieldValues: Map<String, PPFFormUiModel>?): Boolean {
        return selectedTime != null
    }
}
