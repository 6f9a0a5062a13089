/*
 * Models a chip field whose chips can be expanded and carry a distance id. Its selection is read
 * as a delimited string of visible, selected chips. Validation is enforced only in strict mode.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import androidx.annotation.Keep
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState

open class PPFExpandableChipFieldUiModel(
    fieldName: String,
    label: String,
    optional: Boolean = false,
    private val maxLines: Int,
    fieldType: FieldType,
    open val values: List<PPFExpandableChipUIModel> = ArrayList<PPFExpandableChipUIModel>(),
    val maxAllowedSelection: Int?,
    var isExpanded: Boolean = false,
    tooltip: String,
    private val visible: Boolean = false
) : FormFieldUiModel(fieldName, label, optional, fieldType, tooltip) {

    /**
     * Joins the server values of chips that are both selected and visible, using "," when no
     * delimiter is given.
     */
    override fun getSelectedValue(delimiter: String?): String? {
        return this.values.filter { it.isSelected && it.isVisible }.joinToString(delimiter ?: ",", transform = { it.serverValue })
    }

    /**
     * Besides unselecting, this makes every chip visible again, so chips hidden earlier return
     * after a reset.
     */
    override fun resetUserSelection() {
        values.forEach { uiModel ->
            uiModel.isSelected = false
            uiModel.isVisible = true
        }
    }

    /**
     * In non-strict mode the subheading error is always hidden, so the field is always valid. In
     * strict mode it is valid only when some visible chip is selected. hasError is always false.
     */
    override fun validate(formValues: Map<String, PPFFormUiModel>?, strict: Boolean): PPFValidationData {
        val ppfFormState = PpfFormState()
        ppfFormState.fieldValues = formValues
        ppfFormState.label = fieldName
        val isVisible = fieldType.shouldShow(ppfFormState)
        var showErrorOnSubheading = getSelectedValue().isNullOrEmpty()
        if (strict.isNullOrFalse()) {
            showErrorOnSubheading = false
        }
        var isValid = showErrorOnSubheading.isNullOrFalse()
        return PPFValidationData(
            isVisible, false, showErrorOnSubheading, isValid, null
        )
    }

    /**
     * An ordinary chip that also carries an expandable flag and a distance id, which defaults to
     * -1.
     */
    @Keep
    class PPFExpandableChipUIModel(
        serverValue: String,
        label: String,
        selected: Boolean = false,
        var isExpandable: Boolean = false,
        var distanceId: Int = -1
    ) : PPFChipsFieldUiModel.PPFChipUIModel(serverValue, label, selected)
}
