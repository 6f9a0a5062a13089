/*
 * Models a chip field for choosing how an amount is given, with nested range fields for a fixed
 * amount and a percentage of price that are attached after construction. Only the first selected
 * chip counts as its value. validate needs a chip and, for those two choices, a filled nested
 * field. resetUserSelection clears the nested fields, the chips and dirty.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel.PPFChipUIModel

class AmountChipsUiModel(
    fieldName: String,
    label: String,
    optional: Boolean,
    header: String,
    multiSelect: Boolean,
    maxLines: Int,
    fieldType: FieldType,
    override val values: List<PPFChipUIModel>,
    tooltip: String?
) : PPFChipsFieldUiModel(
    fieldName,
    label,
    optional,
    header,
    multiSelect,
    maxLines,
    fieldType,
    values,
    null,
    tooltip
) {

    var fixedAmountField: RangeFieldUiModel? = null
    var percentageField: RangeFieldUiModel? = null
    var dirty = false
    var submitted = false

    /**
     * The separator is ignored, so even with multiSelect only the first selected chip's
     * serverValue is returned.
     */
    override fun getSelectedValue(separator: String?): String? {
        return values.firstOrNull { it.isSelected }?.serverValue
    }

    override fun resetUserSelection() {
        fixedAmountField?.resetUserSelection()
        percentageField?.resetUserSelection()
        dirty = false
        values.forEach { it.isSelected = false }
    }

    override fun validate(value: Map<String, FormValue>?, limitCheck: Boolean): ValidationResult {
        val formState = PpfFormState().apply {
            fieldValues = value
            label = fieldName
        }
        val shouldShow = fieldType.shouldShow(formState)

        // Choosing FIXED_AMOUNT with fixedAmountField unset or empty makes this true, because the
        // null from the safe call counts as empty; other choices never need nested content.
        val nestedContentInvalid = when (getSelectedValue()) {
            "FIXED_AMOUNT" -> fixedAmountField?.getSelectedValue().isNullOrEmpty()
            "PERCENTAGE_OF_PRICE" -> percentageField?.getSelectedValue().isNullOrEmpty()
            else -> false
        }

        val missingRequired =
            if (getSelectedValue().isNullOrEmpty() || nestedContentInvalid) true else false
        // Optional fields outside a limit check report nothing missing, but nestedContentInvalid
        // still goes into the result and still makes the fourth argument false.
        val reportMissing =
            if (limitCheck.isNullOrFalse() && optional.isTrue()) false else missingRequired

        return ValidationResult(
            shouldShow,
            nestedContentInvalid,
            reportMissing,
            reportMissing.isNullOrFalse() && nestedContentInvalid.isNullOrFalse(),
            null
        )
    }
}
