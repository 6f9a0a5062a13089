/*
 * Backs a form field that combines a row of chips with a list of furnish items. The chip picks the
 * value, and the furnish lists carry the item counts. Both furnish properties notify the base
 * model through onUiModelValueChange whenever they are assigned. validate reads the selected chip
 * and the furnish items whose count is not zero. It checks per-chip minimum counts and builds a
 * PPFValidationData. isPartiallyFilled reuses validate in strict mode.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.R
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import com.valrilix.app.ppf_revamp.model.FurnishModel

class FurnishFieldUiModel(fieldName: String,
                           label: String,
                           optional: Boolean,
                           fieldType: FieldType,
                           val isMultiSelect: Boolean,
                           val maxLines: Int,
                           tooltip: String, val chips: List<PPFChipsFieldUiModel.PPFChipUIModel>, hint: String?
) : FormFieldUiModel(fieldName, label, optional, fieldType, tooltip, hint) {

    var isClearable: Boolean = false
    var isRequired: Boolean = false
    var lockedIcon = R.drawable.ic_field_lock
    /**
     * The change callback runs before the new value is stored, so at that moment it still sees the
     * old list.
     */
    var furnishModels: ArrayList<FurnishModel>? = null
        set(value) {
            onUiModelValueChange()
            field = value
        }

    var selectedFurnishModels: ArrayList<FurnishModel>? = null
        set(value) {
            onUiModelValueChange()
            field = value
        }

    /**
     * Only the first selected chip counts, and the delimiter is not used, so the result holds at
     * most one server value.
     */
    override fun getSelectedValue(delimiter: String?): String? {
        return chips.firstOrNull { it.isSelected }?.serverValue
    }

    /**
     * Clears both furnish lists, which fires the change callback twice, and unselects every chip.
     */
    override fun resetUserSelection() {
        furnishModels = null
        selectedFurnishModels = null
        chips.forEach { uiModel ->
            uiModel.isSelected  = false
        }
    }

    override fun validate(formValues: Map<String, PPFFormUiModel>?, strict: Boolean): PPFValidationData {
        val errorSuffixList = ArrayList<String>()
        val ppfFormState = PpfFormState()
        ppfFormState.fieldValues = formValues
        ppfFormState.label = fieldName
        val isVisible = fieldType.shouldShow(ppfFormState)
        // Local copy holding only the furnish items whose count is not zero; it stays null when
        // this.furnishModels is null.
        var furnishModels: ArrayList<FurnishModel>? = null
        val selectedValue = getSelectedValue()
        var showErrorOnSubheading = selectedValue.isNullOrEmpty()
        this.furnishModels?.let {
            furnishModels = ArrayList<FurnishModel>()
            for (itmFurnishModel in this.furnishModels as ArrayList<FurnishModel>) {
                if (itmFurnishModel.count != 0) {
                    furnishModels?.add(itmFurnishModel)
                }
            }
        }
        // Chip "1" needs at least three non-zero items; for example, counts [2,0,1,3] keep 3 items
        // and pass, while [2,0,1] keep 2 and add suffix "1". Chip "4" needs at least one.
        if (selectedValue == "1") {
            if (furnishModels == null || furnishModels!!.isEmpty() || furnishModels!!.size < 3) {
                errorSuffixList.add("1")
            }
        } else if (selectedValue == "4") {
            if (furnishModels == null || furnishModels!!.isEmpty() || furnishModels!!.size < 1) {
                errorSuffixList.add("4")
            }
        }
        val hasError = errorSuffixList.isNotEmpty()
        // A non-strict check of an optional field hides the missing-selection error, but the
        // furnish-count error is still reported in hasError.
        if (strict.isNullOrFalse() && optional.isTrue()) {
            showErrorOnSubheading = false
        }

        // The field may move the flow forward only when there is neither a count error nor a
        // subheading error.
        return PPFValidationData(isVisible, hasError, showErrorOnSubheading, hasError.isNullOrFalse() && showErrorOnSubheading.isNullOrFalse(), errorSuffixList)
    }

    override fun isPartiallyFilled(formValues: Map<String, PPFFormUiModel>?): Boolean {
        return !validate(formValues, true).showErrorOnSubheading
    }
}
