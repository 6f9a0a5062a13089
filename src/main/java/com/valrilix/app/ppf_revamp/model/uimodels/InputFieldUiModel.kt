/*
 * Validates a single value held in selectedValueRaw for emptiness, on top of the RangeFieldUiModel
 * it extends with no display value. Visibility comes from fieldType, and the only error it reports
 * is the heading flag.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState

class InputFieldUiModel(
    label: String,
    displayName: String,
    optional: Boolean = false,
    fieldType: FieldType,
    hint: String,
    tooltip: String,
    serverValue: String? = null,
    minAmount: Double,
    maxAmount: Double,
    isClearable: Boolean = true,
    isEnabled: Boolean = true,
    isExpanded: Boolean = false,
) : RangeFieldUiModel(
    label,
    displayName,
    optional,
    fieldType,
    hint,
    serverValue,
    minAmount = minAmount,
    maxAmount = maxAmount,
    displayValue = null,
    isClearable = isClearable,
    isEnabled = isEnabled
) {

    init {
        // Runs after the superclass constructor, so the tooltip replaces the hint passed up to
        // RangeFieldUiModel.
        this.hint = tooltip
        this.isExpanded = isExpanded
    }

    var required: Boolean = false

    var isVisible2:Boolean = true

    var placeHolder:String? = null

    override fun getSelectedValue(key: String?): String? {
        // Always null; validate reads selectedValueRaw directly instead.
        return null
    }

    override fun validate(paramsMap: Map<String, PPFFormUiModel>?, afterSubmit:Boolean): PPFValidationData {
        val shouldShow: Boolean = this.fieldType.shouldShow(
            PpfFormState().apply {
                fieldValues = paramsMap
                label = fieldName
            }
        )

        // An empty value fails, except in an optional field when afterSubmit is not asked for.
        var hasNull = selectedValueRaw.isNullOrEmpty()
        if (afterSubmit.isNullOrFalse() && optional.isTrue()) {
            hasNull = false
        }

        // For example, an optional empty field is valid while afterSubmit is false and invalid
        // once it is true.
        val isFieldValid = hasNull.isNullOrFalse()

        return PPFValidationData(
            showErrorOnSubFields = false,
            visible = shouldShow,
            showErrorOnSubheading = hasNull,
            fieldValidated = isFieldValid
        )
    }
}
