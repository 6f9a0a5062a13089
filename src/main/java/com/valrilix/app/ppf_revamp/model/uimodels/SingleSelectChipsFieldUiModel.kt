/*
 * Models a single-choice chips field whose value is the server value of the first selected chip.
 * Reset clears the user-change flag, removes surplus additional chips and deselects all chips.
 * Validation requires a selection unless optional fields are skipped, and a user change alone also
 * counts as partially filled.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState

class SingleSelectChipsFieldUiModel constructor(
    heading: String?,
    subHeading: String?,
    optional: Boolean,
    val serverKey:String?,
    fieldType: FieldType,
    errorMessage: String?,
    val chipsField: ResettingChipsUiModel
) : FormFieldUiModel(
    heading = heading,
    subHeading = subHeading,
    optional = optional,
    fieldType = fieldType,
    errorMessage = errorMessage
    ) {

    /**
     * When true, isPartiallyFilled returns true even with no chip selected; reset clears it.
     */
    var userChanged = false
    var touched = false


    override fun getSelectedValue(separator: String?): String? {
        return chipsField.values?.find {chipUIModel -> chipUIModel.isSelected}?.serverValue
    }

    override fun resetUserSelection() {
        userChanged=false
        // For example, additional chips labelled 2, 5 and +5 give a count of 3, so 2 and 5 are
        // removed and +5 is kept. A single additional chip is never removed.
        val shouldHaveMoreChipsAvailable = (chipsField.values?.run {
            count {it.isAdditionalChip}
        }?:0) > 1

        // Removal happens only when the list is a MutableList at runtime; otherwise the chips stay
        // but are still deselected.
        if(shouldHaveMoreChipsAvailable){
            (chipsField.values as? MutableList)?.removeAll(ExcludePlusChipPredicate)
        }

        chipsField.values?.forEach {chipUIModel ->
            chipUIModel.isSelected = false
        }
    }

    override fun validate(
        formFields: Map<String, PPFFormUiModel>?,
        ignoreOptional:Boolean
    ): PPFValidationData {
        val form = PpfFormState()
        form.fieldValues=formFields
        form.label=fieldName
        val fieldValidated = fieldType.shouldShow(form)
        var showErrorMessage = getSelectedValue().isNullOrEmpty()
        if (ignoreOptional.isNullOrFalse() && isTrue(optional)){
            showErrorMessage = false
        }
        return PPFValidationData(fieldValidated, false, showErrorMessage, !showErrorMessage, null)
    }

    override fun isPartiallyFilled(fieldValues: Map<String, PPFFormUiModel>?): Boolean {
        return userChanged || !this.validate(fieldValues, true).showErrorOnSubheading
    }

    private object ExcludePlusChipPredicate : (PPFChipsFieldUiModel.PPFChipUIModel) -> Boolean
    {
        override fun invoke(chipUIModel: PPFChipsFieldUiModel.PPFChipUIModel): Boolean = chipUIModel.isAdditionalChip && !chipUIModel.label.contains("+")
    }
}
