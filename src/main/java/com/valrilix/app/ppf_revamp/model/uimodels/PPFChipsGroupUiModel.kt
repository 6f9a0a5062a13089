/*
 * Models a group field made of up to four chip selectors and four range inputs, and inherits chip
 * behaviour from PPFChipsFieldUiModel with fixed extra arguments. Reset and validation work on the
 * group as a whole: reset passes down to each attached part, and validation checks the group's own
 * selected value.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState

class PPFChipsGroupUiModel(
    fieldName: String,
    label: String?,
    optional: Boolean,
    fieldType: FieldType,
    tooltip: String?,
    serverKey: String,
    chips: List<PPFChipsFieldUiModel.PPFChipUIModel>
) : PPFChipsFieldUiModel(
    fieldName,
    label.orEmpty(),
    optional,
    serverKey,
    false,
    0,
    fieldType,
    chips,
    null,
    tooltip,
) {
    /**
     * Each slot stays null until something assigns it. Reset and validation treat a null slot as
     * absent.
     */
    var firstChips: PPFChipsFieldUiModel? = null
    var firstInput: RangeFieldUiModel? = null
    var secondChips: PPFChipsFieldUiModel? = null
    var secondInput: RangeFieldUiModel? = null
    var thirdChips: PPFChipsFieldUiModel? = null
    var thirdInput: RangeFieldUiModel? = null
    var fourthChips: PPFChipsFieldUiModel? = null
    var fourthInput: RangeFieldUiModel? = null

    /**
     * Chip groups are reset first, then range inputs. The safe calls skip any slot that was never
     * filled.
     */
    override fun resetUserSelection() {
        firstChips?.resetUserSelection()
        secondChips?.resetUserSelection()
        thirdChips?.resetUserSelection()
        fourthChips?.resetUserSelection()
        firstInput?.resetUserSelection()
        secondInput?.resetUserSelection()
        thirdInput?.resetUserSelection()
        fourthInput?.resetUserSelection()
    }

    override fun validate(
        fieldValues: Map<String, PPFFormUiModel>?,
        isSubmitting: Boolean
    ): PPFValidationData {
        // The state carries the whole form's values plus this field's name, so
        // fieldType.shouldShow can decide visibility from other fields.
        val state = PpfFormState().apply {
            this.fieldValues = fieldValues
            label = fieldName
        }
        val isEnabled = fieldType.shouldShow(state)
        // An empty selection is an error unless it is both optional and not being submitted. For
        // example, with an empty selection, optional=true and isSubmitting=false there is no
        // error, while optional=false gives an error.
        val shouldShowError =
            getSelectedValue().isNullOrEmpty() && !(isSubmitting.isNullOrFalse() && optional.isTrue())

        // The fourth argument is the inverse of the error flag, so it is true only when no error
        // is shown.
        return PPFValidationData(
            isEnabled,
            false,
            shouldShowError,
            shouldShowError.isNullOrFalse(),
            null
        )
    }
}
