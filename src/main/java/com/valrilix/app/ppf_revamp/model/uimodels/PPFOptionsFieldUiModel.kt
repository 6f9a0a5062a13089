/*
 * Models a field made of several titled options, each holding a string value. Setting any option's
 * value notifies the parent model. Validation flags the field when any option is still zero or
 * unset, and partial-fill status is taken from a submit-mode validation.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState

class PPFOptionsFieldUiModel(
    fieldName: String = "",
    label: String? = null,
    optional: Boolean = false,
    fieldType: FieldType,
    hint: String? = null,
    val options: List<Option>? = null,
    tooltip: String? = null,
) : FormFieldUiModel(fieldName, label, optional, fieldType, hint, tooltip) {

    /**
     * The separator is ignored. Each option becomes "title:value", for example "Size:2", or
     * "Size:null" when unset, and the list is serialised to JSON.
     */
    override fun getSelectedValue(separator: String?) = options?.map {
        "${it.title}:${it.selectedValue}"
    }.toJsonString()

    override fun validate(fieldValues: Map<String, PPFFormUiModel>?, isSubmitting: Boolean): PPFValidationData {
        val state = PpfFormState().apply {
            this.fieldValues = fieldValues
            label = fieldName
        }
        val isEnabled = fieldType.shouldShow(state)
        val shouldShowError = options?.any {
            // A null or non-numeric value counts as 0, so "abc" and null both make the option look
            // unfilled.
            val selectedValue = it.selectedValue?.toIntOrNull() ?: 0
            selectedValue == 0
        } == true && !(isSubmitting.isNullOrFalse() && optional.isTrue())

        return PPFValidationData(
            isEnabled,
            false,
            shouldShowError,
            shouldShowError.isNullOrFalse(),
            null
        )
    }

    /**
     * Validates as if submitting, so optional fields are also judged by their option values.
     */
    override fun isPartiallyFilled(fieldValues: Map<String, PPFFormUiModel>?) = !validate(
        fieldValues,
        true
    ).showErrorOnSubheading

    /**
     * Each assignment goes through the setter, so onUiModelValueChange fires once per option.
     */
    override fun resetUserSelection() {
        options?.forEach {
            it.selectedValue = null
        }
    }

    /**
     * Declared inner so that the setter can call the enclosing model's onUiModelValueChange.
     */
    inner class Option(
        val title: String,
        val key: String,
        val label: String,
        val index: Int,
        val position: Int
    ) {
        /** The option's icon drawable, or null for none. */
        var parsedValue: Int? = null
        var numericValue: Int? = null
        var selectedValue: String? = null
            set(value) {
                // The value is stored before notifying, so listeners read the new value.
                field = value
                onUiModelValueChange()
            }
        var isSelected: Boolean = false
    }
}
