/*
 * Models a range input built from a start and an end RangeFieldUiModel that are attached after
 * construction through startField and endField. validate reads each side's selected value and adds
 * the displayValue of each missing non-optional side to an error list. It also flags the case
 * where both sides are empty. resetUserSelection clears both sides and the two checked flags,
 * which isPartiallyFilled also reads.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState

class RangeInputUiModel(
    fieldName: String,
    label: String,
    optional: Boolean,
    fieldType: FieldType,
    hint: String,
    tooltip: String?
) : FormFieldUiModel(
    fieldName,
    label,
    optional,
    fieldType,
    hint
) {
    var startField: RangeFieldUiModel? = null
    var endField: RangeFieldUiModel? = null
    var firstChecked = false
    var secondChecked = false
    var rangeLocked = false
    var rangeValid = false

    override fun getSelectedValue(separator: String?): String? = null

    override fun resetUserSelection() {
        // Both the start and end fields are cleared.
        startField?.resetUserSelection()
        endField?.resetUserSelection()
        firstChecked = false
        secondChecked = false
    }

    override fun validate(value: Map<String, FormValue>?, limitCheck: Boolean): ValidationResult {
        val errors = mutableListOf<String>()
        val formState = PpfFormState().apply {
            fieldValues = value
            label = fieldName
        }
        val shouldShow = fieldType.shouldShow(formState)

        // A side that is not attached counts as missing, because the null from the safe call is
        // empty.
        val startMissing = startField?.getSelectedValue().isNullOrEmpty()
        val endMissing = endField?.getSelectedValue().isNullOrEmpty()
        val entireMissing = startMissing && endMissing

        // Example: start empty and required with displayValue "Min", end filled, gives errors
        // ["Min"], missingRequired true and entireMissing false.
        if (startMissing) {
            if (startField?.optional.isNullOrFalse()) {
                startField?.displayValue?.let { errors.add(it) }
            }
        }
        if (endMissing) {
            if (endField?.optional.isNullOrFalse()) {
                endField?.displayValue?.let { errors.add(it) }
            }
        }

        var reportEntireMissing = entireMissing
        var missingRequired = errors.isNotEmpty()

        // For an optional range outside a limit check, both flags are cleared, but errors still
        // goes into the result unchanged.
        if (limitCheck.isNullOrFalse() && optional.isTrue()) {
            missingRequired = false
            reportEntireMissing = false
        }

        return ValidationResult(
            shouldShow,
            missingRequired,
            reportEntireMissing,
            missingRequired.isNullOrFalse() && reportEntireMissing.isNullOrFalse(),
            errors
        )
    }

    /**
     * Either checked flag marks the field as partially filled without running validate, because ||
     * stops at the first true operand.
     */
    override fun isPartiallyFilled(value: Map<String, FormValue>?): Boolean {
        return secondChecked || firstChecked || !validate(value, true).showErrorOnSubheading
    }
}
