package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState

/**
 * A message banner in the form: heading text only, no user input. isVisible turns false once the
 * user closes it.
 */
class MessageBannerUiModel(
    heading: String?,
    subHeading: String?,
    fieldType: FieldType,
    errorMessage: String?
) : FormFieldUiModel(heading, subHeading, true, fieldType, errorMessage) {

    var isVisible: Boolean = true

    override fun getSelectedValue(separator: String?): String? = null

    override fun resetUserSelection() {
        // A banner holds no user selection
    }

    /** Shown while the form state allows its type and the user has not closed it. */
    override fun validate(formFields: Map<String, PPFFormUiModel>?, ignoreOptional: Boolean): PPFValidationData {
        val state = PpfFormState().apply {
            this.fieldValues = formFields
            label = fieldName
        }
        return PPFValidationData(isVisible && fieldType.shouldShow(state))
    }
}
