/*
 * Models a read-only info line shown in a form. It always has type FORM_PROGRESS, is always
 * optional and carries no selected value. Its visibility comes from the same form-state check that
 * other fields use.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.valrilix.app.R
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState

/**
 * The tooltip argument is stored locally as a ProgressTracker and is not passed to the superclass,
 * which receives null instead.
 */
class PPFInfoFieldUiModel(
    fieldName: String,
    title: String,
    @ColorRes var colorRes: Int,
    label: String = "",
    tooltip: ProgressTracker? = null,
    @DrawableRes var iconRes: Int = R.drawable.ic_info_blue,
    isVisible: Boolean = false
) : FormFieldUiModel(fieldName, title, true, FieldType.FORM_PROGRESS, null) {
    companion object

    var label: String = label
    var tooltip: ProgressTracker? = tooltip
    var isVisible: Boolean = isVisible
    /**
     * Fixed at false when the object is built, and it cannot be reassigned.
     */
    val isExpanded: Boolean = false

    override fun getSelectedValue(separator: String?) = null

    override fun validate(
        fieldValues: Map<String, PPFFormUiModel>?,
        isSubmitting: Boolean
    ): PPFValidationData {
        val state = PpfFormState().apply {
            this.fieldValues = fieldValues
            label = fieldName
        }
        val isEnabled = fieldType.shouldShow(state)
        // The fourth flag simply mirrors visibility. The error flag passed third is always false,
        // because there is no input to validate.
        val shouldShowError = isEnabled

        return PPFValidationData(
            isEnabled,
            false,
            false,
            shouldShowError,
            null
        )
    }

    override fun resetUserSelection() {
        // No user selection to reset for info field
    }
}
