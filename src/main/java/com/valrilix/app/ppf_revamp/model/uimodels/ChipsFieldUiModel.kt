package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel.PPFChipUIModel

/**
 * Chip field whose chips are picked from a bottom sheet (e.g. the industry types a plot is
 * approved for); values are the chips, a chip's isSelected marks it chosen. An attached range
 * field supplies the placeholder box that opens the sheet. text and selectedIndex hold a free
 * text entered for the field and its length.
 */
class ChipsFieldUiModel(
    heading: String?,
    subHeading: String?,
    isOptional: Boolean,
    val serverKey: String?,
    fieldType: FieldType,
    chips: MutableList<PPFChipUIModel>,
    errorMessage: String?
) : FormFieldUiModel(heading, subHeading, isOptional, fieldType, errorMessage) {

    val values: MutableList<PPFChipUIModel> = chips
    var selectedIndex: Int = 0

    private var range: RangeFieldUiModel? = null
    private var enteredText: String? = null

    val rangeField: RangeFieldUiModel? get() = range
    val text: String? get() = enteredText

    fun setRangeField(field: RangeFieldUiModel?) {
        range = field
    }

    fun setText(value: String?) {
        enteredText = value
        onUiModelValueChange()
    }

    /** Marks chosen exactly the chips whose server value is a key of the map (server id to label). */
    fun setValue(selection: Map<String, String>) {
        values.forEach { it.isSelected = selection.containsKey(it.serverValue) }
        onUiModelValueChange()
    }

    override fun resetUserSelection() {
        values.forEach { it.isSelected = false }
    }

    /** The chosen chips' server values; an empty string when none is chosen. */
    override fun getSelectedValue(separator: String?): String? {
        return values.filter { it.isSelected }.joinToString(separator ?: ",") { it.serverValue }
    }

    /**
     * No chip chosen is an error unless the field is optional and the caller does not ask to
     * ignore optionality.
     */
    override fun validate(formFields: Map<String, PPFFormUiModel>?, ignoreOptional: Boolean): PPFValidationData {
        var showError = values.none { it.isSelected }
        if (!ignoreOptional && optional) {
            showError = false
        }
        return PPFValidationData(true, false, showError, !showError, null)
    }

    override fun isPartiallyFilled(fieldValues: Map<String, PPFFormUiModel>?): Boolean {
        return values.any { it.isSelected }
    }
}
