/*
 * Models a single-choice field whose options are label/value pairs, where the second element of
 * the chosen pair is the field's value. Setting selectedPair notifies through
 * onUiModelValueChange. validate treats an empty value as invalid unless that is relaxed before
 * submit, and isPartiallyFilled reuses validate in submit mode.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import com.valrilix.app.ppf_revamp.helpers.PpfStepFactory

class PPFPairSelectionUiModel(
    fieldName: String,
    label: String,
    optional: Boolean,
    fieldType: FieldType,
    hint: String,
    tooltip: String,
    val labelKey: String,
    options: List<kotlin.Pair<String, String>>?
) : FormFieldUiModel(fieldName, label, optional, fieldType, hint) {

    /**
     * Options are set at construction, and only this class can replace them.
     */
    var options: List<kotlin.Pair<String, String>>? = options
        private set

    /** The text shown while nothing is selected. */
    val hint: String = hint

    var selectedPair: kotlin.Pair<String, String>? = null
        set(value) {
            field = value
            onUiModelValueChange()
        }
    var checked = false
    override fun isPartiallyFilled(fieldValues: Map<String, FormValue>?): Boolean {
        // Validates as if submitting, so an optional or amenities-step field with no selection
        // does not count as partially filled.
        val validationResult = this.validate(fieldValues, true)
        // This makes it true exactly when the selected pair's second element is non-null and
        // non-empty.
        return validationResult.fieldValidated
    }

    override fun validate(fieldValues: Map<String, FormValue>?, isSubmit: Boolean): ValidationResult {
        val formState = PpfFormState().let {
            it.fieldValues = fieldValues
            it.label = fieldName
            it
        }
        val isVisible = fieldType.shouldShow(formState)
        var isInvalid = getSelectedValue().isNullOrEmpty()
        // Relaxed before submit when the field type belongs to the ADD_AMENITIES steps or the
        // field is optional. On submit, an empty value always marks the subheading.
        if (isSubmit.isNullOrFalse() && (this.isForthFormField(this.fieldType) || optional.isTrue())) {
            isInvalid = false
        }

        return ValidationResult(
            visible = isVisible,
            showErrorOnSubFields = false,
            showErrorOnSubheading = isInvalid,
            fieldValidated = isInvalid.isNullOrFalse(),
            subFieldsWithError = null
        )
    }

    /**
     * subFieldKey is ignored, and the first element of the pair is never reported.
     */
    override fun getSelectedValue(subFieldKey: String?): String? {
        return selectedPair?.second
    }

    override fun isForthFormField(updatedFieldType: FieldType?): Boolean{
        // Builds a new step factory and step list on each call. validate reaches this call only
        // when isSubmit is false, because of short-circuiting.
        return (PpfStepFactory().createStep("ADD_AMENITIES", null)?.getSteps()?.contains(updatedFieldType)).isTrue()
    }

    override fun resetUserSelection() {
        // Goes through the setter, so a reset also fires onUiModelValueChange.
        selectedPair = null
    }
}
