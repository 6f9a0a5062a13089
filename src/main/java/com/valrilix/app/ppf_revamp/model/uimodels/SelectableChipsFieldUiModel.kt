/*
 * Models a chips field whose options always come from the constructor's chips, optionally backed
 * by a list of selectable items. validate flags an empty selection only after the user has
 * interacted with the field. A reset deselects both the items and the chips.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import com.valrilix.app.ppf_revamp.model.AmenityItem
import com.valrilix.app.ppf_revamp.model.DependencyRule
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue

class SelectableChipsFieldUiModel(
    fieldName: String,
    optional: Boolean,
    hint: String,
    isMulti: Boolean,
    maxSelection: Int,
    fieldType: FieldType,
    private val chips: List<PPFChipsFieldUiModel.PPFChipUIModel>,
    tooltip: String,
    val groupKey: String,
    placeholder: String
 ) : PPFChipsFieldUiModel(fieldName, "", optional, hint, isMulti, maxSelection, fieldType, chips, null, tooltip, placeholder) {
    var dependentOptions: Map<String?, DependencyRule>? = null
    /**
     * Values always come from the chips passed to the constructor, not from the parent's copy.
     */
    override val values: List<PPFChipUIModel>?
        get() = chips
     var selectableItems: List<AmenityItem>? = null
     var selectedCount: Int? = null

     override fun isPartiallyFilled(fieldMap: Map<String, PPFFormUiModel>?): Boolean {
         // The field counts as partially filled when any selectable item is selected. It also
         // counts when validate, run as if interaction had been seen, turns the subheading error
         // off; that second check then depends on getSelectedValue().
         return selectableItems?.any { it.isSelected() }.isTrue() || !validate(fieldMap, interactionSeen = true).showErrorOnSubheading
     }
     override fun resetUserSelection() {
        selectableItems?.forEach { it.setSelected(false) }
        // values returns the constructor chips, so this deselects the same chip objects the field
        // uses.
        values?.forEach { it.isSelected = false }
    }

    override fun validate(fieldMap: Map<String, PPFFormUiModel>?, interactionSeen: Boolean): PPFValidationData {
        val ppfFormState = PpfFormState()
        ppfFormState.fieldValues = fieldMap
        ppfFormState.label = fieldName
        val showError = fieldType.shouldShow(ppfFormState)
        var errorDescription = getSelectedValue().isNullOrEmpty()
        // Before any interaction, an empty selection is never reported as an error.
        if (interactionSeen.isNullOrFalse()) {
            errorDescription = false
        }
        val showErrorOnSubheading = errorDescription.isNullOrFalse()
        return PPFValidationData(showError, false, errorDescription, showErrorOnSubheading, null)
    }
}
