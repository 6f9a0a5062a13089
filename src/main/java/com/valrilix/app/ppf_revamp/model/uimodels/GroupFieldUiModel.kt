/*
 * Validates and resets a group of child fields as one unit. validate asks each child's own
 * fieldType whether it is shown, then checks only the visible required children. It lists the
 * empty ones as sub-field errors and raises the heading error when every visible child is empty.
 * isPartiallyFilled reads that heading flag, and resetUserSelection walks the children by type to
 * clear their values or chip selections.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState

class GroupFieldUiModel(
    heading: String?,
    subHeading: String?,
    isOptional: Boolean,
    fieldType: FieldType,
    errorMessage: String?,
    val children: List<FormFieldUiModel>,
) : FormFieldUiModel(
    heading = heading,
    subHeading = subHeading,
    optional = isOptional,
    fieldType = fieldType,
    errorMessage = errorMessage
) {

    var selectedItems: List<FormFieldUiModel>? = null

    override fun isPartiallyFilled(ppfFormDataMap: Map<String, PPFFormUiModel>?): Boolean {
        return !validate(ppfFormDataMap = ppfFormDataMap, afterSubmit = true).showErrorOnSubheading!!
    }

    override fun getSelectedValue(key: String?): String? {
        // The group carries no value of its own; its content lives in the children.
        return null
    }

    override fun resetUserSelection() {

        selectedItems = null

        children.forEach {
            // The ResettingChipsUiModel branch is tested before PPFChipsFieldUiModel, so a child
            // matching both takes the pruning path.
            when (it) {
                is RangeFieldUiModel -> {
                    it.updateSelectedValue(value = null)
                }
                is ResettingChipsUiModel -> {
                    // Counts the chips flagged as additional; a null values list counts as zero.
                    val set =it.values?.count {chipsUiModel ->
                        chipsUiModel.isAdditionalChip
                    }?:0
                    // More than one additional chip: drop the user-added ones
                    if(set > 1){
                        (it.values as? MutableList<PPFChipsFieldUiModel.PPFChipUIModel>)?.removeAll {
                            // Keeps additional chips whose label contains "+", so with additional
                            // labels "+ More", "A" and "B" only "+ More" survives; nothing is
                            // removed unless values is a MutableList at runtime.
                            it.isAdditionalChip && it.label.contains("+").not()
                        }
                    }
                    it.values?.forEach {
                        it.isSelected = false
                    }
                }
                is PPFChipsFieldUiModel -> {
                    it?.values?.forEach {
                        it.isSelected = false
                    }
                }
                else -> {}
            }
        }
    }

    override fun validate(
        ppfFormDataMap: Map<String, PPFFormUiModel>?,
        afterSubmit: Boolean
    ): PPFValidationData {

        val missingField = mutableListOf<String>()

        val shouldShow: Boolean = this.fieldType.shouldShow(
            (PpfFormState().apply {
                this.fieldValues = ppfFormDataMap
                label = fieldName
            })
        )

        val visibleChildren = children.filter { child ->
            child.fieldType.shouldShow(
                PpfFormState().apply {
                    this.fieldValues = ppfFormDataMap
                    label = child.fieldName
                }
            )
        }

        visibleChildren.forEach { child ->
            val value = child.getSelectedValue()
            // Optional children are never listed. With three visible children, one optional and
            // two required and empty, missingField has two entries and the heading flag below
            // stays false.
            if (!child.optional && value.isNullOrEmpty()) {
                missingField.add(child.fieldName.orEmpty())
            }
        }

        // True when every visible child is missing; with no visible children it is false.
        var hasNull = visibleChildren.isNotEmpty() && missingField.size == visibleChildren.size

        var hasError = missingField.isNotEmpty()

        // An optional group raises no flags before submit, though missingField is still returned.
        if(afterSubmit.isNullOrFalse() && optional.isTrue()){
            hasError = false
            hasNull = false
        }

        val isFieldValid = hasNull.isNullOrFalse() && hasError.isNullOrFalse()

        return PPFValidationData(
            visible = shouldShow,
            showErrorOnSubFields = hasError,
            showErrorOnSubheading = hasNull,
            fieldValidated = isFieldValid,
            subFieldsWithError = missingField
        )
    }
}
