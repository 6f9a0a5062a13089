/*
 * Validates and resets a pair of RangeFieldUiModel sides, firstChild and secondChild, which are
 * assigned after construction. validate checks each side for a value and lists the displayValue of
 * each empty required side. It raises the heading error only when both sides are empty.
 * isPartiallyFilled and resetUserSelection build on that check and on the children.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState

class PairedFieldUiModel(
    label: String,
    displayName: String,
    optional: Boolean,
    private val fieldTag: String,
    fieldType: FieldType,
    hint: String
) : FormFieldUiModel(
    label,
    displayName,
    optional,
    fieldType,
    hint
) {

    var firstChild: RangeFieldUiModel? = null
    var secondChild: RangeFieldUiModel? = null

    override fun isPartiallyFilled(ppfFormDataMap: Map<String, PPFFormUiModel>?): Boolean {
        // True as soon as either side has a value.
        return !validate(ppfFormDataMap , true).showErrorOnSubheading!!
    }

    override fun getSelectedValue(key: String?): String? {
        return null
    }

    override fun resetUserSelection() {
        firstChild?.resetUserSelection()
        secondChild?.resetUserSelection()
    }

    override fun validate(
        ppfFormDataMap: Map<String, PPFFormUiModel>?,
        afterSubmit: Boolean
    ): PPFValidationData {
        val missingField = mutableListOf<String>()
        val shouldShow = fieldType.shouldShow(
            PpfFormState().apply {
                fieldValues = ppfFormDataMap
                label = fieldName
            }
        )
        val hasTillMin = firstChild?.getSelectedValue().isNullOrEmpty().not()
        val hasTillMax = secondChild?.getSelectedValue().isNullOrEmpty().not()

        var hasNull = !hasTillMin && !hasTillMax

        // An empty side is reported by its own optional flag
        if (!hasTillMax && secondChild?.optional.isNullOrFalse()) {
            // A missing child counts as required but adds nothing, since its displayValue is read
            // through a null-safe call; the second side is listed before the first.
            secondChild?.displayValue?.let { missingField.add(it) }
        }

        if (!hasTillMin && firstChild?.optional.isNullOrFalse()) {
            firstChild?.displayValue?.let { missingField.add(it) }
        }

        // For example, with firstChild holding "10" and a required empty secondChild, hasNull is
        // false, hasError is true, and only secondChild's displayValue is listed.
        var hasError = missingField.isNotEmpty()

        if(afterSubmit.isNullOrFalse() && optional.isTrue()){
            hasError = false
            hasNull = false
        }

        val isFieldValid: Boolean = hasError.isNullOrFalse() && hasNull.isNullOrFalse()

        return PPFValidationData(
            visible = shouldShow,
            showErrorOnSubFields = hasError,
            showErrorOnSubheading = hasNull,
            fieldValidated = isFieldValid,
            subFieldsWithError = missingField
        )
    }
}
