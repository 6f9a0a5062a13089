package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState

/**
 * The photo picker of the listing summary: the photos offered (items, filled from the location's
 * matched places) of which at most one is active. A required field needs an active photo.
 */
class PPFUploadPhotoUiModel(
    heading: String?,
    subheading: String?,
    optional: Boolean,
    val serverKey: String?,
    val isRequired: Boolean,
    uiType: FieldType,
    errorMessage: String?
) : FormFieldUiModel(heading, subheading, optional, uiType, errorMessage) {

    var items: List<FieldUiState>? = null

    /** The name of the active photo, or null when none is active. */
    override fun getSelectedValue(separator: String?): String? = items?.firstOrNull { it.active }?.name

    override fun resetUserSelection() {
        items?.forEach { it.active = false }
    }

    override fun validate(formFields: Map<String, PPFFormUiModel>?, ignoreOptional: Boolean): PPFValidationData {
        val state = PpfFormState().apply {
            this.fieldValues = formFields
            label = fieldName
        }
        val visible = fieldType.shouldShow(state)
        val missing = isRequired && !optional && getSelectedValue().isNullOrEmpty()
        return PPFValidationData(visible, false, visible && missing, visible && !missing)
    }
}
