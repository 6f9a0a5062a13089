/*
 * Groups up to four range fields and validates them as one unit. validate collects the field
 * content of each empty, non-optional first, second or third field into a list. It also adds the
 * third field's content when a visible fourth value is not greater than the third. A non-empty
 * list sets the error flag. A separate submit error is raised only when all four fields are empty.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState

class CompositeFieldGroup(
    fieldName: String,
    fieldLabel: String,
    optional: Boolean,
    fieldType: FieldType,
    hint: String,
    extra: String,
) : FormFieldUiModel(
    fieldName,
    fieldLabel,
    optional,
    fieldType,
    hint,
) {

    /**
     * Assigned from outside after construction; null fields are skipped by reset and contribute
     * nothing to the error list.
     */
    var firstField: RangeFieldUiModel? = null
    var secondField: RangeFieldUiModel? = null
    var thirdField: RangeFieldUiModel? = null
    var fourthField: RangeFieldUiModel? = null

    override fun isPartiallyFilled(map: Map<String, PPFFormUiModel>?): Boolean {
        return !this.validate(map, true).showErrorOnSubheading
    }

    override fun getSelectedValue(key: String?): String? = null

    override fun resetUserSelection() {
        firstField?.resetUserSelection()
        secondField?.resetUserSelection()
        thirdField?.resetUserSelection()
        fourthField?.resetUserSelection()
    }

    override fun validate(
        fields: Map<String, PPFFormUiModel>?,
        isSubmit: Boolean
    ): PPFValidationData {
        // plus returns a new list, so the variable is reassigned on every addition rather than
        // mutated.
        var shouldShowErrorOnSubHeading: List<String>? = arrayListOf()
        val formState = PpfFormState()
        formState.fieldValues = fields
        formState.label = fieldName
        val shouldShow = fieldType.shouldShow(formState)

        val firstFieldData = firstField?.getSelectedValue()
        val showErrorOnFirstField = firstFieldData.isNullOrEmpty()

        val secondFieldData = secondField?.getSelectedValue()
        val showErrorOnSecondField = secondFieldData.isNullOrEmpty()

        val thirdFieldData = thirdField?.getSelectedValue()
        val showErrorOnThird = thirdFieldData.isNullOrEmpty()

        val fourthFieldData = fourthField?.getSelectedValue()
        val showErrorOnFourth = fourthFieldData.isNullOrEmpty()

        // True only when all four values are empty; with just the fourth field filled it is false.
        var showErrorForSubmit = showErrorOnFirstField
            .and(showErrorOnThird)
            .and(showErrorOnSecondField)
            .and(showErrorOnFourth)

        if (showErrorOnFirstField) {
            // isNullOrFalse makes an unset optional flag count as required, while a null field
            // still adds nothing because getFieldContent is reached through a safe call.
            if (firstField?.optional.isNullOrFalse()) {
                firstField?.getFieldContent()?.let {
                    shouldShowErrorOnSubHeading = shouldShowErrorOnSubHeading?.plus(it)
                }

            }
        }
        if (showErrorOnSecondField) {
            if (secondField?.optional.isNullOrFalse()) {
                secondField?.getFieldContent()?.let {
                    shouldShowErrorOnSubHeading = shouldShowErrorOnSubHeading?.plus(it)
                }
            }
        }
        if (showErrorOnThird) {
            if (thirdField?.optional.isNullOrFalse()) {
                thirdField?.getFieldContent()?.let {
                    shouldShowErrorOnSubHeading = shouldShowErrorOnSubHeading?.plus(it)
                }

            }
        }

        // Checks ordering only when the fourth field is visible; toIntOrNull makes blanks and
        // decimal text skip the comparison, which is then treated as a pass.
        if (fourthField?.isVisible.isTrue()) {
            val thirdFieldSelectedValue =
                thirdField?.selectedValueRaw?.toIntOrNull()
            val fourthFieldSelectedValue = fourthField?.selectedValueRaw?.toIntOrNull()
            // The fourth value has to be greater than the third one when both are numbers
            val shouldShowErrorOnFourthLabel =
                ((thirdFieldSelectedValue != null).and(fourthFieldSelectedValue != null)).let {
                    if (it) {
                        // Third 10 with fourth 10 gives false, so the third field's content is
                        // added to the list; fourth 11 passes.
                        fourthFieldSelectedValue!! > thirdFieldSelectedValue!!
                    } else {
                        true
                    }
                }
            if (shouldShowErrorOnFourthLabel.not()) {
                thirdField?.getFieldContent()?.let { shouldShowErrorOnSubHeading =
                    shouldShowErrorOnSubHeading?.plus(it)
                }
            }
        }

        var shouldShowError = !shouldShowErrorOnSubHeading.isNullOrEmpty()

        // Both flags are cleared for an optional group outside submit, but the collected list is
        // still returned unchanged.
        if (isSubmit.isNullOrFalse() && optional.isTrue()) {
            shouldShowError = false
            showErrorForSubmit = false
        }

        // The fourth argument is true only when neither the sub-heading error nor the submit error
        // is set.
        return PPFValidationData(
            shouldShow,
            shouldShowError,
            showErrorForSubmit,
            shouldShowError.isNullOrFalse() && showErrorForSubmit.isNullOrFalse(),
            shouldShowErrorOnSubHeading
        )
    }
}
