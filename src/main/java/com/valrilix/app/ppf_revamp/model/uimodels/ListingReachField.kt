package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState

/**
 * The listing-reach card of the amenities step. It takes no user input, so it has nothing to
 * clear or report and is never in error; it is shown when its field type's rule allows.
 */
class ListingReachField(
    heading: String?,
    subHeading: String?,
    optional: Boolean,
    fieldType: FieldType,
    errorMessage: String?
) : FormFieldUiModel(heading, subHeading, optional, fieldType, errorMessage) {

    override fun getSelectedValue(separator: String?): String? = null

    override fun resetUserSelection() {
    }

    override fun validate(formFields: Map<String, PPFFormUiModel>?, ignoreOptional: Boolean): PPFValidationData {
        val form = PpfFormState()
        form.fieldValues = formFields
        form.label = fieldName
        return PPFValidationData(fieldType.shouldShow(form), false, false, true, null)
    }
}
