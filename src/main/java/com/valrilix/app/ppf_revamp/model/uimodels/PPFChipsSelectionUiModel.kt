/*
 * Models a chip-selection form field in which the chosen chip can require a follow-up range input.
 * Picking the chip whose server value is "FIXED" or "MULTIPLE" makes fixedValueField or
 * multipleValueField mandatory. The selected value is read from the chip list, and validation
 * combines that choice with the matching sub-field. Reset clears both sub-fields and every chip.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState

class PPFChipsSelectionUiModel(
    fieldName: String,
    label: String,
    optional: Boolean,
    serverKey: String,
    multiSelect: Boolean,
    maxLines: Int,
    fieldType: FieldType,
    values: List<PPFChipsFieldUiModel.PPFChipUIModel>,
    tooltip: String,
    caption: String
) : PPFChipsFieldUiModel(fieldName, label, optional, serverKey, multiSelect, maxLines, fieldType, values, null, tooltip, caption) {

    private val chipValues = values

    override val values: List<PPFChipUIModel>
        get() = chipValues

    /**
     * Returns the server value of the first selected chip and ignores subFieldKey, so when several
     * chips are selected only the earliest in list order is reported.
     */
    override fun getSelectedValue(subFieldKey: String?): String? {
        return values.firstOrNull { it.isSelected }?.serverValue
    }

    var fixedValueField: RangeFieldUiModel? = null
    var multipleValueField: RangeFieldUiModel? = null

    override fun resetUserSelection() {
        fixedValueField?.resetUserSelection()
        multipleValueField?.resetUserSelection()

        values.forEach { it.isSelected = false }
    }

    override fun validate(fieldValues: Map<String, FormValue>?, isSubmit: Boolean): ValidationResult {
        val formState = PpfFormState().let {
            it.fieldValues = fieldValues
            it.label = fieldName
            it
        }
        val isVisible = fieldType.shouldShow(formState)
        // If the needed sub-field object is null, the safe call yields null, which counts as
        // empty, so the choice is treated as invalid.
        val isSubFieldInvalid =
            if (getSelectedValue() == "FIXED") fixedValueField?.getSelectedValue().isNullOrEmpty()
            else if (getSelectedValue() == "MULTIPLE") multipleValueField?.getSelectedValue().isNullOrEmpty()
            else false
        var invalidCondition = getSelectedValue().isNullOrEmpty() || isSubFieldInvalid
        // Only the overall condition is relaxed for an optional field before submit, while
        // isSubFieldInvalid is kept. So choosing FIXED with an empty fixed field still makes the
        // fourth argument false and leaves the field unvalidated.
        if (isSubmit.isNullOrFalse() && optional.isTrue()) {
            invalidCondition = false
        }
        return ValidationResult(
            isVisible,
            isSubFieldInvalid,
            invalidCondition,
            invalidCondition.isNullOrFalse() && isSubFieldInvalid.isNullOrFalse(),
            null
        )
    }
}
