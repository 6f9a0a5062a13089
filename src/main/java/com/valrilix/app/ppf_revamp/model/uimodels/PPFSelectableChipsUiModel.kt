/*
 * Models a chip field over a fixed chip list that also tracks three follow-up flags for chip, text
 * and area entry. Each flag's setter notifies listeners of a change. Validation requires a
 * selected chip, and when the selected value is "Y" it also requires at least one flag to be set.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState

class PPFSelectableChipsUiModel(
    fieldName: String,
    label: String,
    optional: Boolean,
    fieldType: FieldType,
    private val chips: List<PPFChipsFieldUiModel.PPFChipUIModel>,
    multiSelect: Boolean,
    maxSelections: Int,
    subText: String,
    hint: String
) : PPFChipsFieldUiModel(
    fieldName, label, optional, hint, multiSelect, maxSelections, fieldType, chips, null, subText) {

    var areaInput: RangeFieldUiModel? = null
    /**
     * Every assignment, even of an unchanged value, calls onUiModelValueChange, so one reset sends
     * three notifications.
     */
    var chipSelected: Boolean = false
        set(value) {
            field = value
            onUiModelValueChange()
        }

    var textEntered: Boolean = false
        set(value) {
            field = value
            onUiModelValueChange()
        }
    var areaValueEntered: Boolean = false
        set(value) {
            field = value
            onUiModelValueChange()
        }

    var areaValid: Boolean = false
    var textValid: Boolean = false
    var chipValid: Boolean = false

    /**
     * Returns the server value of the first selected chip, or null when none is selected; with
     * multiSelect, only the first selected chip is reported.
     */
    override fun getSelectedValue(key: String?): String? {
        return values.firstOrNull { it.isSelected }?.serverValue
    }

    override fun resetUserSelection() {
        areaInput?.resetUserSelection()
        chipSelected = false
        textEntered = false
        areaValueEntered = false
        values.forEach { it.isSelected = false }
    }

    override fun validate(formUiModels: Map<String, PPFFormUiModel>?, isFinalCheck: Boolean): PPFValidationData {
        var isInvalid : Boolean
        var show: Boolean
        with(PpfFormState()) {
            fieldValues = formUiModels
            label = fieldName
            show = fieldType.shouldShow(this)
        }
        isInvalid = getSelectedValue().isNullOrEmpty()
        // A selected value of "Y" also needs a chip, text or area follow-up: "Y" with all three
        // flags false is invalid, while any other selected value is valid on its own.
        if (isInvalid.isNullOrFalse() && getSelectedValue()=="Y") {
            isInvalid = !(chipSelected || textEntered || areaValueEntered)
        }
        if (isFinalCheck.isNullOrFalse() && optional.isTrue()) {
            isInvalid = false
        }
        // Unlike the chip-group model, the invalid flag goes in the third slot, the second slot is
        // always false, and no categories are passed.
        return PPFValidationData(show, false, isInvalid, isInvalid.isNullOrFalse(), null)
    }

    /**
     * Backed directly by the chips given to the constructor.
     */
    override val values: List<PPFChipUIModel>
        get() = chips
}
